/*
 * Decodes a bonus-history object holding a total of credited days and a list of claim events, each
 * read as BonusClaimEventDto.
 */
package com.brinefen.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BonusHistoryResponse(
    @SerialName("total_days_credited") val totalDaysCredited: Int,
    @SerialName("events") val events: List<BonusClaimEventDto>,
)
