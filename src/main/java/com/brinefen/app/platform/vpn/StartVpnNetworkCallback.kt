/*
 * Forwards each network status change to the service, launching it in the given scope so the
 * callback returns without waiting for the mode switch.
 */
package com.brinefen.app.platform.vpn

import com.brinefen.app.platform.vpn.detection.NetworkMonitoringCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartVpnNetworkCallback(
    private val scope: CoroutineScope,
    private val service: SmartVpnService,
) : NetworkMonitoringCallback {
    override fun onNetworkStatusChanged(isLimited: Boolean) {
        scope.launch {
            service.handleNetworkModeChange(isLimited)
        }
    }
}
