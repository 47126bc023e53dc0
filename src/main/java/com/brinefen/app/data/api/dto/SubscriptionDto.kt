package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * status is "active" or "inactive", type "trial" or "paid" (or absent); the dates are ISO-8601
 * instants.
 */
@Serializable
data class SubscriptionDto(
    @SerialName("status") val status: String,
    @SerialName("type") val type: String? = null,
    @SerialName("starts_at") val startsAt: String? = null,
    @SerialName("ends_at") val endsAt: String? = null,
)
