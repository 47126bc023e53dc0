package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * token is the activation token from the deep link; deviceToken the Play Integrity token, empty
 * when none could be had.
 */
@Serializable
data class DeviceActivateRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("token") val token: String,
    @SerialName("device_model") val deviceModel: String,
    @SerialName("device_token") val deviceToken: String = "",
)
