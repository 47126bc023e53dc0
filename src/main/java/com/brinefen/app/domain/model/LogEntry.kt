package com.brinefen.app.domain.model

import java.util.concurrent.atomic.AtomicLong

/**
 * Represents a single parsed log entry.
 * Immutable data class for thread-safe operations.
 */
data class LogEntry(
    /** Unique identifier */
    val id: Long,
    /** Raw timestamp string (e.g., "10:15:30") */
    val timestamp: String,
    /** Parsed log level enum */
    val level: LogLevel,
    /** Log tag, or null when absent */
    val tag: String?,
    /** Log message content */
    val message: String,
    /** Original raw line */
    val fullText: String
) {
    /**
     * Checks if this entry matches the given search query.
     * Case-insensitive search in message and tag.
     */
    fun matchesQuery(query: String): Boolean {
        // A blank query matches every entry.
        if (query.isBlank()) return true
        val lowerQuery = query.lowercase()
        // A null tag never matches; only message and tag are searched, never fullText.
        return message.lowercase().contains(lowerQuery) ||
                tag?.lowercase()?.contains(lowerQuery) == true
    }

    companion object {
        /** Regex pattern for parsing standard log lines: [HH:MM:SS] LEVEL/TAG: message */
        private val LOG_PATTERN = Regex(
            """^\[(\d{2}:\d{2}:\d{2})\]\s+([VDIWEA?])(?:/([^:]+))?\s*:\s*(.*)$"""
        )

        /** Pattern for file boundary markers */
        private val FILE_BOUNDARY_PATTERN = Regex(
            """^---\s*Log File Boundary\s*---$"""
        )

        /** Global counter for unique IDs */
        private val globalIdCounter = AtomicLong(0)

        /**
         * Parses a single raw log line into a LogEntry.
         * Returns null if the line doesn't match the expected format.
         *
         * @param rawLine The raw log line to parse
         * @param id Unique identifier for the entry (should increment for each entry)
         * @return Parsed LogEntry or null if pattern doesn't match
         */
        private fun parseLine(rawLine: String, id: Long): LogEntry? {
            // Blank lines are dropped before the boundary check, yet they still consume an id.
            if (rawLine.isBlank()) return null

            // Check for file boundary marker
            if (FILE_BOUNDARY_PATTERN.containsMatchIn(rawLine.trim())) {
                // A boundary marker becomes an INFO entry with an empty timestamp and a fixed
                // message, whatever spacing the raw line had.
                return LogEntry(
                    id = id,
                    timestamp = "",
                    level = LogLevel.INFO,
                    tag = null,
                    message = "--- Log File Boundary ---",
                    fullText = rawLine
                )
            }

            // Try to match standard log pattern
            val matchResult = LOG_PATTERN.find(rawLine)

            // "[10:15:30] W/Net: timeout" parses to WARN, tag "Net", message "timeout". The tag
            // cannot contain ':'.
            return if (matchResult != null) {
                // When the tag group does not match, it destructures as an empty string; takeIf
                // turns that into null.
                val (timestamp, levelStr, tag, message) = matchResult.destructured
                LogEntry(
                    id = id,
                    timestamp = timestamp,
                    level = LogLevel.fromString(levelStr),
                    tag = tag.takeIf { it.isNotBlank() },
                    message = message,
                    fullText = rawLine
                )
            } else {
                // Lines that don't match the pattern are skipped
                null
            }
        }

        /**
         * Parses multiple lines into LogEntries.
         * Assigns sequential IDs starting from globalIdCounter.
         */
        fun parseLines(lines: List<String>): List<LogEntry> {
            return lines.mapNotNull { line ->
                val id = globalIdCounter.incrementAndGet()
                parseLine(line, id)
            }
        }
    }
}
