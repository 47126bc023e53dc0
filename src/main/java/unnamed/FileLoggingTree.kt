package unnamed

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Timber tree that writes log lines to the app's log files: each line goes into [buffer] and a
 * write on [scope] moves the buffer into [fileManager]; [flush] writes it at once (crash handler).
 */
class FileLoggingTree(
    private val buffer: CircularLogBuffer,
    private val fileManager: LogFileManager,
    private val scope: CoroutineScope,
) : Timber.Tree() {
    @Volatile private var enabled = true
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean = enabled

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val level = when (priority) {
            Log.VERBOSE -> 'V'; Log.DEBUG -> 'D'; Log.INFO -> 'I'; Log.WARN -> 'W'; else -> 'E'
        }
        val time = synchronized(timeFormat) { timeFormat.format(Date()) }
        buffer.add("$time $level/${tag ?: "App"}: $message")
        scope.launch(Dispatchers.IO) { flush() }
    }

    /** Writes every buffered line to the log file now. */
    fun flush() {
        try {
            synchronized(fileManager.lock) { fileManager.append(buffer.drain()) }
        } catch (e: Exception) {
            Log.e("FileLoggingTree", "Failed to write log file", e)
        }
    }
}
