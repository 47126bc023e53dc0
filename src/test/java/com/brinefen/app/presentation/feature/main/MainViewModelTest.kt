/*
 * Exercises MainViewModel end to end. Subscriptions, activation and feedback go to a
 * BackendStandIn with device endpoints. The VPN side uses VpnTestGraph, plus a VpnServiceManager
 * and a demo interactor that share one VpnStatusHub. Each test sends intents, waits with idleUntil
 * on the main looper, and checks the view state, the effects collected by viewModel(), the service
 * intents Robolectric recorded and what the backend stored. Where no service is built, the test
 * sets the hub's status itself. stop closes the graph and the backend and empties the DataStores
 * after every test.
 */
package com.brinefen.app.presentation.feature.main

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import backend.BackendStandIn
import backend.DeviceEndpoints
import com.brinefen.app.di.BuildInfoModule
import com.brinefen.app.di.FirebaseModule
import com.brinefen.app.di.NetworkModule
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.domain.model.VpnError
import com.brinefen.app.domain.model.VpnMetrics
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.vpn.ShadowTunBuilder
import com.brinefen.app.platform.vpn.SmartVpnService
import com.brinefen.app.platform.vpn.SubscriptionExpiryMonitor
import com.brinefen.app.platform.vpn.VpnDemoInteractorImpl
import com.brinefen.app.platform.vpn.VpnServiceManager
import com.brinefen.app.platform.vpn.VpnSessionTracker
import com.brinefen.app.platform.vpn.VpnStateMachine
import com.brinefen.app.platform.vpn.VpnStatusHub
import com.brinefen.app.platform.vpn.VpnStopReasonStore
import com.brinefen.app.platform.vpn.VpnTestApplication
import com.brinefen.app.platform.vpn.VpnTestGraph
import com.brinefen.app.platform.vpn.detection.LimitedNetworkDetector
import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService
import com.brinefen.app.platform.vpn.detection.ProxiedHttpPinger
import com.brinefen.app.AppHarness
import com.brinefen.app.presentation.feature.clearStores
import com.brinefen.app.presentation.feature.idleUntil
import java.io.File
import java.time.Instant
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import unnamed.ActiveSubscriptionState
import unnamed.AnalyticsLogger
import unnamed.BatteryOptPreferences
import unnamed.CancelledSubscriptionState
import unnamed.ConnectionState
import unnamed.ConnectedState
import unnamed.ConnectingState
import unnamed.ContextHolder
import unnamed.DemoLimitState
import unnamed.DemoTimerState
import unnamed.DevOptionsPreferences
import unnamed.DeviceIdProvider
import unnamed.ExpiredPaidSubscriptionState
import unnamed.FeedbackSubmitterImpl
import unnamed.MainScreenEffect
import unnamed.MainScreenIntent
import unnamed.OnboardingPreferences
import unnamed.OpenSettings
import unnamed.OpenUrl
import unnamed.PlayIntegrityTokenProvider
import unnamed.PromptState
import unnamed.RatingPreferences
import unnamed.ReferralPreferences
import unnamed.RequestVpnPermissionEffect
import unnamed.ReviewFallback
import unnamed.SubscriptionPrefs
import unnamed.SubscriptionRepositoryImpl
import unnamed.TurboModeManager
import unnamed.VpnDemoLimitTracker
import unnamed.ratingDataStore

/** The main screen's jobs through MainViewModel, built as FeatureViewModelProvider case 2 builds it, over the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnTestApplication::class, shadows = [ShadowTunBuilder::class])
class MainViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as VpnTestApplication
    /**
     * JUnit builds a new instance for each test, so every test gets its own graph, backend and
     * hub.
     */
    private val graph = VpnTestGraph(app)
    /**
     * A second backend object for the device API; DeviceEndpoints registers on it and exposes the
     * activation tokens it issues and the feedback it receives.
     */
    private val backend = BackendStandIn.start().serve("api.backend.example")
    private val devices = DeviceEndpoints.register(backend)
    private val deviceIds = DeviceIdProvider(app)
    /**
     * The manager, the demo interactor and, after wire, the service all share this hub; tests also
     * drive it directly with setStatus.
     */
    private val hub = VpnStatusHub()
    /**
     * The view model gets this same TurboModeManager, so tests read its state directly.
     */
    private val turbo = TurboModeManager(graph.clashApi, app)
    private val demo = VpnDemoInteractorImpl(app, hub)
    private val effects = mutableListOf<MainScreenEffect>()


    @After
    fun stop() {
        // The graph is closed before this backend; clearStores then empties the DataStores the
        // view model wrote.
        graph.close()
        backend.close()
        clearStores(app)
    }

    private fun viewModel(savedState: SavedStateHandle = SavedStateHandle()): MainViewModel {
        AppHarness.withoutPlayStore()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), NetworkModule.provideJson())
        // One Retrofit, built over the app's client and Json, serves both the device API and the
        // feedback API.
        val subscriptions = SubscriptionRepositoryImpl(NetworkModule.provideTumanApi(retrofit), deviceIds, SubscriptionPrefs(app),
            PlayIntegrityTokenProvider(app), CoroutineScope(Dispatchers.IO))
        // Uses the same two file names as the service's objects in VpnTestGraph.inject, so the
        // manager and the service see one stop-reason file and one session file.
        val manager = VpnServiceManager(app, hub, VpnStopReasonStore(File(app.filesDir, "vpn_stop_info.json")),
            VpnSessionTracker(File(app.filesDir, "vpn_session_info.json")))
        val ratings = RatingPreferences(app)
        // ratings is shared with DevOptionsPreferences, and the manager and demo passed here are
        // the hub-connected ones built above.
        val vm = MainViewModel(app, ContextHolder(app), manager, subscriptions, OnboardingPreferences(app),
            SubscriptionExpiryMonitor(subscriptions, manager, demo, CoroutineScope(Dispatchers.IO)), deviceIds, ReferralPreferences(app),
            NetworkMonitoringService(LimitedNetworkDetector(ProxiedHttpPinger(), graph.network), graph.coordinator), turbo,
            AnalyticsLogger(FirebaseModule.provideFirebaseAnalytics(app)), FeedbackSubmitterImpl(NetworkModule.provideFeedbackApi(retrofit), deviceIds),
            ratings, DevOptionsPreferences(app, ratings), BuildInfoModule.provideBuildInfo(), savedState, demo, VpnDemoLimitTracker(app))
        // Effects are collected on viewModelScope, so they arrive only while the main looper
        // turns.
        vm.viewModelScope.launch { vm.effects.collect { effects += it } }
        return vm
    }

    private fun loaded(vm: MainViewModel): MainViewModel {
        // Waits only until some subscription state is set, whatever that state is.
        vm.onIntent(MainScreenIntent.RefreshSubscription)
        idleUntil { vm.state.value.subscriptionState != null }
        return vm
    }

    /**
     * Marks this device as paid on the backend; the next refresh then finds an active
     * subscription.
     */
    private fun paid() = backend.setPaid(deviceIds.getDeviceId(), true)

    @Test
    fun toggleWithoutSubscriptionOffersTheDemoAndStartsNoVpn() {
        val vm = loaded(viewModel())
        // With no paid device and empty stores, the refresh yields the cancelled state.
        assertEquals(CancelledSubscriptionState, vm.state.value.subscriptionState)
        vm.onIntent(MainScreenIntent.ToggleVpn)
        idleUntil { vm.vpnTelegramDelegate.dialogState.value == PromptState }
        assertEquals(ConnectionState.Disconnected, vm.state.value.connectionState)
        // No service intent was recorded, so the toggle started nothing.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun paidDeviceWalksDisclosureAndConsentConnectsThroughTheServiceRunsTurboAndDisconnects() {
        paid()
        val states = VpnStateMachine()
        // wire must run before the service is built, because the service gets its dependencies
        // through the application's inject hook.
        graph.wire(app, hub, states, BatteryOptPreferences(app))
        val vm = loaded(viewModel())
        vm.onIntent(MainScreenIntent.ToggleVpn)
        idleUntil { vm.state.value.showVpnDisclosure }
        vm.onIntent(MainScreenIntent.DisclosureAccepted)
        // Accepting the disclosure leads to the permission-request effect, and the state is
        // already Connecting.
        idleUntil { effects.any { it is RequestVpnPermissionEffect } }
        assertEquals(ConnectionState.Connecting, vm.state.value.connectionState)

        // A null prepare result means VpnService.prepare reports consent as already given.
        ShadowVpnService.setPrepareResult(null)
        vm.onIntent(MainScreenIntent.VpnPermissionResult(true))
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        // The service is built from the recorded start intent; startCommand passes flags 0 and
        // start id 1.
        val service = Robolectric.buildService(SmartVpnService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        idleUntil { vm.state.value.connectionState == ConnectionState.Connected }

        vm.onIntent(MainScreenIntent.ToggleTurbo)
        idleUntil { vm.state.value.isTurboActive }
        // The end time is captured before extending, to show that ExtendTurbo moves it later.
        val end = turbo.state.value.endTimeMillis
        vm.onIntent(MainScreenIntent.ExtendTurbo)
        idleUntil { turbo.state.value.endTimeMillis > end }
        vm.onIntent(MainScreenIntent.ToggleTurbo) // an active turbo asks first
        idleUntil { vm.state.value.showTurboDeactivationSheet }
        // The sheet only asks for confirmation; turbo stays active meanwhile.
        assertTrue(turbo.state.value.isActive)

        vm.onIntent(MainScreenIntent.ToggleVpn)
        // peek leaves the intent queued; the next line takes it with nextStartedService and
        // delivers it to the same service as start id 2.
        idleUntil { shadowOf(app).peekNextStartedService()?.action == "com.brinefen.app.STOP_VPN" }
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        idleUntil { vm.state.value.connectionState == ConnectionState.Disconnected }
    }

    @Test
    fun cachedExpiredSubscriptionShowsFirstAndTheLiveRenewalBringsTheActivationBanner() {
        // An INACTIVE PAID subscription with no dates is cached before the view model starts, so
        // the first state comes from the cache without any refresh intent.
        runBlocking { SubscriptionPrefs(app).save(Subscription(Subscription.Status.INACTIVE, Subscription.Type.PAID, null, null)) }
        val vm = viewModel()
        idleUntil { vm.state.value.subscriptionState is ExpiredPaidSubscriptionState }
        paid()
        vm.onIntent(MainScreenIntent.RefreshSubscription)
        // The refresh turns the cached expired state into an active one; the banner follows
        // separately, hence the second wait.
        idleUntil { vm.state.value.subscriptionState is ActiveSubscriptionState }
        idleUntil { vm.state.value.banner != null }
        assertEquals(app.getString(com.brinefen.app.R.string.activation_from_expired_subscription), vm.state.value.banner!!.message)
    }

    @Test
    fun theRouteTokenActivatesTheDeviceOnce() {
        // The route argument carries a token that the backend issued.
        val route = SavedStateHandle(mapOf("token" to devices.issueActivationToken()))
        val vm = viewModel(route)
        vm.onIntent(MainScreenIntent.RefreshSubscription)
        idleUntil { vm.state.value.subscriptionState is ActiveSubscriptionState }
        // The token is removed from the SavedStateHandle once used, so the same handle cannot
        // redeem it again.
        assertNull(route.get<String>("token"))
        assertTrue(backend.isPaid(deviceIds.getDeviceId()))
    }

    @Test
    fun activeSubscriptionOpensTheTelegramBotLinkAndSettingsOpenTheSettingsScreen() {
        paid()
        val vm = loaded(viewModel())
        vm.onIntent(MainScreenIntent.OpenTelegram)
        vm.onIntent(MainScreenIntent.ToggleSettings)
        // OpenTelegram with an active subscription plus ToggleSettings give exactly two effects,
        // checked below in either order.
        idleUntil { effects.size == 2 }
        val url = effects.filterIsInstance<OpenUrl>().single().url
        // The bot URL must end with device_ followed by this device's id.
        assertTrue(url, url.startsWith("https://t.me/") && url.endsWith("device_" + deviceIds.getDeviceId()))
        assertTrue(OpenSettings in effects)
    }

    @Test
    fun theReferralCodeFromTheRouteIsKept() {
        viewModel().onIntent(MainScreenIntent.SubmitReferralCode("FRIEND1"))
        // The code is read back through a new ReferralPreferences over the same DataStore.
        idleUntil { runBlocking { ReferralPreferences(app).referralCode.first() } == "FRIEND1" }
    }

    @Test
    fun theDemoDialogStartsTheDemoVpnShowsItsTimerAndThenTheLimit() {
        val vm = loaded(viewModel())
        vm.onIntent(MainScreenIntent.OpenTelegram)
        // Without a subscription, OpenTelegram shows the demo prompt instead of emitting a link.
        idleUntil { vm.vpnTelegramDelegate.dialogState.value == PromptState }
        vm.onIntent(MainScreenIntent.VpnDemoConfirmed)
        idleUntil { vm.vpnTelegramDelegate.dialogState.value == ConnectingState }
        // nextStartedService takes the START_VPN intent; no service is built, so the hub is set to
        // Running by hand next.
        assertEquals("com.brinefen.app.START_VPN", shadowOf(app).nextStartedService.action)
        hub.setStatus(VpnStatus.Running(VpnMetrics()))
        idleUntil { vm.vpnTelegramDelegate.dialogState.value == ConnectedState }
        // Advances the main looper's clock by 1500 ms so the connected display can move on to the
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)) // the "connected" display time
        idleUntil { vm.vpnTelegramDelegate.dialogState.value is DemoTimerState && effects.any { it is OpenUrl } }
        // By the time the timer shows, the tracker already reports the demo limit as reached.
        assertTrue(VpnDemoLimitTracker(app).isDemoLimitReached)

        // After the demo stops and is reported finished, a further OpenTelegram hits the limit
        // instead of showing a new prompt.
        runBlocking { demo.stopDemo() }
        vm.onIntent(MainScreenIntent.VpnDemoFinished)
        vm.onIntent(MainScreenIntent.OpenTelegram)
        idleUntil { vm.vpnTelegramDelegate.dialogState.value == DemoLimitState }
    }

    @Test
    fun fiveStarsGoToTheStoreReviewAndFewerSendTheFeedbackFormToTheBackend() {
        runBlocking {
            app.ratingDataStore.edit {
                // Seeds the criteria: install three days ago (3 × 86 400 000 = 259 200 000 ms
                // back), two launches and three connections; the view model then shows the popup
                // by itself.
                it[RatingPreferences.INSTALL_DATE] = System.currentTimeMillis() - 3 * 86_400_000L
                it[RatingPreferences.APP_LAUNCH_COUNT] = 2
                it[RatingPreferences.CONNECTION_COUNT] = 3
            }
        }
        val vm = viewModel()
        idleUntil { vm.state.value.showRatingPopup }
        vm.onIntent(MainScreenIntent.RatingStarSelected(3))
        // Three stars switch from the popup to the feedback form immediately, with no waiting.
        assertTrue(vm.state.value.showRatingFeedback && !vm.state.value.showRatingPopup)
        vm.onIntent(MainScreenIntent.SubmitRatingFeedback("slow at night"))
        idleUntil { devices.feedback.isNotEmpty() }
        // The backend received exactly one feedback record, with the chosen rating and comment.
        assertEquals(3, devices.feedback.single().getInt("rating"))
        assertEquals("slow at night", devices.feedback.single().getString("comment"))

        // The wait below compares the whole effects list, so sending the feedback emitted no
        // effect and five stars emit only ReviewFallback.
        vm.onIntent(MainScreenIntent.RatingStarSelected(5))
        // This machine has no Play Store, so the in-app review flow fails over to the store page.
        idleUntil { effects == listOf(ReviewFallback) }
    }

    @Test
    fun aSubscriptionEndingWhileConnectedWarnsThenDisconnectsTheVpnWithItsReason() {
        // Three seconds from now fits inside idleUntil's 10 s limit, leaving room for both the
        // warning and the stop.
        val endsAt = Instant.now().plusSeconds(3)
        runBlocking { SubscriptionPrefs(app).save(Subscription(Subscription.Status.ACTIVE, Subscription.Type.PAID, null, endsAt)) }
        val vm = viewModel()
        vm.subscriptionExpiryMonitor.startMonitoring() // as TumanApplication.onCreate does
        // Marks the VPN as running, so the monitor has a connection to warn about and later stop.
        hub.setStatus(VpnStatus.Running(VpnMetrics()))
        idleUntil { vm.state.value.banner?.message == app.getString(com.brinefen.app.R.string.subscription_expiry_warning, 1) }
        // Right after the warning, the stop has not been requested yet.
        assertNull(shadowOf(app).peekNextStartedService())

        idleUntil { shadowOf(app).peekNextStartedService() != null }
        // The stop came no earlier than the stored end time.
        assertTrue(Instant.now() >= endsAt)
        val stop = shadowOf(app).nextStartedService
        assertEquals("com.brinefen.app.STOP_VPN", stop.action)
        // The stop intent carries the reason in EXTRA_STOP_REASON.
        assertEquals("Subscription expired", stop.getStringExtra(SmartVpnService.EXTRA_STOP_REASON))
        idleUntil { vm.state.value.banner?.message == app.getString(com.brinefen.app.R.string.subscription_expired_disconnecting) }
    }

    // The rules the jobs rest on.

    @Test
    fun stopReasonsBecomeErrorBannersExceptTheUsersOwnStopAndADeniedConsentShowsOneToo() {
        val vm = viewModel()
        val ratings = RatingPreferences(app)
        var connections = 0
        // Each round sets Running and waits until the rating store counts one more successful
        // connection. It then applies status and returns the state once that state leaves
        // Connected.
        fun after(status: VpnStatus): ConnectionState {
            hub.setStatus(VpnStatus.Running(VpnMetrics()))
            // Connected lands once the connection is counted for the rating prompt.
            connections++
            idleUntil { runBlocking { ratings.ratingCriteria.first().successfulConnectionCount } == connections }
            assertEquals(ConnectionState.Connected, vm.state.value.connectionState)
            hub.setStatus(status)
            idleUntil { vm.state.value.connectionState != ConnectionState.Connected }
            return vm.state.value.connectionState
        }
        // This stop reason leaves the state Disconnected with no banner.
        assertEquals(ConnectionState.Disconnected, after(VpnStatus.Stopped("User permission revoked")))
        assertNull(vm.state.value.banner)
        // The other reasons map to their own VpnError values and, as the network case shows,
        // produce an error banner.
        assertEquals(ConnectionState.Error(VpnError.NetworkUnavailable), after(VpnStatus.Stopped("Network unreachable")))
        assertEquals(app.getString(com.brinefen.app.R.string.error_network_unavailable), vm.state.value.banner!!.message)
        assertEquals(ConnectionState.Error(VpnError.ConfigUnavailable), after(VpnStatus.Stopped("No singbox config available")))

        // BannerAction clears the banner before the denied-permission case, so the banner checked
        // last is a new one.
        vm.onIntent(MainScreenIntent.BannerAction)
        idleUntil { vm.state.value.banner == null }
        // A denied permission is reported without any hub status change.
        vm.onIntent(MainScreenIntent.VpnPermissionResult(false))
        idleUntil { vm.state.value.connectionState == ConnectionState.Error(VpnError.PermissionDenied) }
        assertEquals(app.getString(com.brinefen.app.R.string.error_permission_denied), vm.state.value.banner!!.message)
    }

    @Test
    fun aToggleBeforeTheSubscriptionLoadsConnectsOnceItTurnsOutActive() {
        paid()
        val vm = viewModel()
        vm.onIntent(MainScreenIntent.ToggleVpn)
        // Before the subscription is known, the toggle shows no disclosure.
        assertFalse(vm.state.value.showVpnDisclosure)
        vm.onIntent(MainScreenIntent.RefreshSubscription)
        // Once the refresh finds the device paid, the pending toggle goes on to the permission
        // request by itself.
        idleUntil { effects.any { it is RequestVpnPermissionEffect } }
        assertEquals(ConnectionState.Connecting, vm.state.value.connectionState)
    }

    @Test
    fun aFailedActivationWithNothingCachedOffersRetry() {
        val vm = viewModel(SavedStateHandle(mapOf("token" to devices.issueActivationToken())))
        // The backend is closed after the view model is built, so the refresh fails on the
        // network.
        backend.close()
        vm.onIntent(MainScreenIntent.RefreshSubscription)
        idleUntil { vm.state.value.banner != null }
        // With nothing cached, the failure shows a network-error banner whose action is Retry.
        assertEquals(app.getString(com.brinefen.app.R.string.status_network_error), vm.state.value.banner!!.message)
        assertEquals(unnamed.ButtonAction.Retry, vm.state.value.banner!!.action)
    }

    @Test
    fun theFirstLaunchKeepsItsInstallDateSoTheRatingPromptCanComeDaysLater() {
        viewModel()
        val ratings = RatingPreferences(app)
        // Building the view model counts one app open.
        idleUntil { runBlocking { ratings.ratingCriteria.first().appOpenCount } == 1 }
        val installed = runBlocking { ratings.ratingCriteria.first().installDate }
        // A read 5 ms later must return the same date, showing the install date is stored once and
        // not recomputed on each read.
        Thread.sleep(5)
        assertEquals(installed, runBlocking { ratings.ratingCriteria.first().installDate })
    }
}
