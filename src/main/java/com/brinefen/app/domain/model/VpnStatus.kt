/*
 * Closed set of VPN states: Running and Degraded carry metrics, and Stopped carries an optional
 * reason.
 */
package com.brinefen.app.domain.model

sealed class VpnStatus {
    data object Idle : VpnStatus()
    data object Starting : VpnStatus()
    data class Running(val metrics: VpnMetrics) : VpnStatus()
    data class Degraded(val reason: String, val metrics: VpnMetrics) : VpnStatus()
    data class Stopped(val reason: String? = null) : VpnStatus()
}
