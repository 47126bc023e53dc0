package com.brinefen.app.platform.vpn.detection

import unnamed.AppLog
import com.brinefen.app.domain.model.NetworkStatus
import com.brinefen.app.platform.vpn.VpnComponentCoordinator
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class NetworkMonitoringService @Inject constructor(
    private val detector: LimitedNetworkDetector,
    private val coordinator: VpnComponentCoordinator
) {

    companion object {
        private const val TAG = "NetworkMonitoringService"

        // Sentinel for "never checked"
        private const val NEVER_CHECKED = 0L

        // Traffic (bytes) at or below which a periodic check is skipped as idle
        private const val INTERNAL_TRAFFIC_THRESHOLD = 10_000L

        // Consecutive NORMAL detections required before returning to normal mode
        private const val STABLE_NORMAL_COUNT = 5

        // Cooldown between consecutive immediate checks
        private const val IMMEDIATE_CHECK_COOLDOWN_MS = 5_000L

        // Grace period after start: triggerImmediateCheck calls within this window are suppressed
        private const val STARTUP_GRACE_PERIOD_MS = 10_000L

        // Interval between periodic checks
        private const val CHECK_INTERVAL_MS = 45_000L
    }

    private var monitorJob: Job? = null
    private var callback: NetworkMonitoringCallback? = null

    // State
    private var inWhitelistMode = false
    private var normalCount = 0
    private val checkMutex = Mutex()

    // Traffic tracking
    private var lastTrafficBytes = 0L

    // Timing for immediate-check cooldown
    private var lastCheckTimeMs = NEVER_CHECKED
    private var startTimeMs = NEVER_CHECKED

    // Flow for whitelist mode
    private val _isLimitedNetwork = MutableStateFlow(false)
    val isLimitedNetwork: StateFlow<Boolean> = _isLimitedNetwork.asStateFlow()

    // Overridable current time provider
    internal var timeProvider: () -> Long = System::currentTimeMillis

    fun start(scope: CoroutineScope, callback: NetworkMonitoringCallback) {
        this.callback = callback
        this.inWhitelistMode = false
        this.normalCount = 0
        this._isLimitedNetwork.value = false
        // Start of the grace window checked by triggerImmediateCheck.
        this.startTimeMs = timeProvider()
        this.lastCheckTimeMs = NEVER_CHECKED

        // Cancel any earlier loop so only one monitor runs per service.
        monitorJob?.cancel()
        monitorJob = scope.launch {
            AppLog.tag(TAG).i("Started periodic monitoring (every 45s)")

            // First check immediately, regardless of traffic
            handleStatus(detector.detect())

            while (isActive) {
                delay(CHECK_INTERVAL_MS)
                performCheck()
            }
        }
    }

    fun stop() {
        monitorJob?.cancel()
        monitorJob = null
        callback = null
        normalCount = 0
        _isLimitedNetwork.value = false
        AppLog.tag(TAG).i("Stopped monitoring")
    }

    /**
     * Runs a detection right away on a network change.
     * Suppressed during the startup grace period, within the cooldown, or while another check runs.
     */
    suspend fun triggerImmediateCheck() {
        // Returns when monitoring was never started or has been stopped.
        if (monitorJob?.isActive != true) return

        val elapsed = timeProvider() - startTimeMs

        // Grace period suppression
        if (elapsed < STARTUP_GRACE_PERIOD_MS) {
            AppLog.tag(TAG).d("Immediate check suppressed during startup grace period (${elapsed}ms / ${STARTUP_GRACE_PERIOD_MS}ms elapsed)")
            return
        }

        // Cooldown check
        val timeSinceLastCheck = timeProvider() - lastCheckTimeMs
        if (timeSinceLastCheck < IMMEDIATE_CHECK_COOLDOWN_MS) {
            AppLog.tag(TAG).d("Immediate check skipped (${timeSinceLastCheck}ms since last, cooldown ${IMMEDIATE_CHECK_COOLDOWN_MS}ms)")
            return
        }

        // Try to acquire mutex without blocking
        if (!checkMutex.tryLock()) {
            AppLog.tag(TAG).d("Immediate check skipped (another check in progress)")
            return
        }

        try {
            AppLog.tag(TAG).d("Immediate check triggered (network change)")
            handleStatus(detector.detect())
            // Set only after detect() returns. If it throws, the cooldown is not restarted and the
            // finally still releases the lock.
            lastCheckTimeMs = timeProvider()
        } finally {
            checkMutex.unlock()
        }
    }

    private suspend fun performCheck() {
        // Skip detection if traffic is idle
        val stats = coordinator.getTrafficStats()
        val total = stats.txBytes + stats.rxBytes
        val previous = lastTrafficBytes
        // Updated before the idle test, so each delta is measured against the last periodic
        // sample, whether or not detection ran.
        lastTrafficBytes = total

        // A counter drop (total below previous) always leads to a check
        if (total >= previous && total - previous <= INTERNAL_TRAFFIC_THRESHOLD) {
            AppLog.tag(TAG).d("Idle, skipping check")
            return
        }
        handleStatus(detector.detect())
    }

    /**
     * One LIMITED result enters whitelist mode, but leaving it needs STABLE_NORMAL_COUNT NORMAL
     * results in a row. The flow and the callback change only on a mode switch.
     */
    private fun handleStatus(status: NetworkStatus) {
        when (status) {
            NetworkStatus.LIMITED -> {
                // Any LIMITED result breaks a run of NORMAL results.
                normalCount = 0

                if (!inWhitelistMode) {
                    inWhitelistMode = true
                    _isLimitedNetwork.value = true
                    AppLog.tag(TAG).i("Switching to whitelist mode")
                    callback?.onNetworkStatusChanged(true)
                }
            }
            NetworkStatus.NORMAL -> {
                if (inWhitelistMode) {
                    normalCount++
                    AppLog.tag(TAG).d("NORMAL detected while in whitelist mode ($normalCount/$STABLE_NORMAL_COUNT)")

                    if (normalCount >= STABLE_NORMAL_COUNT) {
                        inWhitelistMode = false
                        _isLimitedNetwork.value = false
                        normalCount = 0
                        AppLog.tag(TAG).i("Switching to normal mode (confirmed)")
                        callback?.onNetworkStatusChanged(false)
                    }
                }
            }
            NetworkStatus.UNCERTAIN -> {
                // Stay in the current mode. Reset the hysteresis counter so an
                // intermittent normal doesn't count toward the confirmation threshold.
                normalCount = 0
                AppLog.tag(TAG).i("Detection uncertain — staying in current mode, reset normal counter")
            }
        }
    }

}
