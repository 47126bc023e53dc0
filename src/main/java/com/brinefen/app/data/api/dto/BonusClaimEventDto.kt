/*
 * Maps one bonus-claim JSON record with snake_case keys onto Kotlin properties through
 * kotlinx.serialization.
 */
package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * deviceModel and platform accept JSON null, but no property has a default, so under default Json
 * settings all six keys must be present.
 */
@Serializable
data class BonusClaimEventDto(
    @SerialName("device_id") val deviceId: String,
    @SerialName("device_model") val deviceModel: String?,
    @SerialName("platform") val platform: String?,
    @SerialName("claimed_at") val claimedAt: String,
    @SerialName("days_credited") val daysCredited: Int,
    @SerialName("referral_count") val referralCount: Int,
)
