/*
 * Runs the VPN as a foreground VpnService and drives the start, stop and reconnect of its native
 * components. onStartCommand promotes the service to the foreground and then sends each intent
 * action to startVpn, stopVpn, reconnectVpn or a turbo-mode call. startVpn passes a state-machine
 * guard, refreshes the config, makes sure rule files exist and writes the singbox config. It then
 * starts DefaultNetworkMonitor and the components, sets the Clash mode, starts the health,
 * metrics, status, network, config and log watchers, and arms the background restarts. stopVpn
 * disarms those restarts, then cancels and joins the start job before running stopVpnBody. All
 * coroutines share serviceScope, which onCreate creates and onDestroy cancels only after any
 * active stop job has finished.
 */
package com.brinefen.app.platform.vpn

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brinefen.app.domain.model.TurboMode
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.battery.VpnHeartbeatWorker
import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService
import com.brinefen.app.platform.vpn.log.LogMaintenanceService
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BatteryOptPreferences
import unnamed.ConfigFetcher
import unnamed.DefaultNetworkMonitor
import unnamed.ForegroundNotifications
import unnamed.NotificationPreferences
import unnamed.NotificationPrefsStore
import unnamed.RemoteConfigFetcher
import unnamed.RulesDownloader
import unnamed.SelectorRepository
import unnamed.SingboxConfigGenerator
import unnamed.TvDetector
import unnamed.TurboModeManager
import unnamed.VpnNotificationManager
import unnamed.VpnWatchdogAlarm
import unnamed.AppLog
import unnamed.settingsDataStore
import unnamed.toSettings

@AndroidEntryPoint
class SmartVpnService : Hilt_SmartVpnService(), TunBuilderProvider {
    // Injected dependencies
    @Inject
    lateinit var settingsRepository: Lazy<NotificationPreferences>

    /**
     * Every dependency is a dagger Lazy, so each one is created on its first get() and that same
     * instance is returned on later calls.
     */
    @Inject
    lateinit var singboxConfigBuilder: Lazy<SingboxConfigGenerator>

    /**
     * Used only to switch between whitelist and normal mode: at start, and when
     * handleNetworkModeChange runs.
     */
    @Inject
    lateinit var clashApiClient: Lazy<SelectorRepository>

    @Inject
    lateinit var singboxFilesDataSource: Lazy<RulesDownloader>

    @Inject
    lateinit var singboxConfigProvider: Lazy<ConfigFetcher>

    @Inject
    lateinit var remoteConfigDataSource: Lazy<RemoteConfigFetcher>

    @Inject
    lateinit var turboModeRepository: Lazy<TurboModeManager>

    @Inject
    lateinit var metricsTracker: Lazy<MetricsTracker>

    @Inject
    lateinit var componentHealthChecker: Lazy<ComponentHealthChecker>

    @Inject
    lateinit var networkMonitoringService: Lazy<NetworkMonitoringService>

    @Inject
    lateinit var vpnStatusHub: Lazy<VpnStatusHub>

    @Inject
    lateinit var vpnNetworkConfig: Lazy<VpnNetworkConfig>

    @Inject
    lateinit var vpnComponentCoordinator: Lazy<VpnComponentCoordinator>

    @Inject
    lateinit var vpnStopReasonStore: Lazy<VpnStopReasonStore>

    @Inject
    lateinit var vpnNotificationManager: Lazy<VpnNotificationManager>

    @Inject
    lateinit var logMaintenanceService: Lazy<LogMaintenanceService>

    /**
     * Guards the lifecycle: beginStart and beginStop return false to reject a call,
     * resolveStartupSuccess and resolveStartupFailure settle a start, and markIdle lets a new
     * start through.
     */
    @Inject
    lateinit var vpnStateMachine: Lazy<VpnStateMachine>

    @Inject
    lateinit var vpnSessionTracker: Lazy<VpnSessionTracker>

    @Inject
    lateinit var batteryOptPreferences: Lazy<BatteryOptPreferences>

    /**
     * Scheduled after a successful start and cancelled by every stopVpn call that passes the
     * beginStop guard.
     */
    @Inject
    lateinit var vpnWatchdogAlarm: Lazy<VpnWatchdogAlarm>

    /** The VPN status flow — delegates to [VpnStatusHub.status]. */
    val vpnStatus: StateFlow<VpnStatus> get() = vpnStatusHub.get().status

    /**
     * Resolved on first use under filesDir; reloadSingboxWithNewConfig generates its config into
     * this directory and reloads singbox.json from it.
     */
    internal val configDir: File by lazy {
        File(filesDir, "config")
    }

    /** Hash of the current config to detect changes */
    internal var currentConfigHash: Int = 0

    /** Current whitelist mode state */
    private var isWhitelistMode = false

    /** NetworkCallback for network/doze state change detection */
    private var networkChangeCallback: ConnectivityManager.NetworkCallback? = null

    /** HandlerThread for running network/doze callbacks off the main thread */
    private var networkCallbackThread: HandlerThread? = null

    /**
     * Non-null from onCreate until onDestroy. Every launch goes through ?. or an early return, so
     * work requested after onDestroy is silently dropped.
     */
    private var serviceScope: CoroutineScope? = null

    /** The running stop body, which onDestroy lets finish. */
    private var stopJob: Job? = null

    /** The running start body, which a stop ends before it tears the components down. */
    private var startJob: Job? = null

    /** The running config observer, replaced on each start. */
    private var configObservationJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        AppLog.i("SmartVpnService created")

        // SupervisorJob keeps one failing child from cancelling its siblings; children start on
        // the main thread unless they switch context.
        serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // Initialization work runs on IO
        serviceScope?.launch {
            // The work runs inside withContext(IO), so the main thread is not held while it runs.
            withContext(Dispatchers.IO) {
                with(OnCreateConfigDirLambda(this@SmartVpnService)) { invoke() }
            }
        }

        // Combine VPN status with settings and turbo mode
        serviceScope?.launch {
            // combine emits only after all three flows have produced a value, and again whenever
            // any of them changes. The equality check then drops repeats, so the collector sees
            // only real changes in notification state.
            combine(
                vpnStatusHub.get().status,
                (settingsRepository.get() as NotificationPrefsStore).context.settingsDataStore.data
                    .map { preferences -> preferences.toSettings() },
                turboModeRepository.get().state, // Observe Turbo mode for notification updates
            ) { status, settings, turboActive ->
                NotificationStateCombiner().invoke(status, settings, turboActive)
            }
                .distinctUntilChanged { old, new -> old == new }
                .collect { freshStatus ->
                    NotificationStateCollector(this@SmartVpnService).emit(freshStatus)
                }
        }

        // While RUNNING, the heartbeat that VpnHeartbeatWorker and the watchdog alarm check is kept fresh.
        serviceScope?.launch {
            // collectLatest cancels the running loop whenever a new state arrives, so the loop
            // stops within one delay after RUNNING ends. The heartbeat is written first and then
            // every 60 s.
            vpnStateMachine.get().stateFlow.collectLatest { state ->
                while (state == VpnLifecycleState.RUNNING) {
                    batteryOptPreferences.get().recordHeartbeat()
                    delay(HEARTBEAT_INTERVAL_MS)
                }
            }
        }
    }

    /**
     * Gives TunBuilderProvider callers a fresh VpnService.Builder. establishTun returns whatever
     * establish() returns, which is null when the VPN has not been prepared.
     */
    override fun createTunBuilder() = Builder()

    override fun establishTun(builder: VpnService.Builder) = builder.establish()

    override fun onDestroy() {
        AppLog.i("SmartVpnService destroyed")
        // stopVpn does nothing when beginStop rejects it, for example when a stop is already under
        // way.
        stopVpn()
        val scope = serviceScope
        // Clearing the field makes later callbacks and intents launch nothing, while the captured
        // scope stays alive for a running stop job.
        serviceScope = null
        // A stop body that is still running (this stop, or one from onRevoke or STOP_VPN) finishes
        // stopping the components before the scope goes.
        stopJob?.takeIf { it.isActive }?.invokeOnCompletion { scope?.cancel() } ?: scope?.cancel()
        // markIdle runs at once, even while the stop job is still finishing in the background.
        vpnStateMachine.get().markIdle()
        super.onDestroy()
    }

    override fun onRevoke() {
        AppLog.w("VPN permission revoked")
        // The Stopped status is set before stopVpn, so the revocation reason is published even if
        // beginStop rejects the stop.
        vpnStatusHub.get().setStatus(VpnStatus.Stopped("VPN permission revoked"))
        stopVpn("VPN permission revoked")
        super.onRevoke()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // Always promote to foreground immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Promotion happens on every command, before the action is read, and also for a null
            // intent. On Android 14 and later it goes through ForegroundNotifications; earlier
            // versions call startForeground with notification id 1.
            ForegroundNotifications.promoteToForeground(
                this,
                vpnNotificationManager.get().buildNotification(
                    VpnStatus.Idle,
                    false,
                    TurboMode.Inactive,
                ),
            )
        } else {
            startForeground(
                1,
                vpnNotificationManager.get().buildNotification(
                    VpnStatus.Idle,
                    false,
                    TurboMode.Inactive,
                ),
            )
        }

        when (intent?.action) {
            ACTION_START -> startVpn()
            // A stop intent that carries no reason extra falls back to "User stopped".
            ACTION_STOP -> stopVpn(intent.getStringExtra(EXTRA_STOP_REASON) ?: "User stopped")
            ACTION_RECONNECT -> reconnectVpn()
            // Turbo actions run on serviceScope and return at once; they are dropped when the
            // scope is null.
            ACTION_TURBO_ENABLE -> {
                serviceScope?.launch {
                    turboModeRepository.get().activate()
                }
            }

            ACTION_TURBO_EXTEND -> {
                serviceScope?.launch {
                    turboModeRepository.get().extend()
                }
            }

            ACTION_TURBO_STOP -> {
                serviceScope?.launch {
                    turboModeRepository.get().deactivate()
                }
            }
        }
        // START_STICKY lets the system recreate the service after it is killed. The redelivered
        // intent is null, matches no action here, and leaves the service idle in the foreground.
        return START_STICKY
    }

    /**
     * Tears down the watchers, DefaultNetworkMonitor and the components in the same order as a
     * start failure, then starts again. Unlike stopVpn, it does not go through beginStop and
     * leaves the enabled and running flags, watchdog alarm and heartbeat work in place.
     */
    private fun reconnectVpn() {
        val scope = serviceScope ?: return
        scope.launch {
            try {
                AppLog.i("Reconnecting VPN to apply config changes")

                // Show Starting state before the Stop→Start cycle
                vpnStatusHub.get().setStatus(VpnStatus.Starting)

                // Stop components without marking Idle
                unregisterNetworkChangeCallback()
                // Stop the default network monitor
                if (DefaultNetworkMonitor.networkCallback != null) {
                    // unregisterNetworkCallback throws when the callback is not registered. The
                    // error is only logged so that teardown continues.
                    try {
                        DefaultNetworkMonitor.connectivityManager
                            ?.unregisterNetworkCallback(DefaultNetworkMonitor.networkCallback!!)
                    } catch (e: Exception) {
                        AppLog.e(e, "DefaultNetworkMonitor: Failed to unregister callback")
                    }
                }
                // The thread and all shared fields of DefaultNetworkMonitor are cleared, so the
                // DefaultNetworkMonitor.start call in the next startVpn begins with empty fields.
                DefaultNetworkMonitor.handlerThread?.quitSafely()
                DefaultNetworkMonitor.handlerThread = null
                DefaultNetworkMonitor.networkCallback = null
                DefaultNetworkMonitor.connectivityManager = null
                DefaultNetworkMonitor.defaultNetwork = null
                AppLog.i("DefaultNetworkMonitor: Stopped monitoring default network")
                networkMonitoringService.get().stop()
                logMaintenanceService.get().stop()
                componentHealthChecker.get().stop()
                metricsTracker.get().stop()
                vpnStatusHub.get().stopCombining()
                withContext(Dispatchers.IO) {
                    // Components are stopped on IO only after the watchers that read them have
                    // stopped.
                    stopComponents()
                }

                // Reset guard so startVpn() is allowed to run, then connect
                vpnStateMachine.get().markIdle()
                // startVpn launches its own start job and returns at once, so errors during the
                // new start are handled in startVpn's catch, not the one below.
                startVpn()
            } catch (e: Exception) {
                AppLog.e(e, "Failed to reconnect VPN")
                vpnStateMachine.get().markIdle()
                vpnStatusHub.get().setStatus(VpnStatus.Stopped("Reconnect failed: ${e.message}"))
                stopSelf()
            }
        }
    }

    private fun startConfigObservation() {
        // Cancelling the previous observer keeps a single collector alive across repeated starts.
        configObservationJob?.cancel()
        configObservationJob = serviceScope?.launch {
            singboxConfigProvider.get().remoteConfigDataSource.observeConfigValue("singbox_config")
                .map { config -> config.hashCode() }
                .flowOn(Dispatchers.IO)
                .distinctUntilChanged()
                .collect { configHash ->
                    // Reload only when a previously seen config has changed
                    val changed = currentConfigHash != 0 && configHash != currentConfigHash
                    // Worked example: the first emission has hash 123 while the stored value is 0,
                    // so 123 is stored with no reload. A later 456 differs, so it is stored and
                    // the config reloads. On a restart the new collector re-emits the current
                    // hash; if it equals the stored one, nothing reloads. A hash of 0 always
                    // counts as not seen yet.
                    currentConfigHash = configHash
                    if (changed) reloadSingboxWithNewConfig()
                }
        }
        AppLog.i("Config observation started")
    }

    internal suspend fun reloadSingboxWithNewConfig() {
        // A reload is attempted only while RUNNING. In any other state, the change is recorded in
        // currentConfigHash and otherwise ignored.
        if (vpnStateMachine.get().stateFlow.value != VpnLifecycleState.RUNNING) {
            AppLog.i("Skipping config reload (state=${vpnStateMachine.get().stateFlow.value})")
            return
        }
        try {
            withContext(Dispatchers.IO) {
                // Generation must succeed before the coordinator reads singbox.json. getOrThrow
                // turns a failed Result into an exception, which skips the reload.
                singboxConfigBuilder.get().generateConfig(configDir).getOrThrow()
                val configPath = File(configDir, "singbox.json").absolutePath
                vpnComponentCoordinator.get().reloadSingboxConfig(configPath, this@SmartVpnService).getOrThrow()
            }
            AppLog.i("Singbox reloaded with new config")
        } catch (e: Exception) {
            // Failures are only logged; the lifecycle state and status are left untouched.
            AppLog.e(e, "Failed to reload singbox with new config")
        }
    }

    private fun startVpn() {
        // Guard against concurrent startVpn() calls
        if (!vpnStateMachine.get().beginStart()) {
            AppLog.w("startVpn ignored -- already in ${vpnStateMachine.get().stateFlow.value}")
            return
        }
        vpnSessionTracker.get().startSession(null)
        // startJob is kept so that stopVpn can cancel it and wait for it before tearing the
        // components down.
        startJob = serviceScope?.launch {
            try {
                AppLog.i("Starting VPN with static config")

                // Randomize ports per session
                vpnNetworkConfig.get().newSession()
                AppLog.i(
                    "Session ports randomized: direct=${vpnNetworkConfig.get().singboxDirectPort}, " +
                        "whitelist=${vpnNetworkConfig.get().singboxWhitelistPort}, " +
                        "clashApi=${vpnNetworkConfig.get().clashApiPort}, " +
                        "byedpi=${vpnNetworkConfig.get().byedpiPort}",
                )

                // Pre-connect config refresh
                coroutineScope {
                    // coroutineScope returns only after everything started inside it has finished,
                    // so the refresh is complete before the rule files are checked.
                    preConnectFetch()
                }
                AppLog.i("Pre-connect config refresh completed")

                // Check SRS files availability
                val srsFilesAvailable = ensureSrsFilesAvailable()
                // Throwing here sends control to the catch below, which resolves the start as
                // failed, records error info and calls stopSelf.
                if (!srsFilesAvailable) {
                    throw IllegalStateException("Could not download configuration files")
                }

                vpnStatusHub.get().setStatus(VpnStatus.Starting)

                // Create the singbox config file before any component starts
                val configFile = withContext(Dispatchers.IO) {
                    // The file returned here supplies the path passed to startAll.
                    prepareSingboxConfigFile()
                }

                // Mode is always "normal" at start
                isWhitelistMode = false
                AppLog.i("Pre-service detection removed: always starting in normal mode")

                // Start default network monitor before singbox
                DefaultNetworkMonitor.start(this@SmartVpnService)

                // Start all VPN components
                AppLog.i("Calling vpnComponentCoordinator.startAll() with configPath=${configFile.absolutePath}")
                // The TvDetector result is passed unchanged as startAll's third argument; on a TV
                // the log notes that ByeDPI is skipped.
                val useVpnMode = TvDetector.isTv(this@SmartVpnService).also {
                    if (it) AppLog.i("Android TV detected, skipping ByeDPI")
                }
                val startResult =
                    vpnComponentCoordinator.get().startAll(configFile.absolutePath, this@SmartVpnService, useVpnMode)
                // A failed Result is rethrown for the catch below; a failure with no exception
                // becomes an IllegalStateException.
                if (startResult.isFailure) {
                    val startError = startResult.exceptionOrNull()
                    AppLog.e(startError, "vpnComponentCoordinator.startAll() failed")
                    throw startError ?: IllegalStateException("Unknown error starting native components")
                }
                AppLog.i("vpnComponentCoordinator.startAll() completed successfully")

                // Set initial Clash API mode — retry up to 3 times with short delays
                val modeLabel = if (isWhitelistMode) "whitelist" else "normal"
                var setModeResult: Result<*>? = null
                // Worked example: if attempt 1 fails it waits 500 ms, and if attempt 2 fails it
                // waits 1000 ms. Attempt 3 gets no wait, so there is at most 1.5 s of delay. A
                // final failure is logged, and the start goes on in its current mode.
                for (attempt in 1..3) {
                    setModeResult =
                        if (isWhitelistMode) {
                            clashApiClient.get().enableWhitelistMode()
                        } else {
                            clashApiClient.get().enableNormalMode()
                        }
                    if (setModeResult.isSuccess) break
                    if (attempt < 3) {
                        AppLog.w(setModeResult.exceptionOrNull(), "Failed to set $modeLabel mode (attempt $attempt/3), retrying in ${attempt * 500}ms")
                        delay(attempt * 500L)
                    }
                }
                setModeResult?.exceptionOrNull()?.let {
                    AppLog.e(it, "Failed to set initial Clash mode after 3 attempts")
                }

                AppLog.i("Starting component health checker")
                // The health checker, metrics tracker and status combining all run on
                // serviceScope, so cancelling the scope ends them too.
                serviceScope?.let { componentHealthChecker.get().start(it, File(filesDir, "logs")) }

                AppLog.i("Starting metrics tracker")
                serviceScope?.let {
                    metricsTracker.get().start(
                        it,
                        (settingsRepository.get() as NotificationPrefsStore).context.settingsDataStore.data
                            .map { preferences -> preferences.toSettings() },
                    )
                }

                AppLog.i("Starting VPN status combining")
                // Combining reads the health and metrics flows, so it starts only after both of
                // their sources have started.
                serviceScope?.let {
                    vpnStatusHub.get().startCombining(
                        it,
                        componentHealthChecker.get().health,
                        metricsTracker.get().metrics,
                    )
                }
                AppLog.i("Health monitoring started")

                // Start network monitoring using callback interface
                serviceScope?.let { networkMonitoringService.get().start(it, StartVpnNetworkCallback(it, this@SmartVpnService)) }
                AppLog.i("Network monitoring started")

                // Start observing config changes for live updates
                startConfigObservation()

                // These four log files are handed to log maintenance for the life of the session.
                val logsDir = File(filesDir, "logs")
                val logFiles =
                    listOf(
                        File(logsDir, "singbox.log"),
                        File(logsDir, "byedpi.log"),
                        File(logsDir, "dnscrypt-proxy.log"),
                        File(logsDir, "dnscrypt-proxy-internal.log"),
                    )
                serviceScope?.let { logMaintenanceService.get().start(logFiles, it) }
                AppLog.i("Log maintenance started")

                // Register network change callback (handles doze-exit unblocking)
                registerNetworkChangeCallback()

                // The restarts are armed only when resolveStartupSuccess returns true; otherwise
                // the start ends without touching the flags, alarm or work.
                if (vpnStateMachine.get().resolveStartupSuccess()) {
                    // Arms the restarts after a reboot, a stale heartbeat or a watchdog alarm.
                    batteryOptPreferences.get().setVpnEnabled(true)
                    batteryOptPreferences.get().setVpnRunning(true)
                    vpnWatchdogAlarm.get().schedule()
                    // KEEP leaves an already enqueued heartbeat work with its current schedule.
                    // Fifteen minutes is WorkManager's minimum periodic interval.
                    WorkManager.getInstance(this@SmartVpnService).enqueueUniquePeriodicWork(
                        HEARTBEAT_WORK_NAME,
                        ExistingPeriodicWorkPolicy.KEEP,
                        PeriodicWorkRequestBuilder<VpnHeartbeatWorker>(15, TimeUnit.MINUTES).build(),
                    )
                }
                AppLog.i("VPN started successfully")
            } catch (e: Throwable) {
                // CancellationException is normal during shutdown (scope.cancel() in onDestroy, or a stop that
                // ends this start); rethrow it.
                if (e is CancellationException) throw e
                // Any other Throwable, including an Error, counts as a failed start.
                AppLog.e(e, "Failed to start VPN")
                AppLog.e("Exception type: ${e.javaClass.simpleName}")
                AppLog.e("Exception message: ${e.message}")
                e.printStackTrace()
                // Stop DefaultNetworkMonitor if startVpn() failed
                if (DefaultNetworkMonitor.networkCallback != null) {
                    try {
                        DefaultNetworkMonitor.connectivityManager
                            ?.unregisterNetworkCallback(DefaultNetworkMonitor.networkCallback!!)
                    } catch (e: Exception) {
                        AppLog.e(e, "DefaultNetworkMonitor: Failed to unregister callback")
                    }
                }
                // Same DefaultNetworkMonitor teardown as in reconnectVpn, so a failed start leaves
                // no monitor thread or callback behind.
                DefaultNetworkMonitor.handlerThread?.quitSafely()
                DefaultNetworkMonitor.handlerThread = null
                DefaultNetworkMonitor.networkCallback = null
                DefaultNetworkMonitor.connectivityManager = null
                DefaultNetworkMonitor.defaultNetwork = null
                AppLog.i("DefaultNetworkMonitor: Stopped monitoring default network")

                // Report to Crashlytics with diagnostic context
                val crashlytics = FirebaseCrashlytics.getInstance()
                // Custom keys are set before recordException so that they are attached to this
                // report.
                crashlytics.setCustomKey("vpn_state_at_error", vpnStateMachine.get().stateFlow.value.name)
                crashlytics.setCustomKey("vpn_is_tv", packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK).toString())
                crashlytics.setCustomKey("vpn_abi", android.os.Build.SUPPORTED_ABIS.joinToString())
                crashlytics.setCustomKey("vpn_whitelist_mode", isWhitelistMode.toString())
                crashlytics.setCustomKey("vpn_device", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
                crashlytics.setCustomKey("vpn_android_version", android.os.Build.VERSION.SDK_INT.toString())
                crashlytics.recordException(e)

                // Capture the state before resolving the startup failure
                val stateAtError = vpnStateMachine.get().stateFlow.value.name
                // writeErrorInfo receives the state from before resolveStartupFailure changed it.
                // stopSelf then asks the system to stop the service, and onDestroy calls stopVpn
                // and cancels the scope.
                vpnStateMachine.get().resolveStartupFailure(e.message ?: "Unknown error")
                vpnStopReasonStore.get().writeErrorInfo(e, stateAtError)
                vpnStatusHub.get().setStatus(VpnStatus.Stopped("Failed: ${e.message}"))
                stopSelf()
            }
        }
    }

    private fun stopVpn(reason: String = "User stopped") {
        // A rejected stop returns before anything is disarmed, so duplicate stop requests have no
        // effect.
        if (!vpnStateMachine.get().beginStop()) {
            return
        }
        vpnSessionTracker.get().markUserInitiatedDisconnect()
        // A requested stop disarms the background restarts.
        batteryOptPreferences.get().setVpnEnabled(false)
        batteryOptPreferences.get().setVpnRunning(false)
        vpnWatchdogAlarm.get().cancel()
        WorkManager.getInstance(this).cancelUniqueWork(HEARTBEAT_WORK_NAME)
        stopJob = serviceScope?.launch {
            // Joining lets the start job finish its own unwinding first. Its catch rethrows
            // cancellation, so a start that was cancelled this way does not report a startup
            // failure.
            startJob?.cancelAndJoin()
            stopVpnBody(reason)
        }
    }

    /**
     * Unregister the network callback registered via [registerNetworkChangeCallback].
     */
    internal fun unregisterNetworkChangeCallback() {
        // Returns early when nothing is registered, so repeat calls are harmless.
        val callback = networkChangeCallback ?: return
        try {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            AppLog.e(e, "Failed to unregister network callback")
        }
        networkChangeCallback = null
        // The handler thread is quit only after unregistering, because the callbacks were
        // delivered on its looper.
        networkCallbackThread?.quitSafely()
        networkCallbackThread = null
        AppLog.i("Network change callback unregistered")
    }

    /**
     * Register a NetworkCallback that triggers an immediate check when a network
     * change occurs (available/lost/capabilities-changed/unblocked).
     */
    private fun registerNetworkChangeCallback() {
        // Every callback runs on a dedicated HandlerThread and only launches a refresh on
        // serviceScope, so network events never block the main thread.
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val callbackThread =
            HandlerThread("network-detection-callback").apply { start() }
        networkCallbackThread = callbackThread
        val callbackHandler = Handler(callbackThread.looper)

        val callback =
            object : ConnectivityManager.NetworkCallback() {
                // Holds the last seen transports and validated flag for each network; it is
                // touched only on the callback thread.
                private val networkStates = HashMap<Network, Pair<Set<Int>, Boolean>>()

                override fun onAvailable(network: Network) {
                    AppLog.i("Network available: $network — triggering immediate check")
                    serviceScope?.launch { with(OnAvailableRefreshLambda(this@SmartVpnService)) { invoke() } }
                }

                override fun onBlockedStatusChanged(
                    network: Network,
                    blocked: Boolean,
                ) {
                    // Only a change to unblocked triggers a refresh; becoming blocked is ignored.
                    if (!blocked) {
                        AppLog.i("Network unblocked (doze exit) — triggering immediate check")
                        serviceScope?.launch { with(OnBlockedStatusChangedRefreshLambda(this@SmartVpnService)) { invoke() } }
                    }
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    capabilities: NetworkCapabilities,
                ) {
                    // Only Wi-Fi, cellular and Ethernet are tracked, so changes to other
                    // transports or capabilities do not trigger on their own.
                    val currentTransports = buildSet {
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) add(NetworkCapabilities.TRANSPORT_WIFI)
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) add(NetworkCapabilities.TRANSPORT_CELLULAR)
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) add(NetworkCapabilities.TRANSPORT_ETHERNET)
                    }

                    val isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    val lastState = networkStates[network]
                    val transportChanged = lastState?.first != currentTransports
                    // Worked example: the first callback for a network has no entry, so null
                    // differs from the new set and it triggers. A repeat with the same transports
                    // and an already validated network returns. A change from not validated to
                    // validated triggers, but a change from validated to not validated does not
                    // unless the transports also changed.
                    val newlyValidated = isValidated && lastState?.second != true

                    networkStates[network] = Pair(currentTransports, isValidated)

                    if (!transportChanged && !newlyValidated) return

                    AppLog.i("Network $network changed (transports=$currentTransports, validated=$isValidated) — triggering immediate check")
                    serviceScope?.launch { with(OnCapabilitiesChangedRefreshLambda(this@SmartVpnService)) { invoke() } }
                }

                override fun onLost(network: Network) {
                    // Dropping the entry makes a network that comes back count as new on its next
                    // capabilities change.
                    networkStates.remove(network)
                    AppLog.i("Network lost: $network — triggering immediate check")
                    serviceScope?.launch { with(OnLostRefreshLambda(this@SmartVpnService)) { invoke() } }
                }
            }
        // registerNetworkCallback, not a default-network callback, reports every network that has
        // INTERNET, not only the default one.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            callback,
            callbackHandler,
        )
        networkChangeCallback = callback
        AppLog.i("Network change callback registered (transport-filtered)")
    }

    /** Check if required SRS files are available (downloaded or bundled).
     * Retries with backoff between download attempts. */
    private suspend fun ensureSrsFilesAvailable(): Boolean {
        // First check downloaded files
        val downloadedFiles =
            withContext(Dispatchers.IO) {
                singboxFilesDataSource.get().listDownloadedRules()
            }
        // Downloaded files are checked first, then bundled assets; a download is attempted only
        // when neither is present.
        if (downloadedFiles.isNotEmpty()) {
            AppLog.i("SRS files available: ${downloadedFiles.size} downloaded files")
            return true
        }

        // Then check bundled assets
        if (hasBundledSrsFiles()) {
            AppLog.i("SRS files available: bundled assets")
            return true
        }

        // Last resort: download with retries
        AppLog.w("No SRS files found (downloaded or bundled), downloading...")

        val maxAttempts = 3
        val delays = longArrayOf(2000, 4000, 8000)
        // Worked example: attempt 1 fails and waits 2 s, attempt 2 fails and waits 4 s, and
        // attempt 3 fails with no wait and returns false. That is at most 6 s of delay plus the
        // download times.
        for (attempt in 1..maxAttempts) {
            AppLog.i("SRS download attempt $attempt/$maxAttempts")
            val result =
                withContext(Dispatchers.IO) {
                    singboxFilesDataSource.get().forceDownloadRules()
                }
            if (result.isSuccess) {
                AppLog.i("SRS download succeeded on attempt $attempt")
                return true
            }
            AppLog.e(result.exceptionOrNull()!!, "SRS download attempt $attempt/$maxAttempts failed")
            if (attempt < maxAttempts) delay(delays[attempt - 1])
        }

        AppLog.e("All $maxAttempts SRS download attempts failed")
        return false
    }

    /** Whether the app assets contain bundled .srs rule files. */
    private fun hasBundledSrsFiles(): Boolean =
        try {
            (assets.list("singbox") ?: emptyArray()).any { it.endsWith(".srs") }
        } catch (e: Exception) {
            // Any exception while listing the assets counts as having no bundled files, so the
            // caller falls through to downloading.
            false
        }

    // Called by the network mode listener when the network mode changes
    internal suspend fun handleNetworkModeChange(isLimitedNetwork: Boolean) {
        // The flag is stored before switching and is kept even if the switch fails. A failure is
        // only logged, with none of the retries used at startup.
        isWhitelistMode = isLimitedNetwork
        AppLog.i("Network mode changed: isLimited=$isLimitedNetwork, switching Clash mode")
        val result =
            if (isLimitedNetwork) {
                clashApiClient.get().enableWhitelistMode()
            } else {
                clashApiClient.get().enableNormalMode()
            }
        result.exceptionOrNull()?.let { AppLog.e(it, "Failed to switch Clash mode after network change") }
    }

    companion object {
        private const val TAG = "SmartVpnService"
        /**
         * Shared by enqueue and cancel, so both refer to the same unique heartbeat work.
         */
        private const val HEARTBEAT_WORK_NAME = "vpn_heartbeat_check"
        /**
         * The interval at which the RUNNING loop in onCreate records a heartbeat.
         */
        private const val HEARTBEAT_INTERVAL_MS = 60_000L
        /**
         * onStartCommand dispatches on these actions; EXTRA_STOP_REASON is read only with
         * ACTION_STOP.
         */
        const val ACTION_START = "com.brinefen.app.START_VPN"
        const val ACTION_STOP = "com.brinefen.app.STOP_VPN"
        const val EXTRA_STOP_REASON = "com.brinefen.app.STOP_REASON"
        const val ACTION_RECONNECT = "com.brinefen.app.RECONNECT_VPN"
        const val ACTION_TURBO_ENABLE = "com.brinefen.app.TURBO_ENABLE"
        const val ACTION_TURBO_EXTEND = "com.brinefen.app.TURBO_EXTEND"
        const val ACTION_TURBO_STOP = "com.brinefen.app.TURBO_STOP"
    }
}
