/*
 * Models a subscription's status, type and date window, with an optional linked Telegram user, and
 * derives from them whether it is active and how many days it has. Day counts round whole minutes
 * up to full days.
 */
package com.brinefen.app.domain.model

import java.time.Duration
import java.time.Instant

data class Subscription(
    val status: Status,
    val type: Type?,
    val startsAt: Instant?,
    val endsAt: Instant?,
    val pairingCode: String = "",
    val telegramUser: TelegramUser? = null,
) {
    enum class Status { ACTIVE, INACTIVE }
    enum class Type { TRIAL, PAID }

    data class TelegramUser(
        val telegramId: Long,
        val username: String?,
        val firstName: String?,
        val lastName: String?,
    ) {
        val displayName: String
            get() = when {
                username != null -> "@$username"
                firstName != null -> listOfNotNull(firstName, lastName).joinToString(" ")
                else -> "ID: $telegramId"
            }
    }

    val daysRemaining: Long?
        get() {
            val end = endsAt ?: return null
            val now = Instant.now()
            if (end.isAfter(now)) {
                val minutes = Duration.between(now, end).toMinutes()
                // E.g. 1441 minutes left gives 2 days; an end at or before now gives 0.
                return Math.ceil(minutes / 1440.0).toLong() // 1440 = 24*60 minutes
            }
            return 0L
        }

    val isActive: Boolean
        get() = status == Status.ACTIVE && !isExpiredByDate()

    /**
     * A null end date counts as expired, so isActive also needs a future end.
     */
    fun isExpiredByDate(): Boolean {
        val end = endsAt ?: return true
        return !end.isAfter(Instant.now())
    }

    val totalDays: Long
        get() {
            val start = startsAt ?: return 0
            val end = endsAt ?: return 0
            val minutes = Duration.between(start, end).toMinutes()
            return Math.ceil(minutes / 1440.0).toLong()
        }
}
