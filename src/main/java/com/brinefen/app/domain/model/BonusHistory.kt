/*
 * Stores the credited-day total alongside the events; nothing here derives that total from the
 * list.
 */
package com.brinefen.app.domain.model

data class BonusHistory(
    val totalDaysCredited: Int,
    val events: List<BonusClaimEvent>,
)
