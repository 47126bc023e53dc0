/*
 * Holds one snapshot of the proxy process IDs, restart and uptime counts, health-check flags and
 * traffic counters, plus derived health summaries.
 */
package com.brinefen.app.domain.model

data class VpnMetrics(
    val byedpiPid: Int? = null,
    val singboxPid: Int? = null,
    val restartCount: Int = 0,
    val uptimeSeconds: Long = 0,
    val byedpiHealthy: Boolean = false,
    val singboxHealthy: Boolean = false,
    val dnsHealthy: Boolean = true,
    val serverDirectHealthy: Boolean = false,
    val serverViaByedpiHealthy: Boolean = false,
    // Traffic counters
    val txBytes: Long = 0,
    val rxBytes: Long = 0,
    val txBytesPerSecond: Long = 0,
    val rxBytesPerSecond: Long = 0,
) {
    val allLocalProxiesHealthy: Boolean
        get() = byedpiHealthy && singboxHealthy && dnsHealthy

    val anyServerPathHealthy: Boolean
        get() = serverDirectHealthy || serverViaByedpiHealthy

    /**
     * Needs all three local checks plus either server path. A default instance is therefore false,
     * since both proxy flags and both server flags start false.
     */
    val fullyHealthy: Boolean
        get() = allLocalProxiesHealthy && anyServerPathHealthy
}
