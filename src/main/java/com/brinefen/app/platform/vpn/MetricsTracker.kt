package com.brinefen.app.platform.vpn

import com.brinefen.app.domain.model.VpnMetrics
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppLifecycleObserver

/**
 * Centralized VPN metrics tracker.
 *
 * Aggregates real-time traffic snapshots from [VpnComponentCoordinator] into
 * [VpnMetrics] updates at [METRICS_INTERVAL_MS] (3 seconds).
 *
 * Key properties:
 *  - Reads **cumulative** bytes from the coordinator (not per-snapshot deltas).
 *  - Computes `rxBytes`/`txBytes` as deltas since start, `rxSpeed`/`txSpeed` from the change between samples.
 *  - Deactivates when neither condition is met to eliminate wasted polling.
 */
@Singleton
class MetricsTracker @Inject constructor(
    private val coordinator: com.brinefen.app.platform.vpn.VpnComponentCoordinator,
    private val appLifecycleObserver: AppLifecycleObserver,
) {
    /**
     * Every timestamp goes through this, so replacing it controls durations and speeds.
     */
    internal var timeProvider: () -> Long = { System.currentTimeMillis() }

    private val metricsState = MutableStateFlow(VpnMetrics())
    val metrics: StateFlow<VpnMetrics> = metricsState.asStateFlow()

    private var collectJob: Job? = null
    private var activationJob: Job? = null
    private var startTimeMs = -1L

    // Delta tracking for speed calculations
    private var lastRxBytes = 0L
    private var lastTxBytes = 0L
    private var lastRxDelta = 0L
    private var lastTxDelta = 0L
    private var lastSampleTimeMs = 0L

    /**
     * Start collecting real-time metrics. Idempotent — launches only one [collectJob].
     *
     * @param scope the caller's [CoroutineScope]
     * @param detailedNotifications whether detailed notifications are enabled;
     *   combined with [AppLifecycleObserver.isInBackground] to determine activation.
     */
    fun start(scope: CoroutineScope, detailedNotifications: Flow<Boolean>) {
        if (collectJob?.isActive == true) {
            Timber.tag("MetricsTracker").w("Already running")
            return
        }
        Timber.tag("MetricsTracker").d("Starting metrics tracker")
        startTimeMs = timeProvider()

        // Snapshot initial counters so only traffic during THIS session is counted
        val initial = coordinator.getTrafficStats()
        // Baseline for every later session total and speed.
        lastRxBytes = initial.rxBytes
        lastTxBytes = initial.txBytes
        lastRxDelta = 0L
        lastTxDelta = 0L
        // Zero marks the next sample as the first, so no speed comes from a previous session.
        lastSampleTimeMs = 0L

        collectJob = scope.launch {
            combine(
                detailedNotifications,
                appLifecycleObserver.isInBackground,
            ) { detailed, inBg ->
                detailed || inBg
            }.collect { shouldRun ->
                if (shouldRun) {
                    // Keeps one polling loop at a time. A repeated true emission while the loop
                    // runs starts nothing new.
                    if (activationJob == null || activationJob?.isActive != true) {
                        Timber.tag("MetricsTracker").d("Activating metrics collection")
                        // Launched in scope rather than inside collectJob, so cancelling
                        // collectJob alone leaves this loop polling; stop() cancels both.
                        activationJob = scope.launch {
                            while (true) {
                                val stats = coordinator.getTrafficStats()
                                val rx = stats.rxBytes
                                val tx = stats.txBytes
                                val nowMs = timeProvider()
                                // Whole seconds, truncated; 0 until start() has set startTimeMs.
                                val uptimeSeconds = if (startTimeMs >= 0) (nowMs - startTimeMs) / 1000 else 0L

                                // Clamped at zero so a counter that falls below the start baseline
                                // never yields negative totals.
                                val rxSessionBytes = maxOf(0L, rx - lastRxBytes)
                                val txSessionBytes = maxOf(0L, tx - lastTxBytes)

                                // Speed = growth of the session byte count over the actual elapsed sample interval.
                                val dtSeconds = (nowMs - lastSampleTimeMs) / 1_000.0
                                // lastSampleTimeMs is 0 only before the first sample, so the first
                                // tick reports zero speed. Example: session rx 3,000,000 then
                                // 3,600,000 three seconds later gives 200,000 B/s.
                                val rxSpeedCalculated = if (dtSeconds > 0 && lastSampleTimeMs > 0)
                                    maxOf(0L, ((rxSessionBytes - lastRxDelta) / dtSeconds).toLong())
                                else 0L
                                val txSpeedCalculated = if (dtSeconds > 0 && lastSampleTimeMs > 0)
                                    maxOf(0L, ((txSessionBytes - lastTxDelta) / dtSeconds).toLong())
                                else 0L

                                // Store for next speed computation
                                lastRxDelta = rxSessionBytes
                                lastTxDelta = txSessionBytes
                                // Not reset on deactivation, so after a pause the first speed is
                                // averaged over the whole gap since the last sample.
                                lastSampleTimeMs = nowMs

                                metricsState.value = VpnMetrics(
                                    uptimeSeconds = uptimeSeconds,
                                    rxBytes = rxSessionBytes,
                                    txBytes = txSessionBytes,
                                    rxBytesPerSecond = rxSpeedCalculated,
                                    txBytesPerSecond = txSpeedCalculated,
                                )

                                // The cancellation point that lets cancel() end the loop.
                                delay(METRICS_INTERVAL_MS)
                            }
                        }
                    }
                } else {
                    Timber.tag("MetricsTracker").d("Deactivating metrics collection")
                    // The last published metrics stay in metrics until the next activation.
                    activationJob?.cancel()
                    activationJob = null
                }
            }
        }
    }

    /** Stop collecting metrics and release all resources. */
    fun stop() {
        Timber.tag("MetricsTracker").d("Stopping")
        activationJob?.cancel()
        activationJob = null
        collectJob?.cancel()
        collectJob = null
    }

    companion object {
        const val METRICS_INTERVAL_MS = 3000L
    }
}
