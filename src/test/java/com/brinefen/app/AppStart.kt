package com.brinefen.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import backend.BackendStandIn
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): `mvn -B -o test -Dtest=AppStart [-Dlink=<app link>]` boots the app through its
 * manifest under Robolectric (TumanApplication, its providers, the launcher activity) with the backend
 * stand-in (remote config and device endpoints) serving every backend host on this machine's loopback, and prints
 * what is on screen; each window's picture goes to target/app-start-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AppHarness.startProcess(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // an app link opens the activity in the running task, as the system delivers a verified link to its app
        val intent = System.getProperty("link")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setComponent(launch.component) } ?: launch
        ComposeScreen.track()
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, intent).setup()
        ComposeScreen.waitFor { ComposeScreen.texts().isNotEmpty() }
        ComposeScreen.settle(2_000)
        println("On screen:")
        ComposeScreen.texts().forEach { println("  $it") }
        ComposeScreen.screenshot("target/app-start").forEach { println("Picture: $it") }
    }

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            backend = AppHarness.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() = backend.close()
    }
}
