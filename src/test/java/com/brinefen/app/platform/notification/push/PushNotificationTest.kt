/*
 * Sends one push message through TumanFirebaseMessagingService, checks the notification it posts,
 * and then feeds that notification's first action button back through NotificationActionReceiver.
 * Each test sets a fake component on ComponentTestApplication before the service is built, because
 * injection runs when the service is created. The service gets a real
 * NotificationPermissionGateImpl and the receiver gets a handler map. With POST_NOTIFICATIONS
 * denied, the same path posts nothing.
 */
package com.brinefen.app.platform.notification.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.brinefen.app.platform.ComponentTestApplication
import com.brinefen.app.platform.ServiceComponentHost
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.components.ServiceComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DismissNotificationAction
import unnamed.NotificationActionHandler
import unnamed.NotificationPermissionGateImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class PushNotificationTest {
    private val app = RuntimeEnvironment.getApplication() as ComponentTestApplication
    private val notifications = app.getSystemService(NotificationManager::class.java)

    /**
     * Combines Hilt's ServiceComponent with the service's generated injector, so one object can
     * act as the component the service is injected from.
     */
    private interface PushServiceComponent : ServiceComponent, TumanFirebaseMessagingService_GeneratedInjector

    @Test
    fun pushMessageIsShownWithItsActionButtonsAndDismissButtonCancelsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Only the id dismiss has a handler. The second button's id reload_vpn is still carried in
        // its intent, but nothing here handles it.
        val handlers = mapOf<String, NotificationActionHandler>("dismiss" to DismissNotificationAction())
        val serviceComponent = object : PushServiceComponent {
            override fun injectTumanFirebaseMessagingService(service: TumanFirebaseMessagingService) {
                service.notificationPermissionGate = NotificationPermissionGateImpl(app)
            }
        }
        // The application component wraps the service component and also injects the receiver, so
        // the rebroadcast at the end is handled with the map above.
        app.component = object : ServiceComponentHost(serviceComponent), NotificationActionReceiver_GeneratedInjector {
            override fun injectNotificationActionReceiver(broadcastReceiver: NotificationActionReceiver) {
                broadcastReceiver.handlers = handlers
            }
        }

        val service = Robolectric.buildService(TumanFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Новости")
            putString("body", "Текст")
            // The id arrives as a string in the data bundle. The assertions then look up the
            // posted notification under the number 42.
            putString("notification_id", "42")
            // Buttons arrive as a JSON array. A button's optional params object travels to the
            // receiver as a JSON string.
            putString("actions", """[{"id":"dismiss","label":"Закрыть"},{"id":"reload_vpn","label":"Обновить","params":{"a":"b"}}]""")
            // An inbox style with two lines, which the test reads back as EXTRA_TEXT_LINES.
            putString("style", """{"type":"inbox","accent_color":"#FF0000","lines":["one","two"]}""")
        }))

        val posted = shadowOf(notifications).getNotification(42)
        assertNotNull(posted)
        assertEquals("Новости", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(2, posted.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.size)
        // The buttons keep the order of the JSON array.
        assertEquals(listOf("Закрыть", "Обновить"), posted.actions.map { it.title.toString() })

        // The button's broadcast reaches the push receiver, which runs the injected "dismiss" handler.
        val sent = shadowOf(posted.actions[0].actionIntent).savedIntent
        assertEquals("dismiss", sent.getStringExtra(NotificationActionReceiver.EXTRA_ACTION_ID))
        // The params object is passed on serialized, here exactly {"a":"b"}, under
        // EXTRA_PARAMS_JSON.
        assertEquals("{\"a\":\"b\"}", shadowOf(posted.actions[1].actionIntent).savedIntent.getStringExtra(NotificationActionReceiver.EXTRA_PARAMS_JSON))
        // Rebroadcasts a copy of the first button's saved intent. Once the main looper runs the
        // receiver, the dismiss handler must have cancelled notification 42.
        app.sendBroadcast(Intent(sent))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(notifications).getNotification(42))
    }

    @Test
    fun pushIsDroppedWithoutNotificationPermission() {
        // The gate reads the real permission state, so denying the permission here is what must
        // stop the post.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.component = ServiceComponentHost(object : PushServiceComponent {
            override fun injectTumanFirebaseMessagingService(service: TumanFirebaseMessagingService) {
                service.notificationPermissionGate = NotificationPermissionGateImpl(app)
            }
        })
        // The message carries a title and id 5 but must leave no notification 5 behind.
        Robolectric.buildService(TumanFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("title", "x"); putString("notification_id", "5") }))
        assertNull(shadowOf(notifications).getNotification(5))
    }
}
