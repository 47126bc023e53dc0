package com.brinefen.app.platform.vpn

import com.brinefen.app.domain.model.VpnStopInfo
import unnamed.AppLog
import org.json.JSONObject
import java.io.File
import java.time.Instant

/**
 * Stores VPN stop/error reasons to disk for diagnostics.
 */
class VpnStopReasonStore(
    private val stopInfoFile: File,
) {

    /**
     * Write stop/error information to disk.
     * @param reason Stop reason
     * @param lifecycleState Lifecycle state at stop time
     * @param errorMessage Optional error message if stop was due to error
     */
    private fun writeStopInfo(reason: String, lifecycleState: String, errorMessage: String?) {
        // Any failure, including creating the directory, is only logged. A stop is never blocked
        // by diagnostics.
        try {
            val json = JSONObject().apply {
                put("reason", reason)
                // Instant.toString gives ISO-8601 UTC text; it is stored and read back as a plain
                // string.
                put("timestamp", Instant.now().toString())
                put("lifecycleState", lifecycleState)
                // The key is omitted when there is no message. Throwable.message may be null, so
                // writeErrorInfo can also produce a record without it.
                if (errorMessage != null) {
                    put("errorMessage", errorMessage)
                }
            }
            // The parent directory is created so the first write works even on a fresh install.
            stopInfoFile.parentFile?.mkdirs()
            stopInfoFile.writeText(json.toString())
            AppLog.d("Wrote stop info: reason=$reason, error=$errorMessage")
        } catch (error: Exception) {
            AppLog.e(error, "Failed to write stop info")
        }
    }

    /**
     * Read VPN stop info from the last run (for diagnostics).
     * Clears the stop info after reading.
     *
     * @return Stop info if available, null otherwise
     */
    fun readAndClear(): VpnStopInfo? {
        if (!stopInfoFile.exists()) {
            return null
        }

        return try {
            val json = JSONObject(stopInfoFile.readText())
            val stopInfo = VpnStopInfo(
                reason = json.getString("reason"),
                timestamp = json.getString("timestamp"),
                lifecycleState = json.getString("lifecycleState"),
                errorMessage = if (json.has("errorMessage") && !json.isNull("errorMessage")) {
                    json.getString("errorMessage")
                } else {
                    null
                }
            )

            // Clear after reading (one-time use)
            stopInfoFile.delete()
            stopInfo
        } catch (e: Exception) {
            // A file that cannot be parsed, or lacks a required key, is deleted. Otherwise every
            // later read would fail the same way.
            AppLog.e(e, "Failed to read stop info")
            // Clear corrupted files
            stopInfoFile.delete()
            null
        }
    }

    /**
     * Write error stop reason with exception details.
     */
    fun writeErrorInfo(error: Throwable, lifecycleState: String) {
        // Every error stop is recorded with the fixed reason "provider_failed"; the details go
        // only into errorMessage.
        writeStopInfo(
            reason = "provider_failed",
            lifecycleState = lifecycleState,
            errorMessage = error.message,
        )
    }

    /**
     * Write normal stop reason without error.
     */
    fun writeStopReason(reason: String, lifecycleState: String) {
        writeStopInfo(reason, lifecycleState, null)
    }
}
