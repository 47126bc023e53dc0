/*
 * Tracks a timed boost as an active flag plus an end time in milliseconds, and every method takes
 * the current time from the caller. Inactive values report zero remaining and cannot be extended.
 */
package com.brinefen.app.domain.model

data class TurboMode(
    val isActive: Boolean = false,
    val endTimeMillis: Long = 0L,
) {
    fun isExpired(currentTimeMillis: Long): Boolean =
        isActive && currentTimeMillis >= endTimeMillis

    fun remainingMillis(currentTimeMillis: Long): Long {
        if (!isActive) return 0L
        val remaining = endTimeMillis - currentTimeMillis
        return if (remaining < 0) 0L else remaining
    }

    fun formatRemaining(currentTimeMillis: Long): String {
        val totalSeconds = remainingMillis(currentTimeMillis) / 1000L
        // E.g. 125000 ms gives 2:05.
        val minutes = (totalSeconds / 60).toInt()
        val seconds = (totalSeconds % 60).toInt()
        return "%d:%02d".format(minutes, seconds)
    }

    fun canExtend(currentTimeMillis: Long): Boolean {
        if (!isActive) return false
        val nextEndTime = endTimeMillis + DURATION_MILLIS
        // Adds five minutes and is refused if the new end would pass one hour from now, e.g. 58
        // minutes left gives 63.
        return nextEndTime <= currentTimeMillis + MAX_DURATION_MILLIS
    }

    companion object {
        const val DURATION_MILLIS = 5 * 60 * 1000L
        const val TV_DURATION_MILLIS = 30 * 60 * 1000L
        const val MAX_DURATION_MILLIS = 60 * 60 * 1000L
        val Inactive = TurboMode()
    }
}
