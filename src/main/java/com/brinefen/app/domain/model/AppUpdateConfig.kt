/*
 * Plain immutable holder for update settings; message is a string-to-string map and
 * remindAfterHours counts hours as an Int.
 */
package com.brinefen.app.domain.model

data class AppUpdateConfig(
    val enabled: Boolean,
    val requiredVersion: String,
    val recommendedVersion: String,
    val remindAfterHours: Int,
    val message: Map<String, String>
)
