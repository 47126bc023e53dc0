package com.brinefen.app.platform.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import unnamed.AppLog
import unnamed.NotificationActionHandler

/** Runs one push action; a failing handler is logged, and the broadcast is always finished. */
internal suspend fun dispatchAction(
    handler: NotificationActionHandler,
    context: Context,
    notificationId: Int,
    params: Map<String, String>,
    pendingResult: BroadcastReceiver.PendingResult?,
) {
    try {
        handler.handle(context, notificationId, params)
    } catch (e: Throwable) {
        AppLog.e(e, "Notification action failed: %s", handler.javaClass.simpleName)
    } finally {
        pendingResult?.finish()
    }
}
