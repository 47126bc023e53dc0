/*
 * Triggers an immediate network monitoring check and then an immediate component health check, in
 * that fixed order.
 */
package com.brinefen.app.platform.vpn

import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService
import kotlinx.coroutines.CoroutineScope

class OnLostRefreshLambda(private val service: SmartVpnService) {
    suspend fun CoroutineScope.invoke() {
        (service.networkMonitoringService.get() as NetworkMonitoringService).triggerImmediateCheck()
        (service.componentHealthChecker.get() as ComponentHealthChecker).triggerImmediateCheck()
    }
}
