package com.brinefen.app.domain.model

/**
 * Статистика рефералов.
 */
data class ReferralStats(
    val successfulReferrals: Int,
    val totalDaysEarned: Int
)
