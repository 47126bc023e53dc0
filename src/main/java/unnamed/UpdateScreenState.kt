package unnamed

import com.brinefen.app.domain.model.AppUpdateState

/** What the update prompt shows (UpdateViewModel.state). */
data class UpdateScreenState(val updateState: AppUpdateState)

/** The user's answers to the update dialogs. */
sealed interface UpdateIntent {
    data object UpdateTapped : UpdateIntent
    data object Dismissed : UpdateIntent
    data object CloseApp : UpdateIntent
}

/** One-shot actions the activity carries out for the update prompt. */
sealed interface UpdateEffect {
    data object DisconnectVpn : UpdateEffect
    data object OpenStore : UpdateEffect
    data object CloseApp : UpdateEffect
}
