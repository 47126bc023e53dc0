package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject

/** The "dismiss" push action: removes the notification whose button was tapped. */
class DismissNotificationAction @Inject constructor() : NotificationActionHandler {
    override suspend fun handle(context: Context, notificationId: Int, params: Map<String, String>) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }
}
