/*
 * Holds the developer options screen's state, intents and effects; a null useTestBot means no
 * choice is stored, as getUseTestBotFlow reports.
 */
package unnamed

/** State of the developer options, held by DevOptionsViewModel. */
data class DevOptionsUiState(
    val useTestBot: Boolean?,
    val forceShowRating: Boolean,
)

sealed interface DevOptionsIntent {
    data class ForceShowRatingToggled(val enabled: Boolean) : DevOptionsIntent
    /**
     * Null clears the stored choice.
     */
    data class UseTestBotChanged(val value: Boolean?) : DevOptionsIntent
    data object ResetRatingData : DevOptionsIntent
    data object Close : DevOptionsIntent
}

sealed interface DevOptionsEffect {
    data object RatingDataResetDone : DevOptionsEffect
    data object NavigateBack : DevOptionsEffect
}
