/*
 * Runs a time-limited VPN session. startDemo sends a start action to SmartVpnService as a
 * foreground service, marks the session running and schedules stopDemo after durationMs. stopDemo
 * and promoteToFullSession both drop the timer, end time and running flag, but only stopDemo sends
 * the stop action, so promotion leaves the service running. awaitConnected waits on the shared
 * VpnStatusHub status for Running or Stopped within a timeout. The running flag makes repeated
 * starts, stops or promotions no-ops.
 */
package com.brinefen.app.platform.vpn

import android.content.Context
import android.content.Intent
import com.brinefen.app.domain.model.VpnStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AppLog
import unnamed.VpnDemoInteractor

@Singleton
class VpnDemoInteractorImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val vpnStatusHub: VpnStatusHub
) : VpnDemoInteractor {

    /**
     * SupervisorJob keeps a failed child from cancelling the scope, so later demo timers can still
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var demoJob: Job? = null

    private val _isRunning = MutableStateFlow(false)
    override val isRunningFlow: StateFlow<Boolean> = _isRunning.asStateFlow()
    override val isRunning: Boolean get() = _isRunning.value

    /**
     * Null whenever no demo is active; otherwise the wall-clock time at which the timer ends the
     * session.
     */
    @Volatile
    override var demoEndTimeMs: Long? = null
        private set

    override suspend fun startDemo(durationMs: Long) {
        if (_isRunning.value) return

        AppLog.i("Starting VPN demo for ${durationMs}ms")
        // For example, a start at 1,000,000 ms with durationMs 60,000 gives 1,060,000.
        demoEndTimeMs = System.currentTimeMillis() + durationMs

        val startIntent = Intent(context, SmartVpnService::class.java).apply {
            action = "com.brinefen.app.START_VPN"
        }
        context.startForegroundService(startIntent)

        _isRunning.value = true

        // Any earlier timer is cancelled so that only one stopDemo is scheduled.
        demoJob?.cancel()
        demoJob = scope.launch {
            delay(durationMs)
            AppLog.i("VPN demo timer expired")
            // If the demo was promoted or already stopped, stopDemo returns at once.
            stopDemo()
        }
    }

    override suspend fun stopDemo() {
        if (!_isRunning.value) return

        AppLog.i("Stopping VPN demo")
        demoJob?.cancel()
        demoJob = null
        demoEndTimeMs = null

        val stopIntent = Intent(context, SmartVpnService::class.java).apply {
            action = "com.brinefen.app.STOP_VPN"
        }
        try {
            // A failure to deliver the stop intent is only logged; the local state below is still
            // cleared.
            context.startService(stopIntent)
        } catch (t: Throwable) {
            AppLog.e(t, "Failed to send stop intent (app likely in background)")
        }

        _isRunning.value = false
    }

    override suspend fun awaitConnected(timeoutMs: Long): Boolean {
        val result = withTimeoutOrNull(timeoutMs) {
            // Other statuses are skipped; a timeout yields null and Stopped is not Running, so
            // both give false.
            vpnStatusHub.status.first { it is VpnStatus.Running || it is VpnStatus.Stopped }
        }
        return result is VpnStatus.Running
    }

    override fun promoteToFullSession() {
        if (!_isRunning.value) return
        AppLog.i("Promoting VPN demo to full session")
        // Only the demo bookkeeping is dropped; no stop intent is sent.
        demoJob?.cancel()
        demoJob = null
        demoEndTimeMs = null
        _isRunning.value = false
    }
}
