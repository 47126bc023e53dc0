package unnamed

import android.content.Context

/**
 * Handles one push-notification action, keyed by its action id in the injected handler map
 * (NotificationActionHandlersModule).
 */
interface NotificationActionHandler {
    suspend fun handle(context: Context, notificationId: Int, params: Map<String, String>)
}
