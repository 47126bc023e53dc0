/*
 * Bundles a rating, an optional comment, and app and OS version strings.
 */
package com.brinefen.app.domain.model

data class FeedbackRequest(
    val rating: Int,
    val comment: String?,
    val appVersion: String,
    val osVersion: String,
)
