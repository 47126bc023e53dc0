/*
 * Runs a loop that, once an hour, cuts each given log file that has reached sizeTrigger bytes down
 * to its last targetSize bytes, in place. start first cancels whatever loop job holds through
 * stop, then launches a new one on the IO dispatcher in the caller's scope, so the loop runs until
 * stop is called or that scope is cancelled. truncateIfNeeded does the copy and logs any exception
 * instead of throwing it.
 */
package com.brinefen.app.platform.vpn.log

import java.io.File
import java.io.RandomAccessFile
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AppLog

@Singleton
class LogMaintenanceService @Inject constructor() {

    private var job: Job? = null

    // 50MB
    internal var sizeTrigger = 50L * 1024 * 1024

    // 5MB
    internal var targetSize = 5L * 1024 * 1024

    fun start(logFiles: List<File>, scope: CoroutineScope) {
        stop()
        job =
            scope.launch(Dispatchers.IO) {
                AppLog.tag("LogMaintenance")
                AppLog.d("Started log maintenance for ${logFiles.size} files")

                while (isActive) {
                    // 1 hour
                    delay(3_600_000L)

                    logFiles.forEach { file ->
                        truncateIfNeeded(file)
                    }
                }
            }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    internal fun truncateIfNeeded(file: File) {
        if (!file.exists() || file.length() < sizeTrigger) return

        try {
            val originalSize = file.length()
            // The file is at least sizeTrigger long here, so with the defaults a 60MB file gives
            // newSize 5MB, read from offset 55MB.
            val newSize = min(originalSize, targetSize)

            RandomAccessFile(file, "rw").use { raf ->
                // Keep only the tail of the file and move it to the beginning
                val buffer = ByteArray(newSize.toInt())

                raf.seek(originalSize - newSize)
                raf.readFully(buffer)

                raf.seek(0)
                raf.write(buffer)

                raf.setLength(newSize)
            }

            AppLog.tag("LogMaintenance")
            AppLog.i("Truncated ${file.name}: ${originalSize / 1024 / 1024}MB → ${newSize / 1024 / 1024}MB")
        } catch (ex: Exception) {
            AppLog.tag("LogMaintenance")
            AppLog.e(ex, "Failed to truncate ${file.name}")
        }
    }

    companion object
}
