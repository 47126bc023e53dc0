package com.brinefen.app.platform.vpn

import android.content.Context
import android.net.VpnService
import com.brinefen.app.domain.model.VpnSessionInfo
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.domain.model.VpnStopInfo
import unnamed.AppLog
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Orchestrates VPN service lifecycle via Android VPN API.
 */
@Singleton
class VpnServiceManager @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val statusHub: VpnStatusHub,
    private val stopReasonStore: VpnStopReasonStore,
    private val sessionTracker: VpnSessionTracker,
) {

    /**
     * Check if VPN permission is granted.
     * Returns null if permission is granted, or an intent to request permission.
     */
    fun prepareVpn(): android.content.Intent? {
        // VpnService.prepare returns null once the user has granted VPN consent to this app;
        // otherwise it returns the consent intent the UI has to launch.
        return VpnService.prepare(context)
    }

    /**
     * Start VPN service with static config.
     */
    fun start(): Result<Unit> = runCatching {
        AppLog.d("Starting VPN with static config")

        // This check runs before any intent is sent, so the service is never started without
        // consent. The exception is caught by runCatching and handed back as a failed Result.
        if (prepareVpn() != null) {
            throw SecurityException("VPN permission not granted. UI must request permission first.")
        }

        // Start, stop and reconnect all target the same service class and differ only in this
        // action string.
        val intent = android.content.Intent(context, SmartVpnService::class.java).apply {
            action = "com.brinefen.app.START_VPN"
        }
        // A foreground start is needed so the service may run while the app is in the background.
        // The service then has to promote itself to the foreground within the platform's time
        // limit.
        context.startForegroundService(intent)
        AppLog.d("VPN service start intent sent")
    }.onFailure { error ->
        AppLog.e(error, "Failed to start VPN")
    }

    /**
     * Stop VPN service.
     */
    fun stop(reason: String? = null): Result<Unit> = runCatching {
        AppLog.d("Stopping VPN" + (if (reason != null) " (reason: $reason)" else ""))

        val intent = android.content.Intent(context, SmartVpnService::class.java).apply {
            action = "com.brinefen.app.STOP_VPN"
            if (reason != null) putExtra(SmartVpnService.EXTRA_STOP_REASON, reason)
        }
        // This is a plain startService, which delivers the stop action to an already running
        // service. Any exception it throws, such as a background-start restriction, ends up in the
        // returned Result.
        context.startService(intent)
        AppLog.d("VPN service stop intent sent")
    }.onFailure { error ->
        AppLog.e(error, "Failed to stop VPN")
    }

    /**
     * Reconnect VPN service without updating config (static config only).
     */
    suspend fun reconnect(): Result<Unit> = runCatching {
        AppLog.d("Reconnecting VPN to apply changes")
        val intent = android.content.Intent(context, SmartVpnService::class.java).apply {
            action = "com.brinefen.app.RECONNECT_VPN"
        }
        context.startService(intent)
        AppLog.d("VPN reconnect intent sent")
    }.onFailure { error ->
        AppLog.e(error, "Failed to send reconnect intent")
    }

    /**
     * Observe VPN status as StateFlow.
     */
    fun observeStatus(): Flow<VpnStatus> {
        return statusHub.status
    }

    /**
     * Get diagnostic information about VPN state.
     */
    fun getDebugInfo(): Map<String, String> {
        // This is a one-off snapshot of the current status; use observeStatus to follow changes.
        val status = statusHub.status.value
        val statusClass = status.javaClass.simpleName

        // Idle and any other state with no extra data report "N/A".
        val details = when (status) {
            is VpnStatus.Running -> "Uptime: ${status.metrics.uptimeSeconds}s"
            is VpnStatus.Degraded -> "Reason: ${status.reason}"
            is VpnStatus.Stopped -> "Reason: ${status.reason}"
            else -> "N/A"
        }

        return mapOf(
            "Status" to statusClass,
            "Config" to "Static (xray.json with parallel routing)",
            "Status Details" to details,
        )
    }

    /**
     * Check if VPN is currently running.
     */
    fun isRunning(): Boolean {
        val status = statusHub.status.value
        // Starting counts as running, so callers will not issue a second start while startup is
        // still in progress.
        return status is VpnStatus.Starting || status is VpnStatus.Running
    }

    /**
     * Get last stop information (for diagnostics).
     * Clears the stop info after reading.
     */
    fun getLastStopInfo(): VpnStopInfo? {
        // This read consumes the stored info, so a second call returns null until a new stop is
        // recorded.
        return stopReasonStore.readAndClear()
    }

    /**
     * Check if there was a previous VPN session crash.
     * Returns crash info if a readable session file exists, null otherwise.
     * Cleans up the session file after reading.
     */
    fun checkForPreviousCrash(): VpnSessionInfo? {
        return sessionTracker.checkForPreviousCrash()
    }

    companion object
}
