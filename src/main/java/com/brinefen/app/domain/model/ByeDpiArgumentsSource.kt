/*
 * Three fixed constants that name the origin of the active argument string.
 */
package com.brinefen.app.domain.model

enum class ByeDpiArgumentsSource {
    LOCAL_OVERRIDE,
    REMOTE_CONFIG,
    UNAVAILABLE,
}
