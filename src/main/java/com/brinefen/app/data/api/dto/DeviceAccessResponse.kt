/*
 * Reply to a device-access request, decoded from JSON by kotlinx.serialization.
 */
package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * subscription has no default, so a missing subscription key makes decoding fail, while a missing
 * telegram_user yields null.
 */
@Serializable
data class DeviceAccessResponse(
    // Optional; empty when the response omits it.
    @SerialName("pairing_code") val pairingCode: String = "",
    @SerialName("subscription") val subscription: SubscriptionDto,
    @SerialName("telegram_user") val telegramUser: TelegramUserDto? = null,
)
