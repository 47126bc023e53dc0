package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Запрос на удаление FCM-токена устройства.
 */
@Serializable
data class PushTokenDeleteRequest(
    @SerialName("device_id")
    val deviceId: String
)
