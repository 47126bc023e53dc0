/*
 * Turns notification button broadcasts into commands for SmartVpnService: each recognised
 * notification action is mapped to the matching service action and sent with an explicit intent.
 * Connect is the only case started with startForegroundService; the other four use startService. A
 * null or unknown action is logged and otherwise ignored.
 */
package com.brinefen.app.platform.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinefen.app.platform.vpn.SmartVpnService;

import unnamed.AppLog;
import unnamed.NotificationActionReceiverCompanion;

// Forwards notification button actions to SmartVpnService as service commands.
public final class NotificationActionReceiver extends BroadcastReceiver {
    public static final NotificationActionReceiverCompanion Companion = new NotificationActionReceiverCompanion();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs before the null check, so a null action is logged as the text "null".
        AppLog.i("NotificationActionReceiver: " + intent.getAction());
        // Targets SmartVpnService explicitly; each case sets only the action, and no extras are
        // copied from the incoming broadcast.
        Intent intent2 = new Intent(context, SmartVpnService.class);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "com.brinefen.app.NOTIFICATION_DISCONNECT":
                    intent2.setAction("com.brinefen.app.STOP_VPN");
                    context.startService(intent2);
                    return;
                case "com.brinefen.app.NOTIFICATION_CONNECT":
                    intent2.setAction("com.brinefen.app.START_VPN");
                    // Starting the VPN uses startForegroundService, which on Android requires the
                    // started service to call startForeground shortly after it starts.
                    context.startForegroundService(intent2);
                    return;
                case "com.brinefen.app.NOTIFICATION_TURBO_STOP":
                    intent2.setAction("com.brinefen.app.TURBO_STOP");
                    context.startService(intent2);
                    return;
                case "com.brinefen.app.NOTIFICATION_TURBO_ENABLE":
                    intent2.setAction("com.brinefen.app.TURBO_ENABLE");
                    context.startService(intent2);
                    return;
                case "com.brinefen.app.NOTIFICATION_TURBO_EXTEND":
                    intent2.setAction("com.brinefen.app.TURBO_EXTEND");
                    context.startService(intent2);
                    return;
                default:
                    return;
            }
        }
    }
}
