package com.brinefen.app.platform.notification.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Per-push presentation customisation. All fields are optional.
 *
 * * [type] — style type, `"default"` when absent.
 * * [accentColor] — colour string for accent tint.
 * * [lines] — individual text lines.
 */
@Serializable
public data class PushStyle(
    val type: String = "default",
    @SerialName("accent_color") val accentColor: String? = null,
    val lines: List<String>? = null,
)
