package com.brinefen.app.platform.vpn.detection

/** Outcome of a single ping attempt. */
data class PingOutcome(val status: PingResult, val elapsedMs: Long?)
