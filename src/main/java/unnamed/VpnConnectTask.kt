/*
 * Runs one VPN connect attempt for MainViewModel. It marks the state as connecting, requests VPN
 * consent when the system needs it, and starts the service. It then records the first successful
 * connection in onboarding data and logs analytics. On Android 13 and later it also asks for
 * notification permission if that is missing.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import com.brinefen.app.domain.model.VpnError
import com.brinefen.app.presentation.feature.main.MainViewModel
import kotlinx.coroutines.flow.first

class VpnConnectTask(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.setConnectionState(ConnectionState.Connecting)
        val vpnIntent = viewModel.vpnServiceManager.prepareVpn()
        // A non-null intent means consent is still needed, so the state stays Connecting and the
        // attempt stops until the permission result comes back.
        if (vpnIntent != null) {
            viewModel._effects.emit(RequestVpnPermissionEffect(vpnIntent))
            return
        }
        val userData = viewModel.context.onboardingDataStore.data
        // The flag is read before the service starts and before it is written, so only the first
        // success is logged as vpn_first_connect.
        val isFirstConnect = userData.first()[OnboardingPreferences.everConnectedKey] != true
        val result = viewModel.vpnServiceManager.start()
        if (result.isFailure) {
            reportError(result.exceptionOrNull())
            return
        }
        viewModel.context.onboardingDataStore.edit { it[OnboardingPreferences.everConnectedKey] = true }
        viewModel.analyticsTracker.logEvent(
            if (isFirstConnect) "vpn_first_connect" else "vpn_connect",
            mapOf(
                "device_id" to viewModel.deviceIdProvider.getDeviceId(),
                "is_first" to isFirstConnect.toString(),
            ),
        )
        if (Build.VERSION.SDK_INT >= 33) {
            val notifGranted = ContextCompat.checkSelfPermission(
                (viewModel.permissionChecker as ContextHolder).appContext,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
            if (!notifGranted) {
                viewModel._effects.emit(RequestNotificationPermissionEffect)
            }
        }
    }

    /**
     * A failure that carries no exception logs nothing and leaves the state at Connecting.
     */
    private fun reportError(error: Throwable?) {
        if (error != null) {
            viewModel.analyticsTracker.logEvent(
                "vpn_connect_error",
                mapOf(
                    "device_id" to viewModel.deviceIdProvider.getDeviceId(),
                    "error_type" to error.javaClass.simpleName,
                ),
            )
            viewModel.setConnectionState(ConnectionState.Error(VpnError.fromException(error)))
        }
    }
}
