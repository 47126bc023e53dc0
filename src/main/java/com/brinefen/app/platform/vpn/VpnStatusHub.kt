/*
 * Publishes one VPN status as a StateFlow that starts at Idle and is fed in two ways. setStatus
 * writes a value directly. startCombining launches a coroutine in the caller's scope that turns
 * component health and metrics into Running or Degraded. Both paths share combiningJob, so a
 * direct write or a stop cancels the combining coroutine.
 */
package com.brinefen.app.platform.vpn

import com.brinefen.app.domain.model.ComponentHealth
import com.brinefen.app.domain.model.VpnMetrics
import com.brinefen.app.domain.model.VpnStatus
import unnamed.AppLog
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Central hub for VPN status aggregation.
 */
@Singleton
class VpnStatusHub @Inject constructor() {

    private val mutableStatus = MutableStateFlow<VpnStatus>(VpnStatus.Idle)
    val status: StateFlow<VpnStatus> = mutableStatus.asStateFlow()

    private var combiningJob: Job? = null

    /**
     * Set status immediately, cancelling any active combining.
     */
    fun setStatus(status: VpnStatus) {
        // Cancelling first stops a live combine from overwriting this status on its next health or
        // metrics emission.
        combiningJob?.cancel()
        combiningJob = null
        mutableStatus.value = status
    }

    /**
     * Start combining component health with metrics to produce Running/Degraded status.
     */
    fun startCombining(
        scope: CoroutineScope,
        health: StateFlow<ComponentHealth>,
        metrics: StateFlow<VpnMetrics>,
    ) {
        // Only one collector writes the status at a time, so calling this again replaces the
        // earlier pipeline.
        combiningJob?.cancel()
        combiningJob = scope.launch {
            combine(health, metrics) { health, metrics ->
                val metricsWithHealth = metrics.copy(
                    byedpiHealthy = health.byedpiHealthy,
                    singboxHealthy = health.singboxHealthy,
                    dnsHealthy = health.dnsHealthy,
                )

                if (health.allHealthy) {
                    VpnStatus.Running(metricsWithHealth)
                } else {
                    // With byedpi and dns unhealthy, the reason reads "Unhealthy: byedpi, dns",
                    // because joinToString uses ", " by default.
                    val unhealthy = buildList {
                        if (!health.byedpiHealthy) add("byedpi")
                        if (!health.singboxHealthy) add("singbox")
                        if (!health.dnsHealthy) add("dns")
                    }
                    VpnStatus.Degraded(
                        reason = "Unhealthy: ${unhealthy.joinToString()}",
                        metrics = metricsWithHealth,
                    )
                }
            }.collect { mutableStatus.value = it }
        }
    }

    /**
     * Stop status combining.
     */
    fun stopCombining() {
        AppLog.tag("VpnStatusHub")
        AppLog.d("Stopping status combining")
        // The last combined status stays published until setStatus replaces it.
        combiningJob?.cancel()
        combiningJob = null
    }

    companion object
}
