/*
 * Immutable record of one bonus claim; deviceModel and platform may be null, and claimedAt is kept
 * as text.
 */
package com.brinefen.app.domain.model

data class BonusClaimEvent(
    val deviceId: String,
    val deviceModel: String?,
    val platform: String?,
    val claimedAt: String,
    val daysCredited: Int,
    val referralCount: Int,
)
