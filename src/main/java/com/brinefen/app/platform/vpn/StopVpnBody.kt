/*
 * Tears down the VPN in a fixed order: it unregisters callbacks, clears the shared default network
 * monitor, stops the background services, then stops the components on the IO dispatcher. It then
 * records the reason, marks the state machine idle, ends the session and publishes Stopped. An
 * exception skips the remaining steps but still marks idle, and the finally block always removes
 * the foreground notification and stops the service.
 */
package com.brinefen.app.platform.vpn

import android.app.Service
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService
import com.brinefen.app.platform.vpn.log.LogMaintenanceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLog
import unnamed.DefaultNetworkMonitor

internal suspend fun SmartVpnService.stopVpnBody(reason: String) {
    try {
        AppLog.i("Stopping VPN (reason: $reason)")

        unregisterNetworkChangeCallback()

        // Cleanup default network monitor
        DefaultNetworkMonitor.networkCallback?.let { callback ->
            try {
                DefaultNetworkMonitor.connectivityManager?.unregisterNetworkCallback(callback)
            } catch (e: Exception) {
                AppLog.e(e, "DefaultNetworkMonitor: Failed to unregister callback")
            }
        }
        // The unregister above is guarded so its failure cannot abort the stop, and the fields are
        // nulled so a later start finds no stale monitor.
        DefaultNetworkMonitor.handlerThread?.quitSafely()
        DefaultNetworkMonitor.handlerThread = null
        DefaultNetworkMonitor.networkCallback = null
        DefaultNetworkMonitor.connectivityManager = null
        AppLog.i("DefaultNetworkMonitor: Stopped monitoring default network")

        // Stop running services
        networkMonitoringService.get().stop()
        logMaintenanceService.get().stop()
        componentHealthChecker.get().stop()
        metricsTracker.get().stop()
        vpnStatusHub.get().stopCombining()

        // Stop network components on the IO dispatcher
        withContext(Dispatchers.IO) {
            stopComponents()
        }

        // Record the stop reason together with the last lifecycle state
        vpnStopReasonStore.get().writeStopReason(reason, vpnStateMachine.get().stateFlow.value.name)

        // This runs after the reason is written, so the stored state name is the one from before
        // stopping.
        vpnStateMachine.get().markIdle()
        vpnSessionTracker.get().endSession()
        vpnStatusHub.get().setStatus(VpnStatus.Stopped(reason))
        AppLog.i("VPN stopped successfully")
    } catch (e: Exception) {
        AppLog.e(e, "Error stopping VPN")
        vpnStateMachine.get().markIdle()
    } finally {
        // Always leave the foreground and stop the service
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
}
