/*
 * JSON user record in which only telegram_id is required; username and both name fields become
 * null when absent.
 */
package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelegramUserDto(
    @SerialName("telegram_id") val telegramId: Long,
    @SerialName("username") val username: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
)
