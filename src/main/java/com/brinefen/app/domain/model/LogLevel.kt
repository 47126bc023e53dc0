/*
 * Maps single-letter level codes to levels ranked by priority.
 */
package com.brinefen.app.domain.model

/**
 * Log level enumeration with priority.
 */
enum class LogLevel(
    val priority: Int,
    val displayName: String
) {
    VERBOSE(2, "V"),
    DEBUG(3, "D"),
    INFO(4, "I"),
    WARN(5, "W"),
    ERROR(6, "E"),
    ASSERT(7, "A"),
    /**
     * UNKNOWN has priority 0, below VERBOSE.
     */
    UNKNOWN(0, "?");

    companion object {
        /**
         * Case-insensitive: "w" gives WARN, while "?" or any other string gives UNKNOWN.
         */
        fun fromString(value: String): LogLevel = when (value.uppercase()) {
            "V" -> VERBOSE
            "D" -> DEBUG
            "I" -> INFO
            "W" -> WARN
            "E" -> ERROR
            "A" -> ASSERT
            else -> UNKNOWN
        }
    }
}
