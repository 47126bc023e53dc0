package unnamed

import android.content.Context
import java.io.File

/**
 * The app's log files, tuman_log_<time>.txt in filesDir/logs (the folder that also holds the
 * sing-box, ByeDPI and dnscrypt-proxy logs). Callers hold [lock] around file changes.
 */
class LogFileManager(@JvmField val context: Context) {
    @JvmField val lock = Any()
    @JvmField val logDir = File(context.filesDir, "logs")
    @JvmField var currentLogFile: File? = null

    fun listLogFiles(): List<File> =
        logDir.listFiles(LogFileFilter(0))?.sortedBy { it.name }.orEmpty()

    /** Appends [lines] to the current log file, starting one when there is none. */
    fun append(lines: List<String>) = synchronized(lock) {
        if (lines.isEmpty()) return
        logDir.mkdirs()
        val file = currentLogFile ?: File(logDir, "tuman_log_${System.currentTimeMillis()}.txt").also { currentLogFile = it }
        file.appendText(lines.joinToString("\n", postfix = "\n"))
    }

    /** Every line of the log files, oldest file first. */
    fun snapshot(): List<String> = synchronized(lock) { listLogFiles().flatMap { it.readLines() } }
}
