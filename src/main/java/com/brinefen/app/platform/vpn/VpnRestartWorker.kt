/*
 * Restarts the VPN service after boot or from a heartbeat trigger, but only when
 * BatteryOptPreferences reports the VPN was on before shutdown. doWork runs a fixed sequence of
 * checks: the enabled-before-shutdown flag, then a boot-only reboot-loop guard, then a general
 * restart-rate guard. Only after all of them pass does it record the attempt and start
 * SmartVpnService as a foreground service. Every attempt counter and flag lives in
 * BatteryOptPreferences, which this worker both reads and updates. If the boot guard blocks a
 * restart, the worker posts an alert notification instead of restarting.
 */
package com.brinefen.app.platform.vpn

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.brinefen.app.R
import com.brinefen.app.domain.model.TurboMode
import com.brinefen.app.domain.model.VpnStatus
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import unnamed.BatteryOptPreferences
import unnamed.VpnNotificationManager

/**
 * WorkManager worker that restarts the VPN service if it was enabled before shutdown.
 */
@HiltWorker
class VpnRestartWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val batteryOptPreferences: BatteryOptPreferences,
    private val vpnNotificationManager: VpnNotificationManager
) : CoroutineWorker(context, params) {

    /**
     * These are unique-work names and the input key. Only KEY_IS_BOOT_TRIGGERED is read in this
     * class.
     */
    companion object {
        /** Boot-time restart. */
        const val WORK_NAME_BOOT = "vpn_boot_restart"

        /** Heartbeat fallback restart. */
        const val WORK_NAME_HEARTBEAT = "vpn_heartbeat_restart"

        /** Input-data key indicating which trigger caused this run (true = boot). */
        const val KEY_IS_BOOT_TRIGGERED = "is_boot_triggered"
    }

    /** Expedited runs before Android 12 run as foreground work, shown as the VPN's own notification. */
    override suspend fun getForegroundInfo(): ForegroundInfo =
        ForegroundInfo(1, vpnNotificationManager.buildNotification(VpnStatus.Starting, false, TurboMode()))

    /**
     * Every skip path returns success, so WorkManager does not retry a restart that was
     * deliberately suppressed. Failure is returned only when starting the service throws.
     */
    override suspend fun doWork(): Result {
        // Check if VPN was enabled before shutdown
        if (!batteryOptPreferences.wasVpnEnabledBeforeShutdown()) {
            Timber.d("VPN was not enabled before shutdown, skipping restart")
            return Result.success()
        }

        // If the key is missing, the value defaults to false, so a heartbeat run or a run without
        // input data skips the boot guard entirely.
        val isBootTriggered = inputData.getBoolean(KEY_IS_BOOT_TRIGGERED, false)
        if (isBootTriggered) {
            // Reboot-loop guard. If boot restarts are not allowed, suppress the
            // auto-restart and surface a notification instead.
            batteryOptPreferences.recordBootAttempt()
            // The boot attempt is recorded before this check, so the check already sees the
            // current run.
            if (!batteryOptPreferences.isBootRestartAllowed()) {
                Timber.w("Boot restart suppressed — reboot loop detected")
                // Clear the boot-pending flag so we don't keep retrying.
                batteryOptPreferences.setBootRestartPending(false)
                // The safe cast yields null rather than throwing if the system service is missing
                // or has another type. In that case the suppression is only logged.
                val notificationManager =
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                        as? NotificationManager
                if (notificationManager == null) {
                    Timber.w("NotificationManager unavailable — cannot surface boot-suppression notification")
                } else {
                    // On Android 8 and later, a notification posted to a channel that was never
                    // created is not shown. That means "tuman_vpn_alert" must already be
                    // registered.
                    val notification = NotificationCompat.Builder(
                        applicationContext,
                        "tuman_vpn_alert"
                    )
                        .setSmallIcon(com.brinefen.app.R.drawable.ic_hedgehog_small)
                        .setContentTitle(
                            applicationContext.getString(
                                com.brinefen.app.R.string.app_name
                            )
                        )
                        .setContentText(
                            applicationContext.getString(
                                com.brinefen.app.R.string.notification_boot_restart_suppressed
                            )
                        )
                        .setStyle(
                            NotificationCompat.BigTextStyle().bigText(
                                applicationContext.getString(
                                    com.brinefen.app.R.string.notification_boot_restart_suppressed
                                )
                            )
                        )
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .build()

                    // Because the ID is fixed, a later suppression replaces this notification
                    // rather than adding a second one.
                    notificationManager.notify(4211, notification)
                }
                return Result.success()
            }
        }

        // General guard — prevents rapid repeats regardless of trigger source.
        if (!batteryOptPreferences.isRestartAllowed()) {
            Timber.w("VPN restart suppressed (too many attempts in 1 hour)")
            return Result.success()
        }

        // The attempt is counted only after both guards pass, so runs suppressed above add nothing
        // to the general limit.
        batteryOptPreferences.recordRestartAttempt()

        Timber.i("VPN was enabled, requesting service restart")

        // Start VPN service via intent
        val intent = Intent(applicationContext, SmartVpnService::class.java).apply {
            action = "com.brinefen.app.START_VPN"
        }

        try {
            // This can throw on Android 12 and later when a foreground service start from the
            // background is not allowed. Catching it keeps the exception from failing the worker
            // in an uncontrolled way.
            applicationContext.startForegroundService(intent)
        } catch (e: Exception) {
            Timber.e(e, "Failed to start VPN service from worker")
            // WorkManager treats failure as final and does not retry this work.
            return Result.failure()
        }

        return Result.success()
    }
}
