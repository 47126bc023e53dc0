/*
 * Runs as a suspend function over a coroutine scope. After an optional wait, it publishes the new
 * connection state and clears the turbo-activating flag. It then either activates a pending turbo
 * request or reports the VPN connection to the turbo repository. Finally, it increments the stored
 * connection count and asks the view model to check the connection-milestone rating trigger.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import com.brinefen.app.domain.model.RatingTrigger
import com.brinefen.app.presentation.feature.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class MainRatingTask(
    val delayMillis: Long,
    val viewModel: MainViewModel,
    val mode: ConnectionState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A zero or negative delay skips waiting entirely.
        if (delayMillis > 0) {
            delay(delayMillis)
        }
        viewModel._state.update { it.copy(connectionState = mode, isTurboActivating = false) }

        if (viewModel.pendingTurboActivation) {
            // The flag is cleared before activate() runs, so one pending request leads to one
            // activation on this path.
            viewModel.pendingTurboActivation = false
            viewModel.turboModeRepository.activate()
        } else {
            viewModel.turboModeRepository.onVpnConnected()
        }

        // The incremented connection count is written before checkRatingTrigger runs.
        viewModel.ratingPreferences.context.ratingDataStore.edit { preferences ->
            preferences[RatingPreferences.CONNECTION_COUNT] =
                (preferences[RatingPreferences.CONNECTION_COUNT] ?: 0) + 1
        }

        viewModel.checkRatingTrigger(RatingTrigger.ConnectionMilestone)
    }
}
