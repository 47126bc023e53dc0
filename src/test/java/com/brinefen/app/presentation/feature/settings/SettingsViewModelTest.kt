/*
 * Runs SettingsViewModel end to end against a local HTTP backend, through a real
 * SubscriptionRepositoryImpl and a Retrofit DeviceApi. The backend handler records every request
 * path into the shared `requests` list and clears the shared `linked` flag when the unlink path
 * arrives, so every later response leaves out the telegram_user object. The test waits with
 * idleUntil between steps, sends intents in a fixed order and finally asserts the exact sequence
 * of paths the backend saw. stop() closes the backend and clears the stores after each test, so
 * the cached subscription saved here does not carry into other tests.
 */
package com.brinefen.app.presentation.feature.settings

import android.app.Application
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import backend.BackendStandIn
import com.brinefen.app.BuildConfig
import com.brinefen.app.di.NetworkModule
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.clearStores
import com.brinefen.app.presentation.feature.idleUntil
import com.brinefen.app.presentation.feature.noDemo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import unnamed.DeviceApi
import unnamed.DeviceIdProvider
import unnamed.PlayIntegrityTokenProvider
import unnamed.SettingsEffect
import unnamed.SettingsIntent
import unnamed.SubscriptionPrefs
import unnamed.SubscriptionRepositoryImpl
import unnamed.VpnDemoLimitTracker

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn.start()
    /**
     * The handler appends here under a lock on the list, because the server calls it outside the
     * test's own code path.
     */
    private val requests = mutableListOf<String>()
    /**
     * Starts true so the first access answer carries a telegram user; only the unlink request sets
     * it false, and the final wait depends on that change.
     */
    private var linked = true

    @After
    fun stop() {
        backend.close()
        clearStores(context)
    }

    @Test
    fun loadsTheSubscriptionCopiesThePairingCodeOpensManageAndUnlinksAfterConfirmation() {
        // One handler covers every path under /api/. Each answer carries pairing code ABC123 and
        // an inactive subscription, with the user added only while `linked` is true.
        backend.handle("/api/") { exchange ->
            synchronized(requests) { requests += exchange.requestURI.path }
            // The flag is cleared before the body is built, so the unlink answer itself and every
            // later access answer already have no user.
            if (exchange.requestURI.path == "/api/devices/unlink") linked = false
            // The fragment starts with a comma so it joins the JSON object after "subscription".
            // The empty string still leaves valid JSON.
            val user = if (linked) ",\"telegram_user\":{\"telegram_id\":7,\"username\":\"someone\"}" else ""
            BackendStandIn.respond(exchange, 200, "{\"pairing_code\":\"ABC123\",\"subscription\":{\"status\":\"inactive\"}$user}")
        }
        // A fixed ANDROID_ID gives DeviceIdProvider the same input on every run.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val prefs = SubscriptionPrefs(context)
        // A device with a cached subscription asks for access without a Play Integrity token.
        runBlocking { prefs.save(Subscription(Subscription.Status.INACTIVE, null, null, null)) }
        // The converter uses NetworkModule's Json, so responses are parsed with the same settings
        // the app's Json provider gives.
        val api = Retrofit.Builder().baseUrl(backend.url()).client(OkHttpClient())
            .addConverterFactory(NetworkModule.provideJson().asConverterFactory("application/json".toMediaType()))
            .build().create(DeviceApi::class.java)
        val deviceIds = DeviceIdProvider(context)
        val repository = SubscriptionRepositoryImpl(api, deviceIds, prefs, PlayIntegrityTokenProvider(context), CoroutineScope(SupervisorJob()))
        val vm = SettingsViewModel(repository, deviceIds, noDemo, VpnDemoLimitTracker(context))
        val effects = mutableListOf<SettingsEffect>()
        vm.viewModelScope.launch { vm.effects.collect { effects += it } }
        // The cached subscription saved above has no telegram user, so this wait only passes once
        // the backend's answer has reached the state and loading has finished.
        idleUntil { vm.state.value.subscription?.telegramUser != null && !vm.state.value.isLoading }
        assertEquals(BuildConfig.VERSION_NAME, vm.state.value.appVersion)

        vm.onIntent(SettingsIntent.PairingCodeCopied)
        vm.onIntent(SettingsIntent.ManageSubscriptionClicked)
        // Both intents emit effects. The list assertion also fixes their order: copy first, then
        // the manage URL.
        idleUntil { effects.size == 2 }
        assertEquals(listOf(SettingsEffect.CopyPairingCode("ABC123"), SettingsEffect.OpenUrl(BuildConfig.MANAGE_SUBSCRIPTION_URL)), effects)

        vm.onIntent(SettingsIntent.UnlinkConfirmed)
        idleUntil { vm.state.value.subscription?.telegramUser == null && !vm.state.value.isLoading }
        // The second access call after the unlink shows that unlinking is followed by a fresh
        // access request, which is where the missing user comes from.
        assertEquals(listOf("/api/v2/devices/access", "/api/devices/unlink", "/api/v2/devices/access"), requests)
    }
}
