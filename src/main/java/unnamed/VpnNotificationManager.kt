/*
 * Builds the VPN status notification from a VpnStatus, a detail flag and the current TurboMode,
 * and registers the status and alert channels when the singleton is created. buildNotification
 * only returns a Notification; posting it is left to callers. The status picks the title, the text
 * and whether the notification is ongoing; the presence of metrics, meaning Running or Degraded,
 * decides whether turbo buttons appear. Every button is a broadcast PendingIntent to the named
 * receiver class, with an action string made from a short name.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import androidx.core.app.NotificationCompat
import com.brinefen.app.R
import com.brinefen.app.domain.model.TurboMode
import com.brinefen.app.domain.model.VpnStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The VPN's status notification (id 1, ongoing while connected) with its buttons, which go to
 * platform.notification.NotificationActionReceiver; also creates the app's notification channels.
 */
@Singleton
class VpnNotificationManager @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * The non-null cast throws at construction if the service is missing.
     */
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Creating a channel that already exists does not duplicate it; its name is updated and its
     * importance stays.
     */
    init {
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_STATUS, context.getString(R.string.notification_channel_vpn), NotificationManager.IMPORTANCE_LOW),
        )
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ALERT, context.getString(R.string.notification_channel_alert), NotificationManager.IMPORTANCE_HIGH),
        )
    }

    fun buildNotification(status: VpnStatus, detailed: Boolean, turbo: TurboMode): Notification {
        // Only Running and Degraded carry metrics, and a non-null value is treated as connected
        // below.
        val metrics = when (status) {
            is VpnStatus.Running -> status.metrics
            is VpnStatus.Degraded -> status.metrics
            else -> null
        }
        // Degraded counts as connected because it has metrics; Stopped and other states read as
        // disconnected.
        val title = when {
            metrics != null -> R.string.main_status_connected
            status is VpnStatus.Starting -> R.string.main_status_connecting
            else -> R.string.main_status_disconnected
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_STATUS)
            .setSmallIcon(R.drawable.ic_hedgehog_small)
            .setContentTitle(context.getString(title))
            .setOngoing(metrics != null || status is VpnStatus.Starting)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        // No content intent is set when the package has no launch intent.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        when {
            // A Stopped status with a null reason leaves no content text.
            status is VpnStatus.Degraded -> builder.setContentText(status.reason)
            status is VpnStatus.Stopped && status.reason != null -> builder.setContentText(status.reason)
        }
        // This overwrites the text set above: a Degraded status with detailed on shows traffic
        // figures, not its reason.
        if (metrics != null && detailed) {
            builder.setContentText(
                context.getString(
                    R.string.notification_traffic,
                    Formatter.formatShortFileSize(context, metrics.rxBytesPerSecond),
                    Formatter.formatShortFileSize(context, metrics.txBytesPerSecond),
                    Formatter.formatShortFileSize(context, metrics.rxBytes),
                    Formatter.formatShortFileSize(context, metrics.txBytes),
                ),
            )
        }
        // Turbo buttons appear only while connected; Starting gets none.
        if (metrics != null) {
            val now = System.currentTimeMillis()
            if (turbo.isActive) {
                builder.setSubText(context.getString(R.string.notification_turbo_remaining, turbo.formatRemaining(now)))
                // Example: Running, turbo active and extendable gives three buttons, extend, stop
                // and then disconnect.
                if (turbo.canExtend(now)) builder.addAction(action(R.string.notification_action_turbo_extend, "TURBO_EXTEND"))
                builder.addAction(action(R.string.notification_action_turbo_stop, "TURBO_STOP"))
            } else {
                builder.addAction(action(R.string.notification_action_turbo_enable, "TURBO_ENABLE"))
            }
        }
        // Starting also gets Disconnect, so a connect attempt can be cancelled from the
        // notification.
        if (metrics != null || status is VpnStatus.Starting) {
            builder.addAction(action(R.string.notification_action_disconnect, "DISCONNECT"))
        } else {
            builder.addAction(action(R.string.notification_action_connect, "CONNECT"))
        }
        return builder.build()
    }

    /**
     * Each name gives its own action string and request code, so the buttons' PendingIntents do
     * not replace one another; FLAG_IMMUTABLE stops the sender from altering the intent.
     */
    private fun action(label: Int, name: String): NotificationCompat.Action {
        // setClassName makes the broadcast explicit, reaching only that receiver class.
        val intent = Intent("com.brinefen.app.NOTIFICATION_$name")
            .setClassName(context, "com.brinefen.app.platform.notification.NotificationActionReceiver")
        val pending = PendingIntent.getBroadcast(
            context, name.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // Icon 0 means the button has no icon.
        return NotificationCompat.Action(0, context.getString(label), pending)
    }

    /**
     * Channel ids stay registered on the device, so renaming them leaves the old channels in the
     * system settings.
     */
    companion object {
        const val CHANNEL_STATUS = "tuman_vpn_status"
        const val CHANNEL_ALERT = "tuman_vpn_alert"
    }
}
