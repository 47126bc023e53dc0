/*
 * Builds, for Robolectric tests, the objects the VPN service path needs and hands them to
 * SmartVpnService. ShadowTunBuilder replaces VpnService.Builder: the address, route and DNS calls
 * are accepted without effect, and establish yields a pipe descriptor. VpnTestGraph's init first
 * prepares the native files, the Android ID, the backend content and an emptied remote-config
 * store, then constructs the shared objects in dependency order. wire installs a WorkManager and
 * sets the application's inject hook, which fills each service's Lazy fields through once. close
 * stops the components, empties the store again and shuts the backend, so one graph belongs to one
 * test.
 */
package com.brinefen.app.platform.vpn

import android.app.Application
import android.net.IpPrefix
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.provider.Settings
import backend.BackendStandIn
import backend.RuleFiles
import com.brinefen.app.data.repository.TrafficRulesRepository
import com.brinefen.app.di.BackendConfigModule
import com.brinefen.app.di.DnsCryptModule
import com.brinefen.app.platform.battery.VpnHeartbeatWorker
import com.brinefen.app.platform.battery.VpnHeartbeatWorker_AssistedFactory_Impl
import com.brinefen.app.platform.installTestWorkManager
import com.brinefen.app.platform.vpn.detection.LimitedNetworkDetector
import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService
import com.brinefen.app.platform.vpn.detection.ProxiedHttpPinger
import com.brinefen.app.platform.vpn.log.LogMaintenanceService
import dagger.Lazy
import java.io.File
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import stubs.NativeBinaries
import unnamed.AppLifecycleObserver
import unnamed.AppSettings
import unnamed.BatteryOptPreferences
import unnamed.BinaryInstaller
import unnamed.ByeDpiManager
import unnamed.ClashApiClient
import unnamed.ConfigFetcher
import unnamed.DeviceIdProvider
import unnamed.DnsCryptManager
import unnamed.DnsHealthMonitor
import unnamed.LibboxManager
import unnamed.NotificationPrefsStore
import unnamed.PortAvailabilityChecker
import unnamed.ProcessManager
import unnamed.RemoteConfigDefaults
import unnamed.RemoteConfigFetcher
import unnamed.RulesDownloader
import unnamed.RulesSettings
import unnamed.SignatureVerifier
import unnamed.SingboxConfigGenerator
import unnamed.TrafficRuleStore
import unnamed.TurboModeManager
import unnamed.VpnNotificationManager
import unnamed.VpnWatchdogAlarm

/**
 * The TUN device: VpnService.Builder keeps what it is given (the framework's own address parsing needs Android's
 * libcore) and establish hands out a pipe, as the platform hands out a TUN descriptor.
 */
@Implements(VpnService.Builder::class)
class ShadowTunBuilder {
    /**
     * Robolectric sets this to the real Builder being shadowed; every method below returns it so
     * the caller's chained calls keep working.
     */
    @RealObject
    lateinit var builder: VpnService.Builder

    /**
     * Accepts and drops the address; nothing is recorded, so a test cannot read back what the
     * service configured.
     */
    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addRoute(prefix: IpPrefix): VpnService.Builder = builder

    @Implementation
    fun excludeRoute(prefix: IpPrefix): VpnService.Builder = builder

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder

    /**
     * Each call opens a new pipe; index 0 of the array createPipe returns is its read side, and
     * that is what the service receives.
     */
    @Implementation
    fun establish(): ParcelFileDescriptor = ParcelFileDescriptor.createPipe()[0]
}

/**
 * The VPN path's objects as the app's graph builds them, over the stand-ins: the backend (remote config with a
 * sing-box template and ByeDPI strategy, rule files), the byedpi and dnscrypt-proxy executables, the libbox engine.
 */
class VpnTestGraph(val app: Application) : AutoCloseable {
    /**
     * A single BackendStandIn object, with serve called for both the remote-config API name and
     * the rules API name; init fills it through putConfig and RuleFiles.serve, and close shuts it.
     */
    val backend: BackendStandIn = BackendStandIn.start().serve("api.remote-config.example").serve("api.rules.example")
    /**
     * The generator, ByeDpiManager, the coordinator, ClashApiClient and the LimitedNetworkDetector
     * made in inject all get this one VpnNetworkConfig, so they read the same network settings.
     */
    val network = VpnNetworkConfig()
    val processes: ProcessManager
    val remote: RemoteConfigFetcher
    val rules: RulesDownloader
    val configFetcher: ConfigFetcher
    val dns: DnsCryptManager
    val generator: SingboxConfigGenerator
    val coordinator: VpnComponentCoordinator
    val clashApi: ClashApiClient

    init {
        // Order matters here: the binaries go into nativeLibraryDir, which must be repointed
        // first, and every object below that reads the Android ID, the backend or the store is
        // built only after those are prepared.
        NativeBinaries.installEngineLibrary()
        // Points nativeLibraryDir at a directory under filesDir; the next call reads the same
        // field, so the binaries land where the application info says native libraries are.
        app.applicationInfo.nativeLibraryDir = File(app.filesDir, "native").path
        NativeBinaries.install(File(app.applicationInfo.nativeLibraryDir))
        // Fixes ANDROID_ID in Robolectric's settings provider before any DeviceIdProvider is
        // created.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The served remote config carries two keys: the TEMPLATE below as the sing-box config,
        // and one ByeDPI strategy inside a JSON array.
        backend.putConfig(mapOf("singbox_config" to TEMPLATE, "byedpi" to """[{"title":"split","command":"-s1 -q1"}]"""))
        // A three-byte rule file whose name matches the rule_set path in TEMPLATE.
        RuleFiles.serve(backend, mapOf("geosite-test.srs" to byteArrayOf(1, 2, 3)))
        // The remote-config cache is a DataStore that the tests in this JVM share: start from an empty one.
        runBlocking {
            // edit is a suspend call, hence runBlocking; the store is cleared before
            // RemoteConfigDefaults.provide runs, so provide starts from an empty store rather than
            // from what an earlier test fetched.
            BackendConfigModule.provideRemoteConfigPreferences(app).store.edit { it.clear() }
            RemoteConfigDefaults(app).provide()
        }
        // DnsCryptManager, its DnsHealthMonitor and ByeDpiManager all share this ProcessManager.
        processes = ProcessManager(BinaryInstaller(app))
        // Fetches with a fresh OkHttpClient, the module's transport decryptor and a
        // SignatureVerifier, and keeps its results in the preferences that init has just cleared.
        remote = RemoteConfigFetcher(OkHttpClient(), BackendConfigModule.provideTransportDecryptor(),
            SignatureVerifier(), DeviceIdProvider(app), BackendConfigModule.provideRemoteConfigPreferences(app))
        rules = RulesDownloader(app, OkHttpClient(), SignatureVerifier(), DeviceIdProvider(app), RulesSettings(app))
        // ConfigFetcher reads through remote; inject hands both objects to the service under
        // different fields.
        configFetcher = ConfigFetcher(app, remote)
        dns = DnsCryptManager(processes, DnsCryptModule.provideDnsCryptConfigWriter(app),
            DnsHealthMonitor(processes, DnsCryptModule.provideMetricsClient(), DnsCryptModule.provideDnsProbe()))
        // The generator depends on network, rules and configFetcher, so those must exist before it
        // is built.
        generator = SingboxConfigGenerator(app, network, rules, TrafficRulesRepository(TrafficRuleStore(app)), configFetcher)
        // The coordinator gets dns and the generator from above, plus new ByeDpiManager,
        // LibboxManager and PortAvailabilityChecker objects; close calls its stopAll.
        coordinator = VpnComponentCoordinator(dns, ByeDpiManager(processes, app, network, AppSettings(remote)),
            LibboxManager(app), generator, PortAvailabilityChecker(), network)
        // Also used by the TurboModeManager that inject creates and by the one MainViewModelTest
        // builds.
        clashApi = ClashApiClient(network)
    }

    /**
     * Has [app] hand SmartVpnService these objects as the Hilt service component does, sharing the status [hub],
     * [stateMachine] and [prefs], and installs a WorkManager that runs the heartbeat worker the service schedules.
     */
    fun wire(app: VpnTestApplication, hub: VpnStatusHub, stateMachine: VpnStateMachine, prefs: BatteryOptPreferences) {
        // The heartbeat worker's factory gets a Provider that returns the same prefs the service
        // receives, so the worker and the service share one BatteryOptPreferences.
        installTestWorkManager(app, mapOf(
            VpnHeartbeatWorker::class.java.name to VpnHeartbeatWorker_AssistedFactory_Impl(dagger.internal.Provider { prefs })))
        // The hook captures hub, stateMachine and prefs. Each service the app injects gets new
        // once wrappers, but the graph's fields are shared across all of them.
        app.inject = { service -> inject(service, hub, stateMachine, prefs) }
    }

    /** As Hilt's Lazy: made on the first get(), the same object after. */
    private fun <T> once(make: () -> T): Lazy<T> {
        // Delegating to lazy runs make at most once, on the first read, using lazy's default
        // synchronized mode; later reads return the cached value.
        val value by lazy(make)
        // dagger.Lazy has a single get method, so the lambda converts to it; each get reads value.
        return Lazy { value }
    }

    private fun inject(service: SmartVpnService, hub: VpnStatusHub, stateMachine: VpnStateMachine, prefs: BatteryOptPreferences) {
        // Wrappers around graph fields return those shared instances. Wrappers that construct an
        // object, like this one, make a new instance for each injected service on its first get.
        service.settingsRepository = once { NotificationPrefsStore(app) }
        service.singboxConfigBuilder = once { generator }
        service.clashApiClient = once { clashApi }
        service.singboxFilesDataSource = once { rules }
        service.singboxConfigProvider = once { configFetcher }
        service.remoteConfigDataSource = once { remote }
        service.turboModeRepository = once { TurboModeManager(clashApi, app) }
        // MetricsTracker and ComponentHealthChecker watch the graph's coordinator, the same one
        // that close stops.
        service.metricsTracker = once { MetricsTracker(coordinator, AppLifecycleObserver()) }
        service.componentHealthChecker = once { ComponentHealthChecker(coordinator, dns) }
        service.networkMonitoringService =
            once { NetworkMonitoringService(LimitedNetworkDetector(ProxiedHttpPinger(), network), coordinator) }
        service.vpnStatusHub = once { hub }
        service.vpnNetworkConfig = once { network }
        service.vpnComponentCoordinator = once { coordinator }
        // The file name matches the one VpnServiceManager uses in MainViewModelTest, so the
        // service and the manager share the stop-reason file; the session file below is shared the
        // same way.
        service.vpnStopReasonStore = once { VpnStopReasonStore(File(app.filesDir, "vpn_stop_info.json")) }
        service.vpnNotificationManager = once { VpnNotificationManager(app) }
        service.logMaintenanceService = once { LogMaintenanceService() }
        service.vpnStateMachine = once { stateMachine }
        service.vpnSessionTracker = once { VpnSessionTracker(File(app.filesDir, "vpn_session_info.json")) }
        service.batteryOptPreferences = once { prefs }
        service.vpnWatchdogAlarm = once { VpnWatchdogAlarm(app) }
    }

    /** Stops the components and empties the remote-config cache again for the tests that follow. */
    override fun close() {
        // stopAll runs before the store is cleared and before the backend is closed; both suspend
        // calls need runBlocking.
        runBlocking {
            coordinator.stopAll()
            BackendConfigModule.provideRemoteConfigPreferences(app).store.edit { it.clear() }
        }
        backend.close()
    }

    /**
     * The rule_set path names geosite-test.srs, the same file that init serves through RuleFiles.
     */
    companion object {
        /** A sing-box config template as the remote config serves it (placeholders filled by the app). */
        val TEMPLATE = """
            {"log":{"output":"{{SINGBOX_LOG_PATH}}"},
             "inbounds":[{"type":"tun","tag":"socks-in","address":["172.19.0.1/30"],"auto_route":true},
                         {"type":"socks","tag":"socks-direct","listen":"127.0.0.1","listen_port":"{{SINGBOX_DIRECT_PORT}}"}],
             "outbounds":[{"type":"selector","tag":"byedpi-or-fulltunnel","outbounds":["byedpi","hosting-fulltunnel-urltest"]},
                          {"type":"socks","tag":"byedpi","server":"127.0.0.1","server_port":"{{BYEDPI_PORT}}"},
                          {"type":"direct","tag":"hosting-fulltunnel-urltest"},{"type":"direct","tag":"direct"}],
             "dns":{"servers":[{"tag":"local","address":"127.0.0.1","port":"{{DNSPROXY_PORT}}"}],"rules":[]},
             "route":{"rules":[{"action":"hijack-dns"},{"domain_suffix":"{{ALWAYS_DIRECT_DOMAINS}}","outbound":"direct"}],
                      "rule_set":[{"tag":"geosite-test","type":"local","path":"{{ASSET_PATH}}/geosite-test.srs"}]},
             "experimental":{"clash_api":{"external_controller":"127.0.0.1:{{CLASH_API_PORT}}"}}}
        """.trimIndent()
    }
}
