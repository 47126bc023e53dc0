/*
 * Carries a TV pairing code, QR link, expiry and status plus an optional subscription; each flag
 * tests one status value.
 */
package com.brinefen.app.domain.model

data class TvPairingSession(
    val code: String,
    val qrUrl: String,
    val expiresInSeconds: Int,
    val status: Status,
    val subscription: Subscription? = null,
) {
    enum class Status { PENDING, CONFIRMED, EXPIRED }

    val isConfirmed get() = status == Status.CONFIRMED
    val isPending get() = status == Status.PENDING
    val isExpired get() = status == Status.EXPIRED
}
