/*
 * Callback that tells a listener whether the network is judged limited.
 */
package com.brinefen.app.platform.vpn.detection

interface NetworkMonitoringCallback {
    fun onNetworkStatusChanged(isLimited: Boolean)
}
