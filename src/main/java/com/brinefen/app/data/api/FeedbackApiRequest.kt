/*
 * Serializable body for sending feedback; the comment defaults to null when omitted.
 */
package com.brinefen.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackApiRequest(
    val rating: Int,
    val comment: String? = null,
    val app_version: String,
    val os_version: String
)
