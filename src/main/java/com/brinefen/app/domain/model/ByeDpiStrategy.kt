/*
 * Holds a serializable strategy: a title paired with a command string.
 */
package com.brinefen.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ByeDpiStrategy(val title: String, val command: String)
