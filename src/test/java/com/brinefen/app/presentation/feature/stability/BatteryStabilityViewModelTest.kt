/*
 * Builds BatteryStabilityViewModel from a real BatteryOptChecker, BatteryGuideProvider and
 * AndroidStringProvider, after setting device conditions through Robolectric: manufacturer and
 * model, a battery-optimisation exemption and the always-on VPN setting. The guide JSON is served
 * by the local backend and pulled in by RemoteConfigFetcher. The test waits until the fetched
 * configs contain battery_guides before building the view model, because the state is read
 * straight after construction with no wait. It then checks the three flags, the device, and the
 * steps picked for this model, and that two intents emit Launch effects with the expected settings
 * actions.
 */
package com.brinefen.app.presentation.feature.stability

import android.app.Application
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import backend.BackendStandIn
import com.brinefen.app.di.BackendConfigModule
import com.brinefen.app.di.NetworkModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import unnamed.AndroidStringProvider
import unnamed.BatteryGuideProvider
import unnamed.BatteryOptChecker
import unnamed.BatteryStabilityEffect
import unnamed.BatteryStabilityIntent
import unnamed.BatteryStabilityStepItem
import unnamed.DeviceIdProvider
import unnamed.RemoteConfigDefaults
import unnamed.RemoteConfigFetcher

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BatteryStabilityViewModelTest {
    private val backend = BackendStandIn.start().serve("api.remote-config.example")

    @After
    fun stop() = backend.close()

    @Test
    fun guideShowsTheRemoteStepsForTheModelTheDeviceStateAndLaunchesBothSettings() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The model string matches the key in the battery_guides JSON below, so the provider can
        // pick that entry.
        ShadowBuild.setManufacturer("Xiaomi")
        ShadowBuild.setModel("M2101K6G")
        // The exemption and the always-on VPN entry are the device conditions behind the three
        // true flags asserted below.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        Settings.Secure.putString(app.contentResolver, "always_on_vpn_app", app.packageName)
        // The model has an "ru" list and an "en" list, and the expected steps are the "en" ones.
        // The second English step has no "path", which comes out as a null subtitle.
        backend.putConfig(mapOf("battery_guides" to """{"M2101K6G":{"ru":[{"title":"Откройте настройки"}],
            "en":[{"title":"Open Settings","path":"Settings > Apps"},{"title":"Set No restrictions"}]}}"""))
        // Defaults are provided before the fetcher is built, so the remote values are fetched on
        // top of them.
        RemoteConfigDefaults(app).provide()
        // The fetcher gets BackendConfigModule's decryptor and signature verifier, so the served
        // config must pass through both before it shows up in `configs`.
        val remote = RemoteConfigFetcher(OkHttpClient(), BackendConfigModule.provideTransportDecryptor(),
            BackendConfigModule.provideConfigSignatureVerifier(), DeviceIdProvider(app),
            BackendConfigModule.provideRemoteConfigPreferences(app))
        // Without this wait the view model could read the guides before the remote value arrives.
        // The 10-second timeout turns a fetch that never arrives into a test failure.
        withTimeout(10_000) { remote.configs.first { "battery_guides" in it } }

        val viewModel = BatteryStabilityViewModel(
            BatteryOptChecker(app), BatteryGuideProvider(NetworkModule.provideJson(), remote), AndroidStringProvider(app))
        // Read right after construction, so the state must already be filled in by the
        // constructor.
        val state = viewModel.state.value
        assertEquals(listOf(true, true, true), listOf(state.isIgnoring, state.isStable, state.isVpnSettingsOpened))
        assertEquals("Xiaomi" to "M2101K6G", state.manufacturer to state.model)
        assertEquals(
            listOf(BatteryStabilityStepItem("Open Settings", "Settings > Apps"), BatteryStabilityStepItem("Set No restrictions", null)),
            state.steps,
        )

        val launched = mutableListOf<BatteryStabilityEffect>()
        // The Unconfined collector appends each effect as soon as it is emitted. It starts before
        // the intents, so none is missed.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { launched += it } }
        viewModel.onIntent(BatteryStabilityIntent.RequestIgnoreOptimizations)
        viewModel.onIntent(BatteryStabilityIntent.OpenVpnSettings)
        // Idling the main looper runs any work posted there, and only then is the collector
        // stopped.
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()
        // The cast fails the test if any effect is not a Launch.
        val intents = launched.map { (it as BatteryStabilityEffect.Launch).intent }
        assertEquals(listOf(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Settings.ACTION_VPN_SETTINGS), intents.map { it.action })
        // The exemption request targets this app through a package: data URI.
        assertEquals("package:${app.packageName}", intents[0].dataString)
    }
}
