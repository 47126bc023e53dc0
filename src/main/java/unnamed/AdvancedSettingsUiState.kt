package unnamed

/** State of the advanced settings screen, held by AdvancedSettingsViewModel. */
data class AdvancedSettingsUiState(
    val detailedNotifications: Boolean,
    val isBusy: Boolean,
    val reportState: ReportState,
    val reportContact: String,
)

/** The "report a problem" dialog: hidden, the form (with its errors), sending, or sent. */
sealed interface ReportState

data object ReportHidden : ReportState

/** [contactError] is a string resource id; [errorMessage] is the backend's text. */
data class ReportFormState(val contactError: Int? = null, val errorMessage: String? = null) : ReportState

data object ReportSendingState : ReportState

data object ReportSuccessState : ReportState

sealed interface AdvancedSettingsIntent {
    data object Close : AdvancedSettingsIntent
    data class DetailedNotificationsToggled(val enabled: Boolean) : AdvancedSettingsIntent
    data object ReportSending : AdvancedSettingsIntent
    data object ReportSendingFinished : AdvancedSettingsIntent
    data object ReportProblemClicked : AdvancedSettingsIntent
    data class ReportProblemSubmitted(val message: String, val contact: String) : AdvancedSettingsIntent
    data object ReportProblemDismissed : AdvancedSettingsIntent
    data object ReportSuccessDismissed : AdvancedSettingsIntent
}

sealed interface AdvancedSettingsEffect {
    data object NavigateBack : AdvancedSettingsEffect
}
