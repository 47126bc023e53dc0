/*
 * Immutable value that carries an id, name and description with an argument string; data-class
 * equality compares all four.
 */
package com.brinefen.app.domain.model

data class ByeDpiPreset(
    val id: String,
    val name: String,
    val description: String,
    val arguments: String,
)
