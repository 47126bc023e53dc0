/*
 * Handles a watchdog broadcast by fetching BatteryOptPreferences and VpnWatchdogAlarm through the
 * nested Hilt entry point, since Android, not Hilt, creates receivers. The check itself runs in
 * runWatchdogCheck on an IO coroutine. That function receives the goAsync result, so the broadcast
 * can stay active after onReceive returns.
 */
package com.brinefen.app.platform.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BatteryOptPreferences
import unnamed.VpnWatchdogAlarm
import unnamed.runWatchdogCheck

class VpnWatchdogReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(appContext, VpnWatchdogEntryPoint::class.java)
        val prefs = entryPoint.batteryOptPreferences()
        val alarm = entryPoint.vpnWatchdogAlarm()

        // An absent force_restart extra reads as false.
        val forceRestart = intent.getBooleanExtra("force_restart", false)

        val pendingResult = goAsync()
        // A fresh scope for each broadcast, with no owner; nothing cancels it when onReceive
        // returns.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            runWatchdogCheck(
                prefs = prefs,
                forceRestart = forceRestart,
                context = context,
                alarm = alarm,
                pendingResult = pendingResult,
            )
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface VpnWatchdogEntryPoint {
        fun batteryOptPreferences(): BatteryOptPreferences
        fun vpnWatchdogAlarm(): VpnWatchdogAlarm
    }
}
