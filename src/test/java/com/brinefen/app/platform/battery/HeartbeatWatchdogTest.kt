/*
 * Tests the heartbeat worker and the watchdog receiver without the app graph.
 * ComponentTestApplication serves a hand-built component that implements the watchdog entry point.
 * The test WorkManager builds VpnRestartWorker and VpnHeartbeatWorker over the same
 * BatteryOptPreferences the tests write to. Setup marks the VPN enabled and running. Each test
 * then arranges a heartbeat or alarm, runs the work or broadcast, and checks which START_VPN
 * commands and alarms result.
 */
package com.brinefen.app.platform.battery

import android.app.AlarmManager
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.brinefen.app.platform.ComponentTestApplication
import com.brinefen.app.platform.awaitUniqueWork
import com.brinefen.app.platform.installTestWorkManager
import com.brinefen.app.platform.vpn.VpnRestartWorker
import com.brinefen.app.platform.vpn.VpnRestartWorker_AssistedFactory_Impl
import com.brinefen.app.platform.vpn.VpnRestartWorker_Factory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.BatteryOptPreferences
import unnamed.VpnNotificationManager
import unnamed.VpnWatchdogAlarm

@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class HeartbeatWatchdogTest {
    private val app = RuntimeEnvironment.getApplication() as ComponentTestApplication
    private val prefs = BatteryOptPreferences(app)
    private val alarm = VpnWatchdogAlarm(app)

    /**
     * Adds GeneratedComponent to the entry point so the object can be returned as the
     * application's generated component.
     */
    private interface WatchdogComponent : VpnWatchdogReceiver.VpnWatchdogEntryPoint, GeneratedComponent

    @Before
    fun setUp() {
        // Must be set before any broadcast, so the receiver gets exactly these prefs and alarm,
        // which the tests then inspect.
        app.component = object : WatchdogComponent {
            override fun batteryOptPreferences() = prefs
            override fun vpnWatchdogAlarm() = alarm
        }
        // Factories are keyed by worker class name. Both workers read the same prefs object.
        installTestWorkManager(app, mapOf(
            VpnRestartWorker::class.java.name to VpnRestartWorker_AssistedFactory_Impl(
                VpnRestartWorker_Factory(Provider { prefs }, Provider { VpnNotificationManager(app) })),
            VpnHeartbeatWorker::class.java.name to VpnHeartbeatWorker_AssistedFactory_Impl(Provider { prefs }),
        ))
        prefs.setVpnEnabled(true)
        prefs.setVpnRunning(true)
    }

    /**
     * Drains the queue, so each call returns only the services started since the previous call.
     */
    private fun startedActions() = generateSequence { shadowOf(app).nextStartedService }.map { it.action }.toList()

    @Test
    fun staleHeartbeatRestartsTheVpnAndAFreshOneDoesNot() {
        // A heartbeat from 60 s ago starts nothing, while one from 11 minutes ago starts the VPN.
        prefs.recordHeartbeat(System.currentTimeMillis() - 60_000)
        // REPLACE under the one name "hb" lets the second run reuse the name after the first has
        // finished.
        WorkManager.getInstance(app).enqueueUniqueWork("hb", androidx.work.ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<VpnHeartbeatWorker>().build())
        awaitUniqueWork(app, "hb")
        assertEquals(emptyList<String>(), startedActions())

        prefs.recordHeartbeat(System.currentTimeMillis() - 11 * 60_000)
        WorkManager.getInstance(app).enqueueUniqueWork("hb", androidx.work.ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<VpnHeartbeatWorker>().build())
        awaitUniqueWork(app, "hb")
        // The restart runs as its own unique work, so it is awaited too before the started
        // services are read.
        awaitUniqueWork(app, VpnRestartWorker.WORK_NAME_HEARTBEAT)
        assertEquals(listOf("com.brinefen.app.START_VPN"), startedActions())
    }

    @Test
    fun forcedWatchdogAlarmRestartsTheVpnAndSetsTheNextAlarm() {
        // The heartbeat is fresh, so only the force_restart extra can cause the restart.
        prefs.recordHeartbeat()
        app.sendBroadcast(Intent(app, VpnWatchdogReceiver::class.java).putExtra("force_restart", true))
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        awaitUniqueWork(app, VpnRestartWorker.WORK_NAME_HEARTBEAT)
        assertEquals(listOf("com.brinefen.app.START_VPN"), startedActions())
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }

    @Test
    fun watchdogCancelsItsAlarmWhenTheVpnShouldNotRun() {
        alarm.schedule()
        // With running off, the receiver is expected to clear the alarm scheduled above and start
        // nothing.
        prefs.setVpnRunning(false)
        app.sendBroadcast(Intent(app, VpnWatchdogReceiver::class.java).putExtra("force_restart", true))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No restart work is expected here, so there is nothing to await and a short sleep is used
        // instead.
        Thread.sleep(200)
        assertNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
        assertEquals(emptyList<String>(), startedActions())
    }
}
