/*
 * Runs WelcomeViewModel with a real SubscriptionRepositoryImpl against the local backend, plus
 * real OnboardingPreferences and ReferralPreferences. The viewModel() helper sets ANDROID_ID,
 * builds the API and repository, and starts collecting effects into the shared list. Anything the
 * view model reads at start, such as a saved referral code, must be stored before the helper is
 * called. One test checks that Continue marks the welcome screen as seen and navigates. The other
 * makes referral activation fail first, registers an access handler, activates again, then checks
 * the Telegram URL built from the code and device id. stop() closes the backend and clears the
 * stores.
 */
package com.brinefen.app.presentation.feature.welcome

import android.app.Application
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import backend.BackendStandIn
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import unnamed.DeviceApi
import unnamed.DeviceIdProvider
import unnamed.OnboardingPreferences
import unnamed.PlayIntegrityTokenProvider
import unnamed.ReferralPreferences
import unnamed.SubscriptionPrefs
import unnamed.SubscriptionRepositoryImpl
import unnamed.WelcomeEffect
import unnamed.WelcomeIntent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelcomeViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn.start()
    /**
     * Kept as fields so the test reads the same stores the view model writes.
     */
    private val onboarding = OnboardingPreferences(context)
    private val referrals = ReferralPreferences(context)
    /**
     * Filled by the collector that viewModel() starts, and shared by every assertion in a test.
     */
    private val effects = mutableListOf<WelcomeEffect>()

    private fun viewModel(): WelcomeViewModel {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val api = Retrofit.Builder().baseUrl(backend.url()).client(OkHttpClient())
            .addConverterFactory(NetworkModule.provideJson().asConverterFactory("application/json".toMediaType()))
            .build().create(DeviceApi::class.java)
        val deviceIds = DeviceIdProvider(context)
        val repository = SubscriptionRepositoryImpl(
            api, deviceIds, SubscriptionPrefs(context), PlayIntegrityTokenProvider(context), CoroutineScope(SupervisorJob()),
        )
        val vm = WelcomeViewModel(context, repository, onboarding, deviceIds, referrals, noDemo)
        // The collector is launched before the view model is returned, so no effect emitted after
        // an intent is lost.
        vm.viewModelScope.launch { vm.effects.collect { effects += it } }
        return vm
    }

    @After
    fun stop() {
        backend.close()
        clearStores(context)
    }

    @Test
    fun continueMarksWelcomeSeenAndGoesToMain() {
        val vm = viewModel()
        // Before Continue, the start destination is still the welcome screen.
        assertEquals("welcome", runBlocking { onboarding.resolveStartDestination() })
        vm.onIntent(WelcomeIntent.ContinueClicked)
        idleUntil { effects == listOf(WelcomeEffect.NavigateToMain) }
        assertEquals("main", runBlocking { onboarding.resolveStartDestination() })
    }

    @Test
    fun referralActivationFailsWhileTheBackendRefusesThenSucceedsAndOpensTelegramWithTheCode() {
        runBlocking {
            // Saved before viewModel() runs, so the view model can load it; the next wait confirms
            // it did.
            referrals.saveReferralCode("FRIEND1")
            // A device with a cached subscription asks for access without a Play Integrity token.
            SubscriptionPrefs(context).save(Subscription(Subscription.Status.INACTIVE, null, null, null))
        }
        val vm = viewModel()
        idleUntil { vm.state.value.referralCode == "FRIEND1" }

        // No handler for the access path is registered yet, so this activation ends with
        // activationFailed and an error message.
        vm.onIntent(WelcomeIntent.ActivateReferral)
        idleUntil { vm.state.value.activationFailed }
        assertTrue(vm.state.value.errorMessage != null && !vm.state.value.isReferralActivated)

        // Registered only after the failure, so the second ActivateReferral reaches a backend that
        // answers 200.
        backend.handle("/api/v2/devices/access") { exchange ->
            BackendStandIn.respond(exchange, 200, "{\"pairing_code\":\"ABC123\",\"subscription\":{\"status\":\"inactive\"}}")
        }
        vm.onIntent(WelcomeIntent.ActivateReferral)
        idleUntil { vm.state.value.isReferralActivated }
        // A successful activation also clears the error left by the failed one.
        assertEquals(null, vm.state.value.errorMessage)

        vm.onIntent(WelcomeIntent.OpenTelegram)
        idleUntil { effects.isNotEmpty() }
        val url = (effects.single() as WelcomeEffect.OpenUrl).url
        // The URL is also the assertion message, so a failure shows the URL that was actually
        // produced.
        assertTrue(url, url.startsWith("https://t.me/sampleappassistant/app?startapp=ref_FRIEND1-device_"))
    }
}
