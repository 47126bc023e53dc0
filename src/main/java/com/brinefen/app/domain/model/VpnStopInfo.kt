/*
 * Plain record of why, when and in what state the VPN stopped.
 */
package com.brinefen.app.domain.model

data class VpnStopInfo(
    val reason: String,
    val timestamp: String,
    val lifecycleState: String,
    val errorMessage: String? = null,
)
