package com.brinefen.app

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.startup.InitializationProvider
import backend.BackendStandIn
import backend.DeviceEndpoints
import backend.RuleFiles
import com.brinefen.app.platform.vpn.VpnTestGraph
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import stubs.NativeBinaries

/**
 * The app as Android starts it: TumanApplication from the manifest, its providers, MainActivity, with the
 * backend stand-in (started once per test class, before the application) behind every backend host. The
 * application is created lazily, once the device has no Play Store.
 */
@LazyApplication(LazyLoad.ON)
abstract class AppHarness {
    init {
        withoutPlayStore()
    }

    protected val app = RuntimeEnvironment.getApplication() as TumanApplication

    protected fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        startProcess(app)
        ComposeScreen.track()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * What the VPN path needs on this machine: the byedpi and dnscrypt-proxy executables and the engine's library, a
     * sing-box config template, a ByeDPI strategy and rule files from the backend stand-in.
     */
    protected fun withVpnStandIns() {
        NativeBinaries.installEngineLibrary()
        app.applicationInfo.nativeLibraryDir = File(app.filesDir, "native").path
        NativeBinaries.install(File(app.applicationInfo.nativeLibraryDir))
        backend.putConfig(mapOf("singbox_config" to VpnTestGraph.TEMPLATE, "byedpi" to """[{"title":"split","command":"-s1 -q1"}]"""))
        RuleFiles.serve(backend, mapOf("geosite-test.srs" to byteArrayOf(1, 2, 3)))
    }

    /** Fetches the remote config as the app's poller does, off the main thread, until update_config holds [expected]. */
    protected fun fetchConfig(expected: String) {
        val config = { runBlocking { app.remoteConfigDataSource.observeConfigValue("update_config").first() }.orEmpty() }
        var next = 0L
        ComposeScreen.waitFor {
            if (expected !in config() && System.currentTimeMillis() > next) {
                next = System.currentTimeMillis() + 1_000
                CoroutineScope(Dispatchers.IO).launch { app.remoteConfigDataSource.fetchRemoteConfig() }
            }
            expected in config()
        }
    }

    companion object {
        lateinit var backend: BackendStandIn
            private set
        lateinit var devices: DeviceEndpoints
            private set

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            backend = startBackend()
            devices = DeviceEndpoints.register(backend)
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() = backend.close()

        fun startBackend(): BackendStandIn =
            BackendStandIn.start().serve("api.backend.example").serve("api.remote-config.example").serve("api.rules.example")

        /**
         * What a device and its process give the app before the launcher activity: an ANDROID_ID (the app's device id
         * is made from it; Robolectric's device has none), the manifest's providers.
         */
        fun startProcess(app: Application) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
            Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        }

        /**
         * This device has no Play Store: Play Integrity's binding fails and the checker answers with no token. Called
         * before the application is created (its onCreate warms the checker up); the instrumentation's shadow holds it.
         */
        fun withoutPlayStore() {
            val shadow = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
            ShadowInstrumentation::class.java.getDeclaredMethod("declareActionUnbindable", String::class.java)
                .apply { isAccessible = true }
                .invoke(shadow, "com.google.android.play.core.expressintegrityservice.BIND_EXPRESS_INTEGRITY_SERVICE")
        }
    }
}
