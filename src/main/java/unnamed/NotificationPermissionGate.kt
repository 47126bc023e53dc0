/*
 * Answers whether the app can post a notification right now: on Android 13 and later the runtime
 * POST_NOTIFICATIONS grant is checked first, and on every version the user's app-level
 * notification switch must also be on.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Tells whether the app may post notifications now (runtime permission on 33+, app switch). */
interface NotificationPermissionGate {
    fun canPostNotifications(): Boolean
}

class NotificationPermissionGateImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : NotificationPermissionGate {
    override fun canPostNotifications(): Boolean {
        // Below API 33 the runtime permission does not exist, so only the app switch decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return false
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
