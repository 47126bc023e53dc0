package com.brinefen.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Ответ сервера при операциях с FCM-токенами.
 */
@Serializable
data class PushTokenResponse(
    val success: Boolean
)
