/*
 * Snapshot of the install date, usage counts and past prompt state that the rating rule reads,
 * together with its day, open-count, cooldown and milestone thresholds.
 */
package com.brinefen.app.domain.model

import java.time.Instant

data class RatingCriteria(
    val installDate: Instant,
    val appOpenCount: Int,
    val successfulConnectionCount: Int,
    val lastPromptDate: Instant?,
    val lastPromptedConnectionCount: Int,
    val permanentlyDismissed: Boolean
) {
    companion object {
        const val MIN_DAYS_SINCE_INSTALL = 2L
        const val MIN_APP_OPENS = 2
        const val COOLDOWN_DAYS = 30L
        val CONNECTION_MILESTONES = listOf(3, 25)
        const val MILESTONE_REPEAT_INTERVAL = 60
    }
}
