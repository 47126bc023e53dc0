/*
 * Pairs the active argument string with its source and an optional preset name, which defaults to
 * null.
 */
package com.brinefen.app.domain.model

data class ActiveByeDpiConfig(
    val source: ByeDpiArgumentsSource,
    val arguments: String,
    val presetName: String? = null,
)
