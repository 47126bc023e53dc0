/*
 * Decoded by kotlinx.serialization from a JSON object whose only field is a required status
 * string.
 */
package com.brinefen.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ReportApiResponse(
    val status: String,
)
