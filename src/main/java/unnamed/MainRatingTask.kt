package unnamed

import com.brinefen.app.domain.model.RatingTrigger
import com.brinefen.app.presentation.feature.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MainRatingTask(
    val delayMillis: Long,
    val viewModel: MainViewModel,
    val mode: DisconnectedStatus
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val n = viewModel
        // A zero or negative delay applies the update immediately.
        if (delayMillis > 0) {
            delay(delayMillis)
        }
        var value: ExpiredUiState
        // Status and isConnected change in one compareAndSet, retried on contention, so no reader
        // sees one without the other.
        do {
            value = n._state.value
        } while (!n._state.compareAndSet(value, value.copy(status = mode, isConnected = true)))

        if (n.pendingTurboActivation) {
            // Cleared before activating so the pending request is used once; left set, the next
            // connection would activate again.
            n.pendingTurboActivation = false
            n.turboModeRepository.activate()
        } else {
            n.turboModeRepository.onVpnConnected()
        }

        // Updates the stored rating preferences before checking the milestone trigger.
        PreferenceEdits.update(
            RatingDataStoreAccess.getDataStore(n.ratingPreferences.context),
            PreferencesTransform(2, 3, null)
        )

        n.checkRatingTrigger(RatingTrigger.ConnectionMilestone)
    }
}
