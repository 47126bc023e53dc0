/*
 * Decides whether to show the rating dialog. A permanent dismissal or a prompt less than 30 days
 * ago blocks it. For a milestone trigger, it also needs 2 days since install, 2 opens, and
 * connections reaching nextMilestone of the count at the last prompt.
 */
@file:JvmName("RatingCriteriaKt")

package com.brinefen.app.domain.model

import java.time.Duration
import java.time.Instant

fun RatingCriteria.shouldShowRatingDialog(
    trigger: RatingTrigger,
    now: Instant
): Boolean {
    // 1. Постоянно скрыт пользователем
    if (permanentlyDismissed) return false

    // 2. Глобальный кулдаун 30 дней (исключение нет)
    if (lastPromptDate != null) {
        val daysSincePrompt = Duration.between(lastPromptDate, now).toDays()
        if (daysSincePrompt < RatingCriteria.COOLDOWN_DAYS) return false
    }

    return when (trigger) {
        RatingTrigger.ConnectionMilestone -> {
            // MIN 2 дня после установки
            val daysSinceInstall = Duration.between(installDate, now).toDays()
            if (daysSinceInstall < RatingCriteria.MIN_DAYS_SINCE_INSTALL) return false

            // MIN 2 открытия приложения
            if (appOpenCount < RatingCriteria.MIN_APP_OPENS) return false

            // Достигнут milestone подключений
            val nextMilestone = nextMilestone(lastPromptedConnectionCount)
            successfulConnectionCount >= nextMilestone
        }
    }
}

fun nextMilestone(afterCount: Int): Int {
    RatingCriteria.CONNECTION_MILESTONES.firstOrNull { it > afterCount }?.let { return it }
    val base = RatingCriteria.CONNECTION_MILESTONES.last()
    val interval = RatingCriteria.MILESTONE_REPEAT_INTERVAL
    // After 85 connections, cycles is (85-25)/60+1 = 2, giving 145. After 25 it gives 85, and
    // after 24 the list itself returns 25.
    val cycles = ((afterCount - base) / interval) + 1
    return base + (cycles * interval)
}
