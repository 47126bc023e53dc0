/*
 * The kinds of event that can start a rating check.
 */
package com.brinefen.app.domain.model

enum class RatingTrigger {
    ConnectionMilestone
}
