package unnamed

/**
 * In-memory ring buffer of the log lines that are not yet written to the log file; past
 * [capacity] the oldest lines are dropped.
 */
class CircularLogBuffer(private val capacity: Int = 2000) {
    private val lines = ArrayDeque<String>()

    @Synchronized
    fun add(line: String) {
        if (lines.size == capacity) lines.removeFirst()
        lines.addLast(line)
    }

    /** Takes every buffered line out, oldest first. */
    @Synchronized
    fun drain(): List<String> = lines.toList().also { lines.clear() }

    /** The buffered lines, one per line of text. */
    @Synchronized
    fun snapshot(): String = lines.joinToString("\n")
}
