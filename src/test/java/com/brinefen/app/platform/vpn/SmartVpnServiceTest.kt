/*
 * Runs SmartVpnService end to end under Robolectric against VpnTestGraph, with its helper
 * processes and loopback ports. VpnTestApplication gives Hilt a service component whose injector
 * calls the inject lambda. VpnServiceHarness wires the graph before building the service, then
 * drives it with start commands and polls the shared state machine, status hub, preferences and
 * ports. Scenarios that touch process-wide state sit in separate classes. ShadowUidTraffic
 * replaces the per-app traffic counters so a test can set the received byte count.
 */
package com.brinefen.app.platform.vpn

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.TrafficStats
import android.text.format.Formatter
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brinefen.app.domain.model.VpnStatus
import com.google.firebase.provider.FirebaseInitProvider
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import unnamed.BatteryOptPreferences
import unnamed.NotificationPrefsStore

/** Hands SmartVpnService the dependencies the test builds, as the Hilt service component does. */
class VpnTestApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Called when the component injects a service. Reading it before assignment throws, so it must
     * be set before any SmartVpnService is created.
     */
    lateinit var inject: (SmartVpnService) -> Unit

    /**
     * Answers Hilt's entry-point lookup with a builder that ignores the service passed to it and
     * builds a new Injector on every build call.
     */
    override fun generatedComponent(): Any =
        object : ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
            override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build(): ServiceComponent = Injector()
            }
        }

    /**
     * An inner class, so it can reach inject. Each injection uses whatever lambda is assigned at
     * that moment.
     */
    inner class Injector : ServiceComponent, SmartVpnService_GeneratedInjector {
        override fun injectSmartVpnService(smartVpnService: SmartVpnService) = inject(smartVpnService)
    }
}

/** SmartVpnService over the test graph, with the state its tests read. */
abstract class VpnServiceHarness {
    /**
     * The cast only succeeds when the test class is configured with VpnTestApplication, as every
     * subclass here is.
     */
    protected val app = RuntimeEnvironment.getApplication() as VpnTestApplication
    protected val graph = VpnTestGraph(app)
    protected val network = graph.network
    protected val hub = VpnStatusHub()
    protected val stateMachine = VpnStateMachine()
    protected val prefs = BatteryOptPreferences(app)

    /**
     * Closes the graph after every test so its processes and ports are released before the next
     * test.
     */
    @After
    fun stop() = graph.close()

    protected fun wire() {
        // Hands the app, hub, state machine and prefs to the graph so the service is injected with
        // these same instances, which the assertions read.
        graph.wire(app, hub, stateMachine, prefs)
    }

    /**
     * A port counts as open when a TCP connect to loopback succeeds within 500 ms.
     */
    protected fun isOpen(port: Int) = runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 500) } }.isSuccess

    /**
     * Polls for up to 30 s, idling the main looper between 50 ms sleeps so main-thread work keeps
     * running. The final assertion turns a timeout into a test failure.
     */
    protected fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /**
     * Requires both the lifecycle state and the hub's published status, since the two are updated
     * separately.
     */
    protected fun isRunning() = stateMachine.stateFlow.value == VpnLifecycleState.RUNNING && hub.status.value is VpnStatus.Running

    /** Wires the service, starts it with START_VPN and waits until it runs. */
    protected fun startRunning(): ServiceController<SmartVpnService> {
        wire()
        // Wiring has to happen first because create() triggers injection. startCommand(0, 1)
        // delivers ACTION_START as start id 1.
        return Robolectric.buildService(SmartVpnService::class.java, Intent(SmartVpnService.ACTION_START))
            .create().startCommand(0, 1).also { awaitUntil(::isRunning) }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = VpnTestApplication::class, shadows = [ShadowTunBuilder::class])
class SmartVpnServiceTest : VpnServiceHarness() {
    /**
     * Reads the current choice of the byedpi-or-fulltunnel selector from the engine's clash API.
     */
    private fun selector() =
        JSONObject(URL("http://127.0.0.1:${network.clashApiPort}/proxies/byedpi-or-fulltunnel").readText()).getString("now")

    /**
     * single() fails unless vpn_heartbeat_check has exactly one work entry.
     */
    private fun heartbeatWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("vpn_heartbeat_check").get().single().state

    @Test
    fun connectRunsEveryComponentTurboReachesTheEngineAndDisconnectClosesThemWithItsReason() {
        val service = startRunning()
        assertTrue(graph.processes.isRunning("byedpi") && graph.processes.isRunning("dnscrypt-proxy"))
        assertTrue(isOpen(network.clashApiPort) && isOpen(network.singboxDirectPort) && isOpen(network.byedpiPort))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Once the service is up, notification 1 must carry two action buttons.
        awaitUntil { notifications.getNotification(1)?.actions?.size == 2 }
        // the boot, heartbeat and watchdog restarts are armed
        awaitUntil { prefs.getLastHeartbeatMillis() > 0 }
        // Both the shutdown-restart flag and the running flag are set while the service runs.
        assertTrue(prefs.wasVpnEnabledBeforeShutdown() && prefs.isVpnRunning())
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // An alarm is scheduled and the heartbeat work is not cancelled.
        assertTrue(alarms.nextScheduledAlarm != null && heartbeatWork() != WorkInfo.State.CANCELLED)

        // Each later command uses the next start id: 2 for turbo, 3 for the stop.
        service.withIntent(Intent(SmartVpnService.ACTION_TURBO_ENABLE)).startCommand(0, 2)
        // Turbo switches the selector to hosting-fulltunnel-urltest, the same switch
        // VpnComponentsTest checks directly on the engine.
        awaitUntil { selector() == "hosting-fulltunnel-urltest" }

        service.withIntent(Intent(SmartVpnService.ACTION_STOP).putExtra(SmartVpnService.EXTRA_STOP_REASON, "Tile toggle"))
            .startCommand(0, 3)
        // Waits for both IDLE and a Stopped status before checking the teardown.
        awaitUntil { stateMachine.stateFlow.value == VpnLifecycleState.IDLE && hub.status.value is VpnStatus.Stopped }
        // The stop reason reaches the hub status, and below it is also stored as reason in
        // vpn_stop_info.json.
        assertEquals(VpnStatus.Stopped("Tile toggle"), hub.status.value)
        assertFalse(prefs.wasVpnEnabledBeforeShutdown() || prefs.isVpnRunning())
        // Stopping clears the alarm and cancels the heartbeat work that the start armed.
        assertNull(alarms.nextScheduledAlarm)
        assertEquals(WorkInfo.State.CANCELLED, heartbeatWork())
        assertEquals("Tile toggle", JSONObject(File(app.filesDir, "vpn_stop_info.json").readText()).getString("reason"))
        assertFalse(graph.processes.isRunning("byedpi") || graph.processes.isRunning("dnscrypt-proxy"))
        // The monitor port is checked closed here, while the start only checked the clash, direct
        // and byedpi ports open.
        assertFalse(isOpen(network.clashApiPort) || isOpen(network.singboxDirectPort) || isOpen(network.dnsCryptMonitorPort))
    }
}

/** Its own class, so its own JVM: the remote-config and settings DataStores and the engine's state are process-wide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnTestApplication::class, shadows = [ShadowTunBuilder::class])
class SmartVpnServiceReconnectTest : VpnServiceHarness() {
    @Test
    fun reconnectRestartsTheComponentsAndComesBackRunning() {
        val service = startRunning()

        // First waits for the state to leave RUNNING, so the next isRunning wait can only pass on
        // the run after the reconnect.
        service.withIntent(Intent(SmartVpnService.ACTION_RECONNECT)).startCommand(0, 2)
        awaitUntil { stateMachine.stateFlow.value != VpnLifecycleState.RUNNING }
        awaitUntil(::isRunning)
        assertTrue(graph.processes.isRunning("byedpi") && graph.processes.isRunning("dnscrypt-proxy"))
        assertTrue(isOpen(network.clashApiPort) && isOpen(network.singboxDirectPort))

        service.withIntent(Intent(SmartVpnService.ACTION_STOP)).startCommand(0, 3)
        awaitUntil { stateMachine.stateFlow.value == VpnLifecycleState.IDLE }
    }
}

/** Its own class, so its own JVM: the remote-config and settings DataStores and the engine's state are process-wide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnTestApplication::class, shadows = [ShadowTunBuilder::class])
class SmartVpnServiceReloadTest : VpnServiceHarness() {
    @Test
    fun aNewSingboxConfigFetchedWhileRunningIsReloadedIntoTheEngine() {
        val service = startRunning()
        // Lists the selector's members, where a reloaded config shows up.
        fun options() = JSONObject(URL("http://127.0.0.1:${network.clashApiPort}/proxies/byedpi-or-fulltunnel").readText())
            .getJSONArray("all").toString()
        assertFalse("reloaded" in options())

        // Publishes a config that adds a direct outbound tagged reloaded and puts it first in the
        // selector. Both replacements only match the exact spelling used in TEMPLATE.
        graph.backend.putConfig(mapOf("singbox_config" to VpnTestGraph.TEMPLATE
            .replace("\"outbounds\":[\"byedpi\",", "\"outbounds\":[\"reloaded\",\"byedpi\",")
            .replace("{\"type\":\"direct\",\"tag\":\"direct\"}", "{\"type\":\"direct\",\"tag\":\"direct\"},{\"type\":\"direct\",\"tag\":\"reloaded\"}")))
        // fetchRemoteConfig returns true for a successful fetch, and the running service then
        // applies the new config.
        assertTrue(runBlocking { graph.remote.fetchRemoteConfig() })
        // runCatching treats a failed request while the engine reloads as not yet reloaded.
        awaitUntil { runCatching { "reloaded" in options() }.getOrDefault(false) }
        // Reloading leaves the lifecycle in RUNNING rather than going through a restart.
        assertEquals(VpnLifecycleState.RUNNING, stateMachine.stateFlow.value)

        service.withIntent(Intent(SmartVpnService.ACTION_STOP)).startCommand(0, 2)
        awaitUntil { stateMachine.stateFlow.value == VpnLifecycleState.IDLE }
    }
}

/** Its own class, so its own JVM: the remote-config and settings DataStores and the engine's state are process-wide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnTestApplication::class, shadows = [ShadowTunBuilder::class])
class SmartVpnServiceNotificationTest : VpnServiceHarness() {
    @Test
    @Config(shadows = [ShadowTunBuilder::class, ShadowUidTraffic::class])
    fun detailedNotificationsShowTheSessionTrafficInTheStatusAndTheNotification() {
        // Turned on before the start so the service shows detailed notifications from the
        // beginning.
        runBlocking { NotificationPrefsStore(app).setDetailedConnectionNotificationsEnabled(true) }
        // 5,000 bytes already counted before the session starts.
        ShadowUidTraffic.rx = 5_000
        val service = startRunning()

        // The status must then show exactly 3,000,000, which means the session counts from the
        // value seen at start: 3,005,000 − 5,000.
        ShadowUidTraffic.rx += 3_000_000
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) // the tracker samples every 3 s on the main looper
        awaitUntil { (hub.status.value as? VpnStatus.Running)?.metrics?.rxBytes == 3_000_000L }
        // The notification text must contain the same size formatted for this context.
        val total = Formatter.formatShortFileSize(app, 3_000_000)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitUntil { notifications.getNotification(1)?.extras?.getCharSequence("android.text")?.contains(total) == true }

        service.withIntent(Intent(SmartVpnService.ACTION_STOP)).startCommand(0, 2)
        awaitUntil { stateMachine.stateFlow.value == VpnLifecycleState.IDLE }
    }
}

/** Its own class, so its own JVM: the default FirebaseApp it starts, with Crashlytics, lives for the whole process. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnTestApplication::class, shadows = [ShadowTunBuilder::class])
class SmartVpnServiceFailureTest : VpnServiceHarness() {
    @Test
    fun aComponentThatFailsToStartEndsTheStartInFailedWithItsReason() {
        wire()
        // The process starts the manifest's providers; the failure is reported to Crashlytics through the default app.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.brinefen.app.firebaseinitprovider")
        // Removing the dnscrypt-proxy library makes that component fail to start.
        File(app.applicationInfo.nativeLibraryDir, "libdnscrypt-proxy.so").delete()
        val service = Robolectric.buildService(SmartVpnService::class.java, Intent(SmartVpnService.ACTION_START))
            .create().startCommand(0, 1).get()

        awaitUntil { stateMachine.stateFlow.value == VpnLifecycleState.FAILED }
        val status = hub.status.value as VpnStatus.Stopped
        // The reason must start with Failed: and name the component. The reason also serves as the
        // assertion's message.
        assertTrue(status.reason, status.reason!!.startsWith("Failed: ") && "dnscrypt-proxy" in status.reason!!)
        val stopInfo = JSONObject(File(app.filesDir, "vpn_stop_info.json").readText())
        // The stored reason is the code provider_failed, while the component's name goes into
        // errorMessage.
        assertEquals("provider_failed", stopInfo.getString("reason"))
        assertTrue("dnscrypt-proxy" in stopInfo.getString("errorMessage"))
        // Parts that started earlier are rolled back: byedpi is gone and the clash API is closed.
        assertFalse(graph.processes.isRunning("byedpi") || isOpen(network.clashApiPort))
        // The failed start ends with the service stopping itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}

/** The device's per-app traffic counters, which the platform keeps and Robolectric does not. */
@Implements(TrafficStats::class)
class ShadowUidTraffic {
    companion object {
        /**
         * Returned for every uid. It is a companion field, so a value set in one test stays for
         * later tests in the same JVM.
         */
        var rx = 0L

        @JvmStatic @Implementation
        fun getUidRxBytes(uid: Int): Long = rx

        @JvmStatic @Implementation
        fun getUidTxBytes(uid: Int): Long = 0L
    }
}
