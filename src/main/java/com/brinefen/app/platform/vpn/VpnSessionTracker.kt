package com.brinefen.app.platform.vpn

import com.brinefen.app.domain.model.VpnSessionInfo
import unnamed.AppLog
import org.json.JSONObject
import java.io.File

/**
 * Tracks VPN session lifecycle to detect crashes and abnormal reconnects.
 *
 * Design:
 * - startSession(): writes a session file when VPN starts connecting
 * - markUserInitiatedDisconnect(): sets a flag so a user disconnect can be told apart from a crash
 * - endSession(): deletes the session file on clean disconnect
 * - checkForPreviousCrash(): detects if the service died unexpectedly
 *
 * Session file exists ONLY during active VPN sessions.
 * Its presence on app startup = evidence of abnormal termination.
 */
class VpnSessionTracker(
    private val sessionFile: File,
) {
    /**
     * Record the start of a VPN session.
     */
    fun startSession(strategy: String?) {
        // This overwrites any existing session file. Run checkForPreviousCrash before the next
        // startSession, or the evidence of an earlier abnormal end is lost.
        val info = VpnSessionInfo(
            selectedStrategy = strategy,
        )
        writeSession(info)
        AppLog.d("VPN session started: id=${info.sessionId}, strategy=$strategy")
    }

    /**
     * Mark that the next disconnect is user-initiated.
     */
    fun markUserInitiatedDisconnect() {
        // If the file cannot be parsed, readSession also returns null, so a corrupted file is left
        // unmarked here.
        val info = readSession()
        if (info == null) {
            AppLog.w("No active session to mark as user-initiated disconnect")
            return
        }
        // The flag only matters if endSession is never reached. A crash report with
        // userDisconnect=true means a stop was requested but the clean end did not happen.
        val updated = info.copy(wasUserInitiatedDisconnect = true)
        writeSession(updated)
        AppLog.d("Marked session as user-initiated disconnect: id=${info.sessionId}")
    }

    /**
     * End a VPN session cleanly.
     * Deletes the session file to indicate normal shutdown.
     */
    fun endSession() {
        if (sessionFile.exists()) {
            sessionFile.delete()
            AppLog.d("VPN session ended cleanly, session file deleted")
        }
    }

    /**
     * Check if there was a previous VPN crash.
     *
     * @return Session info if a crash was detected (readable session file exists),
     *         null if no session file (clean shutdown) or the file could not be read.
     */
    fun checkForPreviousCrash(): VpnSessionInfo? {
        if (!sessionFile.exists()) {
            return null
        }

        // The file is deleted whether or not it parses, so both a valid and a corrupted file are
        // reported once at most.
        val session = readSession()
        // Delete the file so this warning only appears once
        sessionFile.delete()

        if (session != null) {
            AppLog.w(
                "Previous VPN session crash detected: id=${session.sessionId}, " +
                    "strategy=${session.selectedStrategy}, " +
                    "userDisconnect=${session.wasUserInitiatedDisconnect}"
            )
            return session
        }

        // File existed but could not be parsed
        AppLog.w("Corrupted session file found and cleaned up")
        // session is null at this point, so a corrupted file is reported the same way as no file
        // at all.
        return session
    }

    // --- Private helpers ---

    private fun writeSession(info: VpnSessionInfo) {
        // A failed write is only logged. The file on disk then keeps its previous content, or
        // stays absent.
        try {
            val json = JSONObject().apply {
                put("sessionId", info.sessionId)
                put("startTime", info.startTime)
                // JSONObject.NULL keeps the key present, so readSession can read it back as null
                // through isNull.
                put("selectedStrategy", info.selectedStrategy ?: JSONObject.NULL)
                put("wasUserInitiatedDisconnect", info.wasUserInitiatedDisconnect)
            }
            sessionFile.writeText(json.toString())
        } catch (e: Exception) {
            AppLog.e(e, "Failed to write session file")
        }
    }

    private fun readSession(): VpnSessionInfo? {
        return try {
            // If any of the four keys is missing or has the wrong type, getString or getBoolean
            // throws, and the whole session reads as null.
            val json = JSONObject(sessionFile.readText())
            VpnSessionInfo(
                sessionId = json.getString("sessionId"),
                startTime = json.getString("startTime"),
                selectedStrategy = if (json.isNull("selectedStrategy")) null
                    else json.getString("selectedStrategy"),
                wasUserInitiatedDisconnect = json.getBoolean("wasUserInitiatedDisconnect"),
            )
        } catch (e: Exception) {
            AppLog.e(e, "Failed to read session file")
            null
        }
    }
}
