/*
 * Keeps the background restart paths' flags, last heartbeat and attempt histories in one private
 * SharedPreferences file, written with apply so each write returns before it reaches disk. Attempt
 * histories are stored as comma-separated millisecond timestamps. record drops entries older than
 * its window before appending, so a stored list never keeps expired entries. The allow checks
 * count only entries still inside the window, so an attempt counts against a limit only after the
 * matching record call.
 */
package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persistent state of the background restart paths (boot, heartbeat, watchdog alarm): whether the
 * user wants the VPN on, whether the service runs, its last heartbeat and the recent restart and
 * boot attempts that the loop guards count.
 */
@Singleton
class BatteryOptPreferences @Inject constructor(@ApplicationContext context: Context) {
    private val prefs = context.getSharedPreferences("battery_opt_prefs", Context.MODE_PRIVATE)

    fun setVpnEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY_VPN_ENABLED, enabled).apply()

    /**
     * False when never written, so after a fresh install the boot path does not treat the VPN as
     * wanted.
     */
    fun wasVpnEnabledBeforeShutdown(): Boolean = prefs.getBoolean(KEY_VPN_ENABLED, false)

    fun setVpnRunning(running: Boolean) = prefs.edit().putBoolean(KEY_VPN_RUNNING, running).apply()

    fun isVpnRunning(): Boolean = prefs.getBoolean(KEY_VPN_RUNNING, false)

    fun recordHeartbeat(nowMillis: Long = System.currentTimeMillis()) =
        prefs.edit().putLong(KEY_LAST_HEARTBEAT, nowMillis).apply()

    /**
     * 0 when no heartbeat has been recorded yet.
     */
    fun getLastHeartbeatMillis(): Long = prefs.getLong(KEY_LAST_HEARTBEAT, 0L)

    fun setBootRestartPending(pending: Boolean) = prefs.edit().putBoolean(KEY_BOOT_PENDING, pending).apply()

    fun recordBootAttempt() = record(KEY_BOOT_ATTEMPTS, BOOT_WINDOW_MS)

    /** More than [MAX_BOOT_ATTEMPTS] boot restarts within [BOOT_WINDOW_MS] is taken as a reboot loop. */
    fun isBootRestartAllowed(): Boolean = recent(KEY_BOOT_ATTEMPTS, BOOT_WINDOW_MS).size <= MAX_BOOT_ATTEMPTS

    fun recordRestartAttempt() = record(KEY_RESTART_ATTEMPTS, HOUR_MS)

    /**
     * Strictly fewer than five: with five restarts recorded in the last hour this is false until
     * the oldest is an hour old. The boot check uses <=, so three boot attempts still pass there.
     */
    fun isRestartAllowed(): Boolean = recent(KEY_RESTART_ATTEMPTS, HOUR_MS).size < MAX_RESTARTS_PER_HOUR

    /**
     * A missing or empty value splits to [""], which toLongOrNull drops, giving an empty list. An
     * entry exactly windowMs old is excluded; a timestamp later than now gives a negative
     * difference and is kept.
     */
    private fun recent(key: String, windowMs: Long): List<Long> {
        val now = System.currentTimeMillis()
        return prefs.getString(key, "").orEmpty().split(',').mapNotNull { it.toLongOrNull() }.filter { now - it < windowMs }
    }

    /**
     * Reads, prunes and rewrites the whole list, e.g. "1000,2000" plus now becomes
     * "1000,2000,<now>" if both are still inside the window.
     */
    private fun record(key: String, windowMs: Long) {
        val times = recent(key, windowMs) + System.currentTimeMillis()
        prefs.edit().putString(key, times.joinToString(",")).apply()
    }

    companion object {
        private const val KEY_VPN_ENABLED = "vpn_enabled"
        private const val KEY_VPN_RUNNING = "vpn_running"
        private const val KEY_LAST_HEARTBEAT = "last_heartbeat"
        private const val KEY_BOOT_PENDING = "boot_restart_pending"
        private const val KEY_BOOT_ATTEMPTS = "boot_attempts"
        private const val KEY_RESTART_ATTEMPTS = "restart_attempts"
        private const val HOUR_MS = 3_600_000L
        /**
         * 1,800,000 ms, i.e. 30 minutes, against HOUR_MS of 3,600,000.
         */
        private const val BOOT_WINDOW_MS = 30 * 60_000L
        private const val MAX_BOOT_ATTEMPTS = 3
        private const val MAX_RESTARTS_PER_HOUR = 5
    }
}
