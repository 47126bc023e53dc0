/*
 * Immutable per-manufacturer values, with value-based equals, hashCode and copy from the data
 * class.
 */
package com.brinefen.app.domain.model

data class OemBatteryPrompt(
    val manufacturer: String,
    val severityRating: Int,
    val autoStartRequired: Boolean,
    val webGuideSlug: String,
    val dontkillmyappSlug: String,
)
