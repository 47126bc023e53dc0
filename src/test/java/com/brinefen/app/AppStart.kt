package com.brinefen.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import backend.BackendStandIn
import backend.DeviceEndpoints
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

/**
 * The start command (README): `mvn -B -o test -Dtest=AppStart [-Dlink=<app link>] [-Dtv] [-Dtaps=A,B]` boots the app through its
 * manifest under Robolectric (TumanApplication, its providers, the launcher activity) with the backend
 * stand-in (remote config and device endpoints) serving every backend host on this machine's loopback, and prints
 * what is on screen and whether the stand-in knows the device; each window's picture goes to target/app-start-N.png.
 * The device has no Play Store from before the application is created; the app's log goes to the console.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class AppStart {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        Timber.plant(Timber.DebugTree())
        AppHarness.withoutPlayStore()
        val app = RuntimeEnvironment.getApplication()
        AppHarness.startProcess(app)
        // -Dtv: the device is a TV (leanback)
        if (System.getProperty("tv") != null) shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // an app link opens the activity in the running task, as the system delivers a verified link to its app
        val intent = System.getProperty("link")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setComponent(launch.component) } ?: launch
        ComposeScreen.track()
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, intent).setup()
        ComposeScreen.waitFor { ComposeScreen.texts().isNotEmpty() }
        ComposeScreen.settle(2_000)
        // -Dtaps=A,B: taps each text (or icon's content description) in turn, as a user would, once it is on screen
        System.getProperty("taps")?.split(",")?.forEach { text ->
            ComposeScreen.waitFor { ComposeScreen.shows(text) }
            ComposeScreen.click(text)
            ComposeScreen.settle(2_000)
        }
        println("On screen:")
        ComposeScreen.texts().forEach { println("  $it") }
        ComposeScreen.screenshot("target/app-start").forEach { println("Picture: $it") }
        println("Backend stand-in knows the device: ${devices.isKnown(unnamed.DeviceIdProvider(app).getDeviceId())}")
    }

    companion object {
        private lateinit var backend: BackendStandIn
        private lateinit var devices: DeviceEndpoints

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            backend = AppHarness.startBackend()
            devices = DeviceEndpoints.register(backend)
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() = backend.close()
    }
}
