/*
 * Checks whether the VPN's last heartbeat has gone stale and, if so, queues VpnRestartWorker
 * instead of restarting anything itself. Both inputs come from BatteryOptPreferences: whether the
 * VPN should be running, and the last heartbeat in epoch milliseconds. Every path returns success,
 * so WorkManager never retries this worker.
 */
package com.brinefen.app.platform.battery

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.brinefen.app.platform.vpn.VpnRestartWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.AppLog
import unnamed.BatteryOptPreferences

@HiltWorker
class VpnHeartbeatWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val batteryOptPreferences: BatteryOptPreferences,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!batteryOptPreferences.isVpnRunning()) {
            AppLog.d("VPN not supposed to be running, heartbeat check skipped")
            return Result.success()
        }

        // A stored value of zero or less always takes the OK branch; otherwise a heartbeat 700,000
        // ms old restarts and one 500,000 ms old does not.
        val lastHeartbeat = batteryOptPreferences.getLastHeartbeatMillis()
        // A heartbeat older than 10 minutes means the VPN service is considered dead
        if (lastHeartbeat > 0L && System.currentTimeMillis() - lastHeartbeat > 600_000L) {
            AppLog.i("VPN heartbeat stale (last: ${(System.currentTimeMillis() - lastHeartbeat) / 1000}s ago), restarting")

            // Without expedited quota the request still runs, as ordinary work.
            val restartWork = OneTimeWorkRequestBuilder<VpnRestartWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

            // REPLACE under the fixed name cancels any restart still pending from an earlier
            // check, so at most one is queued.
            WorkManager.getInstance(applicationContext)
                .beginUniqueWork("vpn_heartbeat_restart", ExistingWorkPolicy.REPLACE, restartWork)
                .enqueue()
        } else {
            AppLog.d("VPN heartbeat OK (last: ${(System.currentTimeMillis() - lastHeartbeat) / 1000}s ago)")
        }

        return Result.success()
    }
}
