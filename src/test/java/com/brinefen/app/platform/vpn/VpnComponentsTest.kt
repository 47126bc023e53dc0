/*
 * Tests the VPN building blocks one at a time, without SmartVpnService: the engine through
 * LibboxManager, its clash API driven by TurboModeManager and ClashApiClient, dnscrypt-proxy as a
 * child process with its health probe, log truncation, and the coordinator's rollback when one
 * component fails. Results are checked from outside, by connecting to loopback ports from
 * VpnNetworkConfig and reading the clash API over HTTP.
 */
package com.brinefen.app.platform.vpn

import android.app.Application
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.brinefen.app.di.DnsCryptModule
import com.brinefen.app.platform.vpn.log.LogMaintenanceService
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.NativeBinaries
import unnamed.BinaryInstaller
import unnamed.ClashApiClient
import unnamed.DnsCryptConfig
import unnamed.DnsCryptManager
import unnamed.DnsHealthMonitor
import unnamed.LibboxManager
import unnamed.ProbeResult
import unnamed.ProcessManager
import unnamed.TurboModeManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VpnComponentsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val network = VpnNetworkConfig()

    private fun isOpen(port: Int) = runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 500) } }.isSuccess

    private fun clash(path: String) = JSONObject(URL("http://127.0.0.1:${network.clashApiPort}$path").readText())

    @Test
    fun turboAndWhitelistSwitchTheEngineSelectorAndMode() = runBlocking {
        // A minimal engine config: a socks inbound on the direct port, a selector over byedpi and
        // the full tunnel, and the clash controller. It has no tun inbound, and the provider below
        // throws if asked for a TUN builder.
        val config = JSONObject()
            .put("inbounds", JSONArray().put(JSONObject().put("type", "socks").put("tag", "socks-direct")
                .put("listen", "127.0.0.1").put("listen_port", network.singboxDirectPort)))
            .put("outbounds", JSONArray().put(JSONObject().put("type", "selector").put("tag", "byedpi-or-fulltunnel")
                .put("outbounds", JSONArray().put("byedpi").put("hosting-fulltunnel-urltest"))))
            .put("experimental", JSONObject().put("clash_api", JSONObject()
                .put("external_controller", "127.0.0.1:${network.clashApiPort}")))
        val tunBuilder = object : TunBuilderProvider {
            override fun createTunBuilder(): VpnService.Builder = error("no tun inbound")
            override fun establishTun(builder: VpnService.Builder): ParcelFileDescriptor? = null
        }
        // The engine library has to be installed before LibboxManager starts it.
        NativeBinaries.installEngineLibrary()
        val libbox = LibboxManager(app)
        libbox.startVpn(config.toString(), Robolectric.setupService(VpnService::class.java), tunBuilder).getOrThrow()
        assertTrue(isOpen(network.singboxDirectPort))
        val clashApi = ClashApiClient(network)
        val turbo = TurboModeManager(clashApi, app)

        // Activating turbo moves the selector to the full tunnel, and deactivating moves it back
        // to byedpi.
        turbo.activate().getOrThrow()
        assertTrue(turbo.state.value.isActive)
        assertEquals("hosting-fulltunnel-urltest", clash("/proxies/byedpi-or-fulltunnel").getString("now"))
        turbo.deactivate().getOrThrow()
        assertEquals("byedpi", clash("/proxies/byedpi-or-fulltunnel").getString("now"))

        // Whitelist and normal are set through the clash configs endpoint and read back from it.
        clashApi.enableWhitelistMode().getOrThrow()
        assertEquals("whitelist", clash("/configs").getString("mode"))
        clashApi.enableNormalMode().getOrThrow()
        assertEquals("normal", clash("/configs").getString("mode"))

        libbox.stop().getOrThrow()
        assertFalse(libbox.started)
        // After stop, the clash API no longer answers, so the request fails.
        assertTrue(runCatching { clash("/configs") }.isFailure)
    }

    private fun dnsCrypt(processes: ProcessManager) =
        DnsCryptManager(processes, DnsCryptModule.provideDnsCryptConfigWriter(app),
            DnsHealthMonitor(processes, DnsCryptModule.provideMetricsClient(), DnsCryptModule.provideDnsProbe()))

    private fun dnsConfig(logDir: File) = DnsCryptConfig(network.dnsCryptPort, network.singboxDirectPort,
        logDir.absolutePath, network.dnsCryptMonitorPort, network.dnsCryptMonitorPassword)

    @Test
    fun dnscryptProxyRunsAsAProcessReportsHealthAndStops() = runBlocking {
        // Points the native library dir at a writable folder so the installed binaries are found
        // there.
        app.applicationInfo.nativeLibraryDir = File(app.filesDir, "native").path
        NativeBinaries.install(File(app.applicationInfo.nativeLibraryDir))
        val processes = ProcessManager(BinaryInstaller(app))
        val manager = dnsCrypt(processes)
        val logDir = File(app.filesDir, "logs")
        val config = dnsConfig(logDir)

        manager.start(config, logDir).getOrThrow()
        assertTrue(processes.isRunning("dnscrypt-proxy"))
        // A freshly started proxy must probe as Healthy with this same config.
        assertEquals(ProbeResult.Healthy, manager.healthMonitor.checkHealth(config))

        manager.stop()
        assertFalse(processes.isRunning("dnscrypt-proxy"))
        assertFalse(isOpen(network.dnsCryptMonitorPort))
        // Once stopped, restartProxy returns false.
        assertFalse(manager.restartProxy(logDir))
    }

    @Test
    fun aLogPastItsSizeTriggerKeepsOnlyItsNewestBytesAndASmallerOneIsLeftAlone() {
        // With a trigger of 50 and a target of 6, the 86-byte log (20 × 4 + 6) is over the trigger
        // and keeps only its last 6 bytes, newest. The 4-byte log is left alone.
        val maintenance = LogMaintenanceService().apply { sizeTrigger = 50; targetSize = 6 }
        val big = File(app.filesDir, "singbox.log").apply { writeText("old-".repeat(20) + "newest") }
        val small = File(app.filesDir, "byedpi.log").apply { writeText("tiny") }
        maintenance.truncateIfNeeded(big)
        maintenance.truncateIfNeeded(small)
        assertEquals("newest", big.readText())
        assertEquals("tiny", small.readText())
    }

    @Test
    @Config(shadows = [ShadowTunBuilder::class])
    fun aComponentThatFailsToStartRollsBackTheOthersWithItsReason() = runBlocking {
        // use closes the graph even when an assertion fails.
        VpnTestGraph(app).use { graph ->
            File(app.applicationInfo.nativeLibraryDir, "libdnscrypt-proxy.so").delete()
            // Waits up to 10 s for the remote configs to contain singbox_config, which the config
            // preparation below needs.
            withTimeout(10_000) { graph.remote.configs.first { it.containsKey("singbox_config") } }
            graph.rules.forceDownloadRules().getOrThrow()
            val config = graph.coordinator.prepareSingboxConfig(File(app.filesDir, "config")).getOrThrow()

            // The test service supplies a real VpnService.Builder, which ShadowTunBuilder handles
            // under Robolectric.
            val result = graph.coordinator.startAll(config.absolutePath, Robolectric.setupService(TunTestService::class.java))

            // The failure reports the missing dnscrypt-proxy binary by name.
            assertTrue(result.exceptionOrNull()!!.message!!.contains("Binary dnscrypt-proxy not found"))
            // byedpi and the engine, which can start before dnscrypt-proxy fails, are shut down
            // again.
            assertFalse(graph.processes.isRunning("byedpi"))
            assertFalse(isOpen(graph.network.clashApiPort) || isOpen(graph.network.singboxDirectPort))
        }
    }
}

/** A VpnService that hands libbox its TUN builder, as SmartVpnService does. */
class TunTestService : VpnService(), TunBuilderProvider {
    /**
     * Builder is VpnService's inner class, so each call returns a new builder bound to this
     * service.
     */
    override fun createTunBuilder() = Builder()

    /**
     * Returns whatever establish() gives, which may be null.
     */
    override fun establishTun(builder: VpnService.Builder): ParcelFileDescriptor? = builder.establish()
}
