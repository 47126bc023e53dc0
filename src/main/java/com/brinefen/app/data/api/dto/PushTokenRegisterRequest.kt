package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Запрос на регистрацию FCM-токена устройства.
 */
@Serializable
data class PushTokenRegisterRequest(
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("fcm_token")
    val fcmToken: String
)
