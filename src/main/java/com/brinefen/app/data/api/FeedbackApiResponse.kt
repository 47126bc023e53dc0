/*
 * Serializable reply to a feedback submission, giving the record's id and creation time.
 */
package com.brinefen.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackApiResponse(
    val id: Int,
    val created_at: String
)
