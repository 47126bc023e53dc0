/*
 * Posts a notification for an incoming push only after two checks pass: the message must have a
 * title or a body, and the permission gate must allow posting. Title and body prefer the
 * notification part of the message over the data map. The ID, actions and style come from the data
 * map, and malformed JSON is logged and replaced by defaults. Each action becomes a broadcast to
 * NotificationActionReceiver that carries the action ID, the notification ID and the parameters as
 * JSON.
 */
package com.brinefen.app.platform.notification.push

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brinefen.app.R
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import unnamed.AppLog
import unnamed.NotificationPermissionGate

/**
 * Shows each push message as a notification. The data payload may carry `title`, `body`,
 * `notification_id`, `actions` (JSON list of [PushAction], one button each, handled by
 * [NotificationActionReceiver]) and `style` (JSON [PushStyle]).
 */
@AndroidEntryPoint
class TumanFirebaseMessagingService : Hilt_TumanFirebaseMessagingService() {

    /**
     * Set by ServiceCImpl.injectTumanFirebaseMessagingService, which the base class's onCreate
     * triggers before any message is handled.
     */
    @Inject lateinit var notificationPermissionGate: NotificationPermissionGate

    /**
     * Only logs that the token changed; the token value itself is not logged.
     */
    override fun onNewToken(token: String) {
        AppLog.i("FCM token refreshed")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val title = message.notification?.title ?: data["title"]
        val body = message.notification?.body ?: data["body"]
        if (title == null && body == null) {
            AppLog.w("Push without title and body ignored")
            return
        }
        if (!notificationPermissionGate.canPostNotifications()) {
            AppLog.w("Push dropped: notifications are not allowed")
            return
        }
        // A numeric notification_id wins. Otherwise the hash of the message ID is used, or, with
        // no ID, the hash of title and body joined. Example: notification_id "abc" fails
        // toIntOrNull, so a message with no ID, title "Hi" and a null body hashes "Hinull". The
        // same text gives the same ID, so the new notification replaces the earlier one.
        val notificationId = data["notification_id"]?.toIntOrNull() ?: (message.messageId ?: "$title$body").hashCode()
        // Missing or malformed actions give an empty list, and a missing or malformed style gives
        // the default PushStyle.
        val actions = data["actions"]?.let { decodeOrNull<List<PushAction>>(it) }.orEmpty()
        val style = data["style"]?.let { decodeOrNull<PushStyle>(it) } ?: PushStyle()

        val manager = NotificationManagerCompat.from(this)
        // On Android 8 and later a channel must exist before notify, so it is created on every
        // message before the builder refers to CHANNEL_ID.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(getString(R.string.app_name))
                .build()
        )
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_hedgehog_small)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // With no launch intent the notification has no tap action. The notification ID is the
        // request code, so each notification gets its own PendingIntent.
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            builder.setContentIntent(PendingIntent.getActivity(this, notificationId, it, PendingIntent.FLAG_IMMUTABLE))
        }
        // A colour string that parseColor rejects is dropped instead of thrown.
        style.accentColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let { builder.setColor(it) }
        val lines = style.lines
        // lines takes precedence: when it is present, a big_text type is ignored.
        if (lines != null) {
            builder.setStyle(NotificationCompat.InboxStyle().also { inbox -> lines.forEach { inbox.addLine(it) } })
        } else if (style.type == "big_text") {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        }
        actions.forEachIndexed { index, action ->
            val intent = Intent(this, NotificationActionReceiver::class.java)
                .setAction(NotificationActionReceiver.ACTION_NOTIFICATION_ACTION)
                .putExtra(NotificationActionReceiver.EXTRA_ACTION_ID, action.id)
                .putExtra(NotificationActionReceiver.EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(
                    NotificationActionReceiver.EXTRA_PARAMS_JSON,
                    json.encodeToString(MapSerializer(String.serializer(), String.serializer()), action.params.orEmpty()),
                )
            // Request code notificationId*31+index keeps each button's PendingIntent apart; for
            // example, ID 5 gives 155 and 156 for two buttons. FLAG_UPDATE_CURRENT replaces the
            // extras of a matching earlier intent.
            val pendingIntent = PendingIntent.getBroadcast(
                this, notificationId * 31 + index, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // Icon 0 gives the button no icon.
            builder.addAction(0, action.label, pendingIntent)
        }
        try {
            // notify may still throw SecurityException when posting is denied; the error is logged
            // and the message dropped.
            manager.notify(notificationId, builder.build())
        } catch (e: SecurityException) {
            AppLog.e(e, "Push notification not posted")
        }
    }

    /**
     * inline and reified so that T's serializer is chosen at each call site; any exception, not
     * only a serialization error, logs the raw payload and returns null.
     */
    private inline fun <reified T> decodeOrNull(text: String): T? = try {
        json.decodeFromString<T>(text)
    } catch (e: Exception) {
        AppLog.e(e, "Bad push payload: %s", text)
        null
    }

    companion object {
        const val CHANNEL_ID = "tuman_push"
        /**
         * ignoreUnknownKeys lets payloads carry fields that PushAction and PushStyle do not
         * declare.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }
}
