/*
 * Holds per-level counts of log entries and renders them as a short summary line. from walks the
 * list once, tallying each level, and takes total from the list size; toDisplayString shows total
 * plus only the nonzero error and warning counts.
 */
package com.brinefen.app.domain.model

/**
 * Статистика логов
 */
data class LogStatistics(
    val total: Int = 0,
    val errors: Int = 0,
    val warnings: Int = 0,
    val info: Int = 0,
    val debug: Int = 0,
    val verbose: Int = 0
) {
    /**
     * For example, total 1 with errors 2 and warnings 0 gives "1 entry (2 errors)". With no errors
     * or warnings the parentheses are dropped, giving e.g. "0 entries".
     */
    fun toDisplayString(): String = buildList {
        add("$total ${if (total == 1) "entry" else "entries"}")

        val levelCounts = buildList {
            if (errors > 0) add("$errors ${if (errors == 1) "error" else "errors"}")
            if (warnings > 0) add("$warnings ${if (warnings == 1) "warning" else "warnings"}")
        }

        if (levelCounts.isNotEmpty()) {
            add("(${levelCounts.joinToString(", ")})")
        }
    }.joinToString(" ")

    companion object {
        val EMPTY = LogStatistics()

        fun from(entries: List<LogEntry>): LogStatistics {
            var errors = 0
            var warnings = 0
            var infoCount = 0
            var debugCount = 0
            var verboseCount = 0

            // An entry whose level reaches the else branch still counts toward total, so total can
            // exceed the sum of the level fields.
            entries.forEach { entry ->
                when (entry.level) {
                    LogLevel.ERROR -> errors++
                    LogLevel.WARN -> warnings++
                    LogLevel.INFO -> infoCount++
                    LogLevel.DEBUG -> debugCount++
                    LogLevel.VERBOSE -> verboseCount++
                    else -> { /* ignore other levels */ }
                }
            }

            return LogStatistics(
                total = entries.size,
                errors = errors,
                warnings = warnings,
                info = infoCount,
                debug = debugCount,
                verbose = verboseCount
            )
        }
    }
}
