/*
 * Bootstraps the process when Android creates the application, wiring Hilt-injected services into
 * startup. onCreate installs Firebase App Check and the deep-link SDK, plants a file-backed Timber
 * tree, and then starts background work. Several steps are launched as coroutines on the injected
 * applicationScope, so they run alongside the rest of onCreate rather than strictly in the listed
 * order. The logging tree is shared with the crash handler through fileLoggingTree, so buffered
 * logs can be flushed before the earlier default handler takes over. The class also supplies
 * WorkManager's configuration so that workers are created through Hilt.
 */
package com.brinefen.app

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.chottulink.lib.ChottuLink
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.brinefen.app.platform.vpn.SubscriptionExpiryMonitor
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppLog
import unnamed.AppLifecycleObserver
import unnamed.BaseApplication
import unnamed.BackendConfigPoller
import unnamed.CircularLogBuffer
import unnamed.DevOptionsPreferences
import unnamed.FileLoggingTree
import unnamed.LogFileManager
import unnamed.NotificationPreferences
import unnamed.RemoteConfigDefaults
import unnamed.RemoteConfigFetcher
import unnamed.SingboxFilesWorkScheduler
import unnamed.TileStateUpdater

@HiltAndroidApp
class TumanApplication : BaseApplication(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var settingsRepository: NotificationPreferences

    @Inject
    lateinit var remoteConfigDefaultsProvider: RemoteConfigDefaults

    @Inject
    lateinit var backendConfigPoller: BackendConfigPoller

    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver

    @Inject
    lateinit var remoteConfigDataSource: RemoteConfigFetcher

    @Inject
    lateinit var singboxFilesWorkScheduler: SingboxFilesWorkScheduler

    @Inject
    lateinit var subscriptionExpiryMonitor: SubscriptionExpiryMonitor

    @Inject
    lateinit var tileStateUpdater: TileStateUpdater

    @Inject
    lateinit var circularLogBuffer: CircularLogBuffer

    @Inject
    lateinit var logFileManager: LogFileManager

    @Inject
    lateinit var devOptionsPreferences: DevOptionsPreferences

    @Inject
    lateinit var applicationScope: CoroutineScope

    /**
     * Stays null until initializeLogging assigns it; the crash handler reads it so that it can
     * flush pending log lines.
     */
    private var fileLoggingTree: FileLoggingTree? = null

    override fun onCreate() {
        // Hilt performs field injection inside super.onCreate(), so every lateinit field below is
        // usable only after this call.
        super.onCreate()

        initializeAppCheck()
        initializeChottuLink()
        initializeLogging()
        // Scheduling runs on the IO dispatcher and is not awaited, so onCreate continues without
        // waiting for it to finish.
        applicationScope.launch(Dispatchers.IO) { singboxFilesWorkScheduler.schedule() }
        initializeBackendConfig()
        // Registering with ProcessLifecycleOwner delivers process-wide foreground and background
        // events, not per-activity ones; the poller is both started above and observed here.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(backendConfigPoller)
        applicationScope.launch(Dispatchers.Main) { remoteConfigDefaultsProvider.provide() }
        subscriptionExpiryMonitor.startMonitoring()

        // Start observing the VPN state for the quick settings tile
        val tileUpdater = tileStateUpdater
        AppLog.tag("TileStateUpdater")
        AppLog.d("Starting tile state observation")
        // The coroutine runs in the updater's own scope rather than applicationScope.
        tileUpdater.scope.launch { tileUpdater.observeTileState() }
    }

    private fun initializeAppCheck() {
        // Makes Play Integrity the attestation provider that Firebase App Check uses for this app.
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
        AppLog.d("Firebase App Check initialized")
    }

    private fun initializeBackendConfig() {
        applicationScope.launch(Dispatchers.IO) {
            backendConfigPoller.start()
        }
    }

    private fun initializeChottuLink() {
        val apiKey = "CHOTTULINK_API_KEY_PLACEHOLDER"
        // The SDK is initialized only for a non-empty key; otherwise a warning is logged and deep
        // links stay disabled.
        if (apiKey.isNotEmpty()) {
            ChottuLink.init(this, apiKey)
            AppLog.d("ChottuLink SDK initialized")
        } else {
            AppLog.w("ChottuLink API key not configured, deep linking disabled")
        }
    }

    private fun initializeLogging() {
        val tree = FileLoggingTree(
            buffer = circularLogBuffer,
            fileManager = logFileManager,
            scope = applicationScope
        )
        fileLoggingTree = tree

        // Register the file tree with the logger
        Timber.plant(tree)

        // The collection lasts as long as applicationScope, so each new value of the preference
        // switches the already-planted tree on or off.
        applicationScope.launch {
            devOptionsPreferences.loggingEnabled.collect { enabled ->
                tree.setEnabled(enabled)
            }
        }

        // This runs after fileLoggingTree is assigned, so the handler can always reach the tree to
        // flush it.
        setupCrashHandler()
    }

    private fun setupCrashHandler() {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The new handler wraps the previous one. Calling the saved handler keeps the platform's
        // normal crash handling, and if there was none, nothing more runs.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            AppLog.tag(TAG)
            AppLog.e(throwable, "FATAL: Uncaught exception")
            // The flush comes before delegating, because the default handler usually ends the
            // process.
            fileLoggingTree?.flush()
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    /**
     * WorkManager reads this configuration when it initializes, so workers are built by Hilt's
     * factory with their dependencies injected.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object {
        private const val TAG = "TumanApplication"
    }
}
