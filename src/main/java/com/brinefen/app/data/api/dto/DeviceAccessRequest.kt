/*
 * Request body that pairs a device id with a token.
 */
package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, a deviceToken left at its default value is left out of the encoded
 * JSON.
 */
@Serializable
data class DeviceAccessRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("device_token") val deviceToken: String = "",
)
