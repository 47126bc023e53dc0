/*
 * Turns a VpnAction into calls on the MainViewModel's members. START calls
 * startVpnServiceInternal. STOP and DISCONNECT both stop the VPN service manager with the
 * user-stopped message. DISCONNECT also logs an analytics event first and shows an error banner if
 * stopping fails.
 */
package unnamed

import com.brinefen.app.R
import com.brinefen.app.presentation.feature.main.MainViewModel

internal enum class VpnAction {
    STOP,
    START,
    DISCONNECT
}

internal class MainViewModelVpnAction(
    private val viewModel: MainViewModel
) {

    suspend fun execute(action: VpnAction) {
        when (action) {
            VpnAction.START -> viewModel.startVpnServiceInternal()
            VpnAction.STOP -> viewModel.vpnServiceManager.stop(
                viewModel.context.getString(R.string.error_user_stopped)
            )
            VpnAction.DISCONNECT -> {
                // Logged before the stop is attempted, so the event is recorded even when stopping
                // then fails.
                viewModel.analyticsTracker.logEvent(
                    "vpn_disconnect",
                    mapOf(
                        "device_id" to viewModel.deviceIdProvider.getDeviceId(),
                        "reason" to "user"
                    )
                )
                // A null failure message is shown as an empty string in the error text, and the
                // banner offers only a dismiss action.
                viewModel.vpnServiceManager
                    .stop(viewModel.context.getString(R.string.error_user_stopped))
                    .onFailure { error ->
                        viewModel.showBanner(
                            message = viewModel.context.getString(
                                R.string.error_vpn_stop_failed,
                                error.message.orEmpty()
                            ),
                            style = BannerStyle.Error,
                            actionLabel = viewModel.context.getString(R.string.button_dismiss),
                            action = ButtonAction.Dismiss
                        )
                    }
            }
        }
    }
}
