/*
 * Boots the device several times and checks that BootReceiver restarts a VPN that was enabled,
 * through VpnRestartWorker run by a test WorkManager. setUp injects a shared VpnStateMachine into
 * the receiver. It also registers a worker factory built on the same BatteryOptPreferences the
 * test writes, so the worker sees the enabled flag. Each boot waits for its unique work to finish
 * before the next boot starts.
 */
package com.brinefen.app.platform.vpn

import android.app.NotificationManager
import android.content.Intent
import com.brinefen.app.platform.ComponentTestApplication
import com.brinefen.app.platform.awaitUniqueWork
import com.brinefen.app.platform.installTestWorkManager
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

@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class BootRestartTest {
    private val app = RuntimeEnvironment.getApplication() as ComponentTestApplication
    private val prefs = BatteryOptPreferences(app)
    private val stateMachine = VpnStateMachine()

    private interface BootComponent : BootReceiver_GeneratedInjector, dagger.hilt.internal.GeneratedComponent

    @Before
    fun setUp() {
        app.component = object : BootComponent {
            // The state machine is handed over through dagger.Lazy, so the receiver only reads it
            // when it is first needed.
            override fun injectBootReceiver(broadcastReceiver: BootReceiver) =
                BootReceiver_MembersInjector.injectVpnStateMachine(broadcastReceiver, dagger.Lazy { stateMachine })
        }
        // The factory's providers return the test's prefs and a fresh VpnNotificationManager, so
        // the worker writes to the same store the test reads.
        val restartFactory = VpnRestartWorker_AssistedFactory_Impl(VpnRestartWorker_Factory(Provider { prefs }, Provider { VpnNotificationManager(app) }))
        installTestWorkManager(app, mapOf(VpnRestartWorker::class.java.name to restartFactory))
    }

    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Waiting for the unique boot work keeps the boots in sequence, so each boot counts toward
        // the reboot-loop check.
        awaitUniqueWork(app, VpnRestartWorker.WORK_NAME_BOOT)
    }

    @Test
    fun bootRestartsTheVpnThatWasOnUntilARebootLoopIsSuppressedWithANotification() {
        prefs.setVpnEnabled(true)
        // With the VPN on, four boots give three START_VPN commands. The fourth boot is suppressed
        // and leaves notification 4211 instead.
        repeat(4) { boot() }
        // Drains every queued service start, stopping at the first null.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(List(3) { "com.brinefen.app.START_VPN" }, started.map { it.action })
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertNotNull(shadowOf(notifications).getNotification(4211))
    }

    @Test
    fun bootDoesNothingWhenTheVpnWasOff() {
        // setVpnEnabled is never called here, so no restart is expected.
        boot()
        assertNull(shadowOf(app).nextStartedService)
    }
}
