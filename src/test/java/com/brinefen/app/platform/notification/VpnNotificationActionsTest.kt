/*
 * Checks that NotificationActionReceiver turns each notification button broadcast into a start
 * command for SmartVpnService, and that an unknown button starts nothing. Broadcasts are delivered
 * on the main looper, so the looper is idled before the next started service is read.
 */
package com.brinefen.app.platform.notification

import android.app.Application
import android.content.Intent
import com.brinefen.app.platform.vpn.SmartVpnService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VpnNotificationActionsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun notificationButtonsBecomeServiceCommands() {
        // Maps each button suffix to the expected command suffix. CONNECT and DISCONNECT become
        // START_VPN and STOP_VPN, and the three turbo buttons keep their names.
        val commands = mapOf(
            "CONNECT" to "START_VPN", "DISCONNECT" to "STOP_VPN",
            "TURBO_ENABLE" to "TURBO_ENABLE", "TURBO_EXTEND" to "TURBO_EXTEND", "TURBO_STOP" to "TURBO_STOP",
        )
        for ((button, command) in commands) {
            // For example, com.brinefen.app.NOTIFICATION_DISCONNECT must produce
            // com.brinefen.app.STOP_VPN.
            app.sendBroadcast(Intent(app, NotificationActionReceiver::class.java).setAction("com.brinefen.app.NOTIFICATION_$button"))
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // nextStartedService removes the start it returns, so each pass sees only its own
            // command and the final null check sees nothing left over.
            val started = shadowOf(app).nextStartedService
            assertEquals(SmartVpnService::class.java.name, started.component!!.className)
            assertEquals("com.brinefen.app.$command", started.action)
        }
        // An action missing from the map must not start the service.
        app.sendBroadcast(Intent(app, NotificationActionReceiver::class.java).setAction("com.brinefen.app.NOTIFICATION_OTHER"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)
    }
}
