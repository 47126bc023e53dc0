/*
 * Describes one VPN session; defaults give each instance a random UUID and the current time as
 * ISO-8601 text.
 */
package com.brinefen.app.domain.model

import java.time.Instant
import java.util.UUID

data class VpnSessionInfo(
    val sessionId: String = UUID.randomUUID().toString(),
    val startTime: String = Instant.now().toString(),
    val selectedStrategy: String? = null,
    val wasUserInitiatedDisconnect: Boolean = false,
)
