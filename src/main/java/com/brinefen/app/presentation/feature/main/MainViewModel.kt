/*
 * Drives the main screen: the init block starts collectors for subscription, VPN status, Turbo
 * Mode, expiry events and network limits, and they all fold their results into one MainScreenState
 * flow, while one-off navigation requests go out on a buffered effects flow. The UI sends
 * everything through onIntent, which dispatches to the handlers. For a VPN toggle the path is
 * subscription check, then disclosure sheet, then handleStartVpn, startVpnServiceInternal and
 * VpnConnectTask. Status changes come back from the VPN service into setConnectionState. The
 * fields connectingStartTime, minimumDurationJob and pendingTurboActivation link that connect path
 * to Turbo Mode, and pendingVpnConnect holds a toggle back until a subscription status exists. The
 * demo flow for users without an active subscription is handed to vpnTelegramDelegate.
 */
package com.brinefen.app.presentation.feature.main

import android.content.Context
import android.os.Build
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.review.ReviewManagerFactory
import com.brinefen.app.R
import com.brinefen.app.domain.model.BuildInfo
import com.brinefen.app.domain.model.FeedbackRequest
import com.brinefen.app.domain.model.RatingTrigger
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.domain.model.TurboMode
import com.brinefen.app.domain.model.VpnError
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.domain.model.shouldShowRatingDialog
import com.brinefen.app.platform.vpn.SubscriptionExpiryMonitor
import com.brinefen.app.platform.vpn.VpnServiceManager
import com.brinefen.app.platform.vpn.detection.NetworkMonitoringService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import unnamed.ActiveSubscriptionState
import unnamed.AnalyticsLogger
import unnamed.AppLog
import unnamed.AutoHideBehavior
import unnamed.BannerBehavior
import unnamed.BannerData
import unnamed.BannerDefaults
import unnamed.BannerStyle
import unnamed.ButtonAction
import unnamed.CancelledSubscriptionState
import unnamed.ConnectionState
import unnamed.DemoLimitState
import unnamed.DemoTimerState
import unnamed.DevOptionsPreferences
import unnamed.DeviceIdProvider
import unnamed.ExpiredSubscriptionState
import unnamed.ExpiredPaidSubscriptionState
import unnamed.FeedbackSubmitter
import unnamed.LaunchInAppReview
import unnamed.MainRatingTask
import unnamed.MainScreenEffect
import unnamed.MainScreenIntent
import unnamed.MainScreenState
import unnamed.OpenAppUpdate
import unnamed.OpenSettings
import unnamed.OpenUrl
import unnamed.PermissionChecker
import unnamed.PromptState
import unnamed.RatingPreferences
import unnamed.ReferralPreferences
import unnamed.ReviewFallback
import unnamed.SubscriptionRepository
import unnamed.SubscriptionRepositoryImpl
import unnamed.SubscriptionState
import unnamed.TurboModeManager
import unnamed.UserRepository
import unnamed.VpnConnectTask
import unnamed.VpnDemoInteractor
import unnamed.VpnDemoLimitTracker
import unnamed.VpnTelegramDelegate
import unnamed.ratingDataStore

/**
 * ViewModel for the main screen.
 *
 * Manages VPN connection state, subscription status, and permission handling.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val permissionChecker: PermissionChecker,
    val vpnServiceManager: VpnServiceManager,
    val subscriptionRepository: SubscriptionRepository,
    val userRepository: UserRepository,
    val subscriptionExpiryMonitor: SubscriptionExpiryMonitor,
    val deviceIdProvider: DeviceIdProvider,
    val referralPreferences: ReferralPreferences,
    val networkMonitoringService: NetworkMonitoringService,
    val turboModeRepository: TurboModeManager,
    val analyticsTracker: AnalyticsLogger,
    val feedbackRepository: FeedbackSubmitter,
    val ratingPreferences: RatingPreferences,
    private val devOptionsPreferences: DevOptionsPreferences,
    private val buildInfo: BuildInfo,
    private val savedStateHandle: SavedStateHandle,
    val vpnDemoInteractor: VpnDemoInteractor,
    private val vpnDemoLimitTracker: VpnDemoLimitTracker
) : ViewModel() {

    // Used to keep the connecting state visible for a minimum duration.
    private var connectingStartTime = 0L

    // Guard to prevent showing the VPN disclosure bottom sheet more than once per session
    var hasSeenVpnDisclosure = false

    /**
     * Holds the delayed Connected update launched in setConnectionState. Every real state change
     * and handleCancelConnect cancel it, so a stale Connected cannot land after the user or the
     * service has moved on.
     */
    private var minimumDurationJob: Job? = null

    // Pending Turbo activation after VPN connection succeeds
    var pendingTurboActivation = false

    // Consumed once subscription data is available: active = proceed to connect, otherwise cleared.
    private var pendingVpnConnect = false

    // Debounce for turbo button to prevent rapid taps
    private var turboToggleJob: Job? = null

    /**
     * Every handler changes this through update with copy, so coroutines that touch different
     * fields do not overwrite each other's changes.
     */
    val _state = MutableStateFlow(MainScreenState())
    val state: StateFlow<MainScreenState> = _state.asStateFlow()

    /**
     * With an unbounded extra buffer, emit never suspends. Because there is no replay, an effect
     * emitted while no collector is attached is not kept for a later collector.
     */
    val _effects = MutableSharedFlow<MainScreenEffect>(extraBufferCapacity = Int.MAX_VALUE)
    val effects: SharedFlow<MainScreenEffect> = _effects.asSharedFlow()

    // Shared logic for the demo VPN flow (auto-launch timer and dialogs).
    val vpnTelegramDelegate = VpnTelegramDelegate(
        vpnDemoInteractor,
        viewModelScope,
        VPN_DEMO_DURATION_MS,
        {
            // The demo is recorded as used before Telegram opens, so the isDemoLimitReached check
            // in handleOpenTelegram sees it on the next tap.
            vpnDemoLimitTracker.markDemoUsed()
            openTelegramDirectly()
        },
        { openTelegramDirectly() },
        {
            // Refetches the subscription and publishes it. A null result leaves the state as it
            // was, and unlike checkSubscription this path does not consume pendingVpnConnect.
            viewModelScope.launch {
                subscriptionRepository.fetchSubscription()?.let { updateSubscriptionStatus(mapToUiStatus(it)) }
            }
        }
    )

    /**
     * Each collector runs in its own viewModelScope coroutine, so they run side by side and all
     * stop when the ViewModel is cleared.
     */
    init {
        // Gives the screen a subscription status from the cache before any network result arrives.
        viewModelScope.launch { loadCachedSubscription() }

        // Kept outside the collector so it survives between emissions. It is null for the first
        // emission, so the first value never shows an activation banner.
        var previousStatus: SubscriptionState? = null
        viewModelScope.launch {
            subscriptionRepository.observeSubscription()
                .collect { subscription ->
                    if (subscription != null) {
                        val newStatus = mapToUiStatus(subscription)
                        val lastStatus = previousStatus
                        // The banner appears only on a change into Active from some other known
                        // status. For example, ExpiredSubscriptionState followed by
                        // ActiveSubscriptionState shows the expired-trial activation message.
                        // Whether two states count as different depends on the equality of the
                        // state types.
                        if (lastStatus != null && lastStatus != newStatus && newStatus is ActiveSubscriptionState) {
                            showActivationBanner(lastStatus)
                        }
                        previousStatus = newStatus
                        updateSubscriptionStatus(newStatus)
                        // Runs after the status is published, so a ToggleVpn made while the status
                        // was still null is served with the fresh value.
                        handlePendingConnect(newStatus)
                    }
                }
        }

        viewModelScope.launch {
            // Several VPN statuses map to the same connection state. With distinctUntilChanged,
            // Running followed by Degraded reaches setConnectionState only once, as Connected.
            vpnServiceManager.observeStatus()
                .map { status -> mapVpnStatusToConnectionState(status) }
                .distinctUntilChanged()
                .collect { connectionState ->
                    AppLog.d("VPN status update: $connectionState")
                    setConnectionState(connectionState)
                }
        }

        viewModelScope.launch {
            // Recorded before the rating check, so the launch count the criteria read already
            // includes this launch.
            recordAppLaunch()
            checkRatingTrigger(RatingTrigger.ConnectionMilestone)
        }

        // Observe Turbo Mode state changes from repository
        viewModelScope.launch {
            // Each Turbo Mode change is copied into the screen state straight away, in addition to
            // the once-per-second ticker.
            turboModeRepository.state
                .collect { turboMode -> updateTurboState(turboMode) }
        }

        // Never returns; it ends only when viewModelScope is cancelled.
        viewModelScope.launch { runTurboModeTicker() }

        viewModelScope.launch {
            subscriptionExpiryMonitor.events
                .collect { event -> handleExpiryEvent(event) }
        }

        viewModelScope.launch {
            networkMonitoringService.isLimitedNetwork
                .collect { isLimited ->
                    val isConnected = !isLimited
                    // Acts only when the screen shows Connected. A limited network while
                    // disconnected or connecting changes nothing here.
                    if (!isConnected && _state.value.connectionState is ConnectionState.Connected) {
                        // The error state is set first so the NetworkUnavailable banner shows at
                        // once, before the service stop takes effect.
                        setConnectionState(ConnectionState.Error(VpnError.NetworkUnavailable))
                        vpnServiceManager.stop()
                    }
                }
        }

        viewModelScope.launch { userRepository.ensureUserRegistered() }

        // If VPN permission was already granted, the disclosure sheet is skipped on later toggles.
        // Until this coroutine finishes, the flag stays false.
        viewModelScope.launch { hasSeenVpnDisclosure = permissionChecker.hasVpnPermission() }

    }

    /**
     * Consumes an activation token passed through the saved state, if present.
     */
    fun checkPendingActivation(): Boolean {
        // A null or blank token counts as absent. The method returns true only when an activation
        // was started, not when it succeeded, because the activation runs asynchronously.
        val token = savedStateHandle.get<String>("token")
        if (token != null && !token.isBlank()) {
            // Cleared before the launch, so a second call, for example on the next resume, does
            // not activate the same token again.
            savedStateHandle.set<String>("token", null)
            viewModelScope.launch {
                subscriptionRepository.activateWithToken(token)
                // Refreshes the status after activation, which also serves a pending connect if
                // one is waiting.
                checkSubscription()
            }
            return true
        }
        return false
    }

    /**
     * Shows the rating dialog when the criteria for [trigger] are met,
     * or when forced through the developer options in debug builds.
     */
    suspend fun checkRatingTrigger(trigger: RatingTrigger) {
        // The force flag is read only in debug builds. In other builds the stored criteria alone
        // decide.
        val forceShow = if (buildInfo.isDebug) devOptionsPreferences.forceShowRatingDialog.first() else false
        val criteria = ratingPreferences.ratingCriteria.first()
        if (!forceShow && !criteria.shouldShowRatingDialog(trigger, Instant.now())) {
            return
        }
        if (forceShow) {
            // Reset right away, so the forced dialog appears once for each time the option is set.
            devOptionsPreferences.setForceShowRatingDialog(false)
        }
        _state.update { it.copy(showRatingPopup = true) }
        // For example, a successful connection count of 10 yields the milestone "connections_10".
        val milestone = if (forceShow) "dev_force_show" else "connections_${criteria.successfulConnectionCount}"
        analyticsTracker.logEvent(
            "rating_dialog_shown",
            mapOf("device_id" to deviceIdProvider.getDeviceId(), "milestone" to milestone)
        )
    }

    /**
     * A null fetch result leaves both the state and the pending connect untouched. An exception
     * falls back to the cached copy through handleSubscriptionError.
     */
    fun checkSubscription() {
        viewModelScope.launch {
            try {
                val subscription = subscriptionRepository.fetchSubscription()
                if (subscription != null) {
                    val status = mapToUiStatus(subscription)
                    updateSubscriptionStatus(status)
                    handlePendingConnect(status)
                }
            } catch (e: Exception) {
                AppLog.w(e, "Subscription check failed")
                // The cache read requires the repository to be SubscriptionRepositoryImpl. It
                // decides between showing the cached status and showing a Retry banner.
                handleSubscriptionError((subscriptionRepository as SubscriptionRepositoryImpl).getCachedSubscription())
            }
        }
    }

    /**
     * Dismiss the currently displayed banner.
     */
    private fun dismissBanner() {
        _state.update { it.copy(banner = null) }
    }

    /**
     * Handle banner action button click.
     * - "Subscribe" → open Telegram
     * - "Retry" → check the subscription again
     * - "Dismiss" → just dismiss the banner
     */
    private fun handleBannerAction() {
        // Returns when no banner is shown or when the banner carries no action.
        val action = _state.value.banner?.action ?: return

        when (action) {
            ButtonAction.Subscribe -> {
                dismissBanner()
                // Subscribe takes the same branch as the OpenTelegram intent, so users without an
                // active subscription may get the demo prompt.
                handleOpenTelegram()
            }
            ButtonAction.Retry -> {
                dismissBanner()
                checkSubscription()
            }
            ButtonAction.Dismiss -> {
                dismissBanner()
            }
        }
    }

    /**
     * Reached from ToggleVpn while Connecting. The delayed Connected and any pending Turbo start
     * are dropped before the VPN stops.
     */
    private fun handleCancelConnect() {
        AppLog.d("Canceling VPN connection attempt")
        // Dropping the job here keeps a delayed Connected from landing after the cancel.
        minimumDurationJob?.cancel()
        minimumDurationJob = null
        // Cleared so that a Connected arriving later does not start Turbo Mode.
        pendingTurboActivation = false
        // The screen switches to Disconnected at once. The service stop runs afterwards in its own
        // coroutine.
        setConnectionState(ConnectionState.Disconnected)
        viewModelScope.launch {
            vpnServiceManager.stop()
        }
    }

    private fun handleDisclosureAccepted() {
        viewModelScope.launch {
            AppLog.d("VPN disclosure accepted by user")
            // Stays set for the life of this ViewModel, so later toggles skip the sheet.
            hasSeenVpnDisclosure = true
            _state.update { it.copy(showVpnDisclosure = false) }
            analyticsTracker.logEvent(
                "vpn_disclosure_accepted",
                mapOf("device_id" to deviceIdProvider.getDeviceId())
            )
            // Connects straight away, because ToggleVpn shows the sheet only when the subscription
            // is Active and the VPN is disconnected or in error.
            handleStartVpn()
        }
    }

    /**
     * Only shows banners. Warning and Expired offer a Subscribe button, Renewed hides itself after
     * 2000 ms, and this method itself does not stop the VPN.
     */
    fun handleExpiryEvent(event: SubscriptionExpiryMonitor.ExpiryEvent) {
        when (event) {
            is SubscriptionExpiryMonitor.ExpiryEvent.WarningImminent -> {
                showBanner(
                    context.getString(R.string.subscription_expiry_warning, event.minutesRemaining),
                    BannerStyle.Attention,
                    actionLabel = context.getString(R.string.button_subscribe),
                    action = ButtonAction.Subscribe
                )
            }
            is SubscriptionExpiryMonitor.ExpiryEvent.Expired -> {
                showBanner(
                    context.getString(R.string.subscription_expired_disconnecting),
                    BannerStyle.Attention,
                    actionLabel = context.getString(R.string.button_subscribe),
                    action = ButtonAction.Subscribe
                )
            }
            is SubscriptionExpiryMonitor.ExpiryEvent.SubscriptionRenewed -> {
                showBanner(
                    context.getString(R.string.subscription_renewed),
                    BannerStyle.Success,
                    AutoHideBehavior(2000L)
                )
            }
        }
    }

    private fun handleExtendTurboClicked() {
        viewModelScope.launch {
            AppLog.d("Turbo Mode +1h extension requested")
            try {
                // extend returns a Result. getOrThrow turns a failure into an exception so the
                // catch below shows the generic error banner. On success nothing is shown here,
                // and the new state arrives through the Turbo state collector.
                turboModeRepository.extend().getOrThrow()
            } catch (e: Exception) {
                AppLog.w(e, "Failed to extend Turbo Mode")
                showBanner(context.getString(R.string.error_generic), BannerStyle.Error)
            }
        }
    }

    private fun handleNotificationPermissionDenied() {
        // Only logs. Nothing else happens when notification permission is denied.
        AppLog.d("Notification permission denied - VPN continues without drawer notifications")
    }

    /**
     * Handle "Open Telegram" button click.
     * Branches by subscription state:
     * - Active: open Telegram directly
     * - Otherwise: offer the demo VPN unless a demo is running or its limit is reached
     */
    private fun handleOpenTelegram() {
        // A null subscription state, meaning not loaded yet, does nothing.
        when (_state.value.subscriptionState) {
            is ExpiredSubscriptionState, is ExpiredPaidSubscriptionState, is CancelledSubscriptionState -> {
                // If no demo is running and the limit is not yet reached, the demo is offered.
                // Otherwise the delegate decides.
                if (!vpnDemoInteractor.isRunning && !vpnDemoLimitTracker.isDemoLimitReached) {
                    // Setting PromptState opens the demo offer, and the return keeps the delegate
                    // from acting on this tap.
                    vpnTelegramDelegate.mutableDialogState.value = PromptState
                    return
                }
                // A running demo or a reached limit is left to the delegate.
                vpnTelegramDelegate.handleOpenTelegram()
            }
            is ActiveSubscriptionState -> {
                openTelegramDirectly()
            }
            null -> {}
        }
    }

    private fun handleOpenUrl(url: String) {
        viewModelScope.launch {
            // Emits the effect first. With the unbounded buffer, the analytics event follows
            // without waiting for the UI.
            _effects.emit(OpenUrl(url))
            analyticsTracker.logEvent("deep_link_opened", mapOf("url" to url))
        }
    }

    /**
     * A one-shot flag, consumed by the first status that arrives after it is set, whether that
     * status is active or not. An inactive status drops the request and does not retry it.
     */
    fun handlePendingConnect(status: SubscriptionState) {
        if (!pendingVpnConnect) {
            return
        }
        pendingVpnConnect = false
        if (status is ActiveSubscriptionState) {
            AppLog.d("Processing pending VPN connect after subscription loaded")
            handleStartVpn()
            return
        }
        AppLog.d("Pending VPN connect cleared - subscription not active: $status")
    }

    private fun handleRatingDismissed() {
        viewModelScope.launch {
            // A dismissal is recorded, unlike RatingDontAskAgain, which stops future prompts. Both
            // close the popup and the feedback sheet.
            ratingPreferences.recordDismissal()
            _state.update { it.copy(showRatingPopup = false, showRatingFeedback = false) }
        }
    }

    private fun handleRatingDontAskAgain() {
        viewModelScope.launch {
            ratingPreferences.setDontAskAgain()
            _state.update { it.copy(showRatingPopup = false, showRatingFeedback = false) }
        }
    }

    private fun handleRatingFeedbackSubmitted(comment: String) {
        viewModelScope.launch {
            // Sends the rating stored in handleRatingStarSelected together with the app version
            // and the Android release. The feedback sheet closes only after submit returns.
            feedbackRepository.submit(
                FeedbackRequest(_state.value.selectedRating, comment, buildInfo.versionName, Build.VERSION.RELEASE)
            )
            _state.update { it.copy(showRatingFeedback = false) }
        }
    }

    private fun handleRatingStarSelected(rating: Int) {
        // Logged for every rating before the branch below.
        analyticsTracker.logEvent(
            "rating_submitted",
            mapOf("device_id" to deviceIdProvider.getDeviceId(), "rating" to rating)
        )
        // Only 5 and above goes to the store review. For example, a 4 closes the popup, opens the
        // feedback sheet and stores selectedRating = 4 for handleRatingFeedbackSubmitted.
        if (rating >= 5) {
            viewModelScope.launch {
                _state.update { it.copy(showRatingPopup = false) }
                launchInAppReview()
            }
            return
        }
        _state.update { it.copy(showRatingPopup = false, showRatingFeedback = true, selectedRating = rating) }
    }

    private fun handleReferralCode(code: String) {
        viewModelScope.launch {
            // Stores the code. This ViewModel does nothing else with it.
            referralPreferences.saveReferralCode(code)
        }
    }

    /**
     * Handle settings button click - navigate to Settings screen.
     */
    private fun handleSettingsButtonClicked() {
        viewModelScope.launch {
            AppLog.d("Settings button clicked, navigating to Settings")
            // Navigation is left to the UI, which collects the OpenSettings effect.
            _effects.emit(OpenSettings)
        }
    }

    /**
     * Start VPN service.
     *
     * Assumes permissions are already granted.
     */
    fun handleStartVpn() {
        viewModelScope.launch {
            AppLog.d("Starting VPN service")
            // The attempt is logged before startVpnServiceInternal, which launches the actual
            // start in a further coroutine.
            analyticsTracker.logEvent(
                "vpn_connect_attempted",
                mapOf("device_id" to deviceIdProvider.getDeviceId())
            )
            startVpnServiceInternal()
        }
    }

    private fun handleStopVpn() {
        viewModelScope.launch {
            vpnServiceManager.stop()
        }
    }

    /**
     * Used when a live fetch throws. A cached copy is treated like a fresh result, and with no
     * cache the user gets a Retry banner that calls checkSubscription again.
     */
    fun handleSubscriptionError(cached: Subscription?) {
        if (cached != null) {
            val status = mapToUiStatus(cached)
            updateSubscriptionStatus(status)
            handlePendingConnect(status)
            return
        }
        showBanner(
            context.getString(R.string.status_network_error),
            BannerStyle.Error,
            actionLabel = context.getString(R.string.button_retry),
            action = ButtonAction.Retry
        )
    }

    /**
     * Handle turbo button click.
     *
     * If Turbo Mode is already active, show the deactivation sheet.
     * Otherwise, request activation.
     */
    private fun handleTurboButtonClicked() {
        // Cancelling the earlier job abandons an activate call still suspended from an earlier
        // tap, so rapid taps leave only the latest one running.
        turboToggleJob?.cancel()

        turboToggleJob = viewModelScope.launch {
            if (_state.value.isTurboActive) {
                AppLog.d("Turbo Mode deactivation requested - showing bottom sheet")
                // Deactivation is not started here. The UI shows a confirmation sheet instead.
                _state.update { it.copy(showTurboDeactivationSheet = true) }
            } else {
                AppLog.d("Turbo Mode activation requested - starting activation")
                // The activating flag is cleared by setConnectionState when the connection moves
                // to Connecting, Error or Disconnected.
                _state.update { it.copy(isTurboActivating = true) }
                turboModeRepository.activate()
            }
        }
    }

    private fun handleUpdateButtonClicked() {
        viewModelScope.launch {
            AppLog.d("Update button clicked, opening link")
            // Opening the update target is left to whichever collector handles OpenAppUpdate.
            _effects.emit(OpenAppUpdate)
        }
    }

    private fun handleVpnPermissionDenied() {
        viewModelScope.launch {
            // Goes through setConnectionState, so the PermissionDenied error banner is shown as
            // well.
            setConnectionState(ConnectionState.Error(VpnError.PermissionDenied))
        }
    }

    /**
     * Requests the Play In-App Review flow; falls back to the Play Store when it fails.
     */
    suspend fun launchInAppReview() {
        try {
            AppLog.d("Requesting In-App Review flow...")
            // requestReviewFlow returns a Play Task. await suspends until it completes and throws
            // if it fails, which leads to the fallback path.
            val reviewInfo = ReviewManagerFactory.create(context).requestReviewFlow().await()
            AppLog.d("In-App Review flow obtained, emitting LaunchInAppReview effect")
            // The UI needs this ReviewInfo together with an Activity to launch the review flow
            // itself.
            _effects.emit(LaunchInAppReview(reviewInfo))
            analyticsTracker.logEvent(
                "rating_in_app_review_launched",
                mapOf("device_id" to deviceIdProvider.getDeviceId(), "method" to "in_app_review")
            )
        } catch (e: Exception) {
            AppLog.w(e, "In-App Review request failed, falling back to Play Store")
            _effects.emit(ReviewFallback)
            // Both paths log the same event name, and only the method value tells them apart.
            analyticsTracker.logEvent(
                "rating_in_app_review_launched",
                mapOf("device_id" to deviceIdProvider.getDeviceId(), "method" to "fallback")
            )
        }
    }

    /**
     * Sets only subscriptionState. It does not update previousStatus in the init collector or
     * serve a pending connect.
     */
    suspend fun loadCachedSubscription() {
        val subscription = (subscriptionRepository as SubscriptionRepositoryImpl).getCachedSubscription()
        if (subscription != null) {
            val status = mapToUiStatus(subscription)
            AppLog.d("Loaded cached subscription: ${subscription.status}, type=${subscription.type}")
            _state.update { it.copy(subscriptionState = status) }
        }
    }

    /**
     * Active is checked first. An inactive subscription with a null type maps to Cancelled, TRIAL
     * maps to ExpiredSubscriptionState, and any other type maps to ExpiredPaidSubscriptionState.
     */
    fun mapToUiStatus(subscription: Subscription): SubscriptionState {
        // For example, an inactive subscription of type TRIAL becomes ExpiredSubscriptionState,
        // and an inactive one with no type becomes CancelledSubscriptionState.
        if (subscription.isActive) {
            return ActiveSubscriptionState(subscription)
        }
        return when (subscription.type) {
            null -> CancelledSubscriptionState
            Subscription.Type.TRIAL -> ExpiredSubscriptionState(subscription)
            else -> ExpiredPaidSubscriptionState(subscription)
        }
    }

    /** Map VPN status to connection state, resolving stop reasons to a VpnError. */
    fun mapVpnStatusToConnectionState(status: VpnStatus): ConnectionState {
        // Running and Degraded map to Connected, Starting maps to Connecting, and Idle maps to
        // Disconnected.
        return when (status) {
            is VpnStatus.Running, is VpnStatus.Degraded -> ConnectionState.Connected
            is VpnStatus.Stopped -> {
                val reason = status.reason
                // A blank reason, or one containing "user" in any case, is not an error. For
                // example, "user permission revoked" yields Disconnected, not PermissionDenied.
                if (reason != null && !reason.isBlank() && !reason.contains("user", ignoreCase = true)) {
                    // Checked top to bottom, and the first match wins. A reason such as "server
                    // unreachable: network down" matches "network" first and gives
                    // NetworkUnavailable, not ServerUnreachable.
                    val error = when {
                        reason.contains("timeout", ignoreCase = true) -> VpnError.NetworkUnavailable
                        reason.contains("network", ignoreCase = true) -> VpnError.NetworkUnavailable
                        reason.contains("unreachable", ignoreCase = true) -> VpnError.ServerUnreachable
                        reason.contains("permission", ignoreCase = true) -> VpnError.PermissionDenied
                        reason.contains("subscription", ignoreCase = true) -> VpnError.SubscriptionExpired
                        // The whole phrase must appear, ignoring case, so this case is reached
                        // only when none of the shorter words above matched.
                        reason.contains("No singbox config available", ignoreCase = true) -> VpnError.ConfigUnavailable
                        else -> VpnError.Unknown
                    }
                    ConnectionState.Error(error)
                } else {
                    ConnectionState.Disconnected
                }
            }
            is VpnStatus.Idle -> ConnectionState.Disconnected
            is VpnStatus.Starting -> ConnectionState.Connecting
        }
    }

    private fun openTelegramDirectly() {
        viewModelScope.launch {
            try {
                // getOrThrow turns a failed Result into an exception. The catch only logs it, so
                // the user sees no banner when the link cannot be created.
                val deepLink = subscriptionRepository.getTelegramDeepLink(deviceIdProvider.getDeviceId()).getOrThrow()
                _effects.emit(OpenUrl(deepLink))
                analyticsTracker.logEvent(
                    "subscription_deep_link_created",
                    mapOf("device_id" to deviceIdProvider.getDeviceId())
                )
            } catch (e: Exception) {
                AppLog.w(e, "Failed to open Telegram")
            }
        }
    }

    /** Checks subscription on resume to detect expiry during background. */
    fun refreshSubscriptionInBackground() {
        // Unlike checkSubscription, this neither serves a pending connect nor falls back to the
        // cache or a banner. Failures are only logged.
        viewModelScope.launch {
            try {
                val subscription = subscriptionRepository.fetchSubscription()
                if (subscription != null) {
                    updateSubscriptionStatus(mapToUiStatus(subscription))
                }
            } catch (e: Exception) {
                AppLog.w(e, "Background subscription refresh failed")
            }
        }
    }

    private fun refreshSubscriptionOnResume() {
        viewModelScope.launch {
            AppLog.d("Refreshing subscription on resume")
            // When a token is present, its activation runs checkSubscription itself, so only one
            // fetch is started per resume.
            if (!checkPendingActivation()) {
                refreshSubscriptionInBackground()
            }
        }
    }

    /**
     * Set the connection state.
     *
     * A transition to [ConnectionState.Connected] is delayed so that the state set
     * by [ConnectionState.Connecting] stays visible for at least MINIMUM_CONNECTING_DURATION_MS.
     * Error states also show an error banner.
     */
    fun setConnectionState(newState: ConnectionState) {
        // Compared with the state already published. While a delayed Connected is still
        // pending, the published state is still the old one.
        if (_state.value.connectionState == newState) {
            return
        }

        // Every real state change clears the current banner, including one unrelated to the
        // connection, such as an expiry warning.
        dismissBanner()

        // Cancel first, so a pending delayed Connected cannot overwrite the state set below.
        minimumDurationJob?.cancel()

        when (newState) {
            is ConnectionState.Connecting -> {
                // Stored here and read when Connected arrives, to work out how long Connecting
                // must still stay on screen.
                connectingStartTime = System.currentTimeMillis()
                _state.update { it.copy(connectionState = newState, isTurboActivating = false) }
            }
            is ConnectionState.Connected -> {
                // Time left of the 1500 ms minimum, counted from the last Connecting. With
                // Connecting at t=0 and Connected at t=400, this waits 1100 ms. At t=2000 it is
                // -500, clamped to 0 below. With no earlier Connecting, the start time is 0, so the
                // delay is always 0.
                val remaining = MINIMUM_CONNECTING_DURATION_MS - (System.currentTimeMillis() - connectingStartTime)
                val remainingDelay = if (remaining < 0L) 0L else remaining
                // Kept in minimumDurationJob so a later state change, or a cancel, drops this
                // delayed update before it lands.
                // Once Connected lands, a pending Turbo start runs and the connection counts
                // towards the rating milestones.
                minimumDurationJob = viewModelScope.launch { MainRatingTask(remainingDelay, this@MainViewModel, newState)(this) }
            }
            is ConnectionState.Error -> {
                // Any error drops a pending Turbo start, so a later successful connect does not
                // start Turbo Mode on its own.
                pendingTurboActivation = false
                _state.update { it.copy(connectionState = newState, isTurboActivating = false) }

                // Each VpnError has its own message. The banner gets a Dismiss button that only
                // closes it.
                val errorMessage = when (newState.error) {
                    VpnError.NetworkUnavailable -> context.getString(R.string.error_network_unavailable)
                    VpnError.ServerUnreachable -> context.getString(R.string.error_server_unreachable)
                    VpnError.PermissionDenied -> context.getString(R.string.error_permission_denied)
                    VpnError.SubscriptionExpired -> context.getString(R.string.error_subscription_expired)
                    VpnError.InternalError -> context.getString(R.string.error_internal)
                    VpnError.DeviceNotSupported -> context.getString(R.string.error_device_not_supported)
                    VpnError.ConfigUnavailable -> context.getString(R.string.error_config_unavailable)
                    VpnError.Unknown -> context.getString(R.string.error_generic)
                }
                showBanner(
                    errorMessage,
                    BannerStyle.Error,
                    actionLabel = context.getString(R.string.button_dismiss),
                    action = ButtonAction.Dismiss
                )
            }
            else -> {
                // Disconnected and any other state also drop a pending Turbo start and the
                // activating flag.
                pendingTurboActivation = false
                _state.update { it.copy(connectionState = newState, isTurboActivating = false) }
            }
        }
    }

    fun showActivationBanner(previousStatus: SubscriptionState) {
        // Only transitions into Active reach this method. From Active, a banner appears only if
        // the earlier plan was TRIAL, so a trial to paid change shows it and paid to paid returns
        // silently. Cancelled and any other earlier status show nothing.
        val message = when (previousStatus) {
            is ActiveSubscriptionState -> {
                if (previousStatus.subscription.type != Subscription.Type.TRIAL) {
                    return
                }
                context.getString(R.string.activation_from_trial)
            }
            is ExpiredSubscriptionState -> context.getString(R.string.activation_from_expired_trial)
            is ExpiredPaidSubscriptionState -> context.getString(R.string.activation_from_expired_subscription)
            else -> return
        }
        showBanner(message, BannerStyle.Success, AutoHideBehavior(3000L))
    }

    private fun showBanner(
        message: String,
        type: BannerStyle,
        duration: BannerBehavior = BannerDefaults,
        actionLabel: String? = null,
        action: ButtonAction? = null
    ) {
        // Replaces any banner already shown. Without an explicit behaviour, BannerDefaults
        // applies.
        _state.update { it.copy(banner = BannerData(message, type, duration, actionLabel, action)) }
    }

    /**
     * Start VPN service after all checks pass.
     */
    fun startVpnServiceInternal() {
        viewModelScope.launch {
            // The flag is set before the start. Error, Disconnected, Turbo expiry and cancel all
            // clear it; Connected uses it.
            if (turboModeRepository.state.value.isActive) {
                pendingTurboActivation = true
                AppLog.d("Turbo Mode active - VPN will be started with Turbo routing")
            }
            // Asks for VPN consent when it is missing; a failed start sets an Error state.
            VpnConnectTask(this@MainViewModel)()
        }
    }

    private suspend fun recordAppLaunch() {
        // A missing count is treated as 0, so the first launch stores 1, and the install date.
        ratingPreferences.context.ratingDataStore.edit { preferences ->
            preferences[RatingPreferences.INSTALL_DATE] = preferences[RatingPreferences.INSTALL_DATE] ?: System.currentTimeMillis()
            // DataStore edit runs as one read-modify-write transaction, so concurrent launches do
            // not lose a count. INSTALL_DATE is written only when it is missing.
            preferences[RatingPreferences.APP_LAUNCH_COUNT] =
                (preferences[RatingPreferences.APP_LAUNCH_COUNT] ?: 0) + 1
        }
    }

    // Re-checks an active turbo mode once per second, so the remaining time counts down and an
    // expired turbo mode ends.
    private suspend fun runTurboModeTicker() {
        while (true) {
            // delay can be cancelled, so the loop ends when viewModelScope is cancelled.
            delay(1000)
            if (turboModeRepository.state.value.isActive) {
                // True means the expired Turbo Mode was just ended. The VPN is then stopped and
                // any pending Turbo start is dropped.
                if (turboModeRepository.deactivateIfExpired()) {
                    AppLog.d("Turbo Mode expired - disconnecting VPN")
                    pendingTurboActivation = false
                    vpnServiceManager.stop()
                }
                // Runs on every tick while Turbo Mode is active, even with no expiry, so the
                // remaining-time text counts down each second.
                updateTurboState(turboModeRepository.state.value)
            }
        }
    }

    fun updateSubscriptionStatus(status: SubscriptionState) {
        _state.update { it.copy(subscriptionState = status) }
    }

    fun updateTurboState(turboMode: TurboMode) {
        // One timestamp is used for both calls, so the remaining text and the extend flag describe
        // the same moment.
        val currentTimeMillis = System.currentTimeMillis()
        val remaining = turboMode.formatRemaining(currentTimeMillis)
        _state.update {
            it.copy(
                isTurboActive = turboMode.isActive,
                turboRemaining = remaining,
                canExtendTurbo = turboMode.canExtend(currentTimeMillis)
            )
        }
    }

    /**
     * Handle user intents from the UI.
     */
    fun onIntent(intent: MainScreenIntent) {
        // Called from the UI. Most branches only launch coroutines or change state, so this
        // returns without waiting for their results.
        when (intent) {
            is MainScreenIntent.VpnPermissionResult -> {
                // Granted permission goes straight to the start. A denial shows the
                // PermissionDenied error.
                if (intent.granted) {
                    handleStartVpn()
                } else {
                    handleVpnPermissionDenied()
                }
            }

            is MainScreenIntent.NotificationPermissionResult -> {
                if (!intent.granted) {
                    handleNotificationPermissionDenied()
                }
            }

            is MainScreenIntent.ToggleSettings -> {
                handleSettingsButtonClicked()
            }

            is MainScreenIntent.BannerAction -> {
                handleBannerAction()
            }

            is MainScreenIntent.DismissBanner -> {
                dismissBanner()
            }

            is MainScreenIntent.RefreshSubscription -> {
                // Resume work: it consumes an activation token or refreshes the subscription, and
                // reruns the rating check.
                refreshSubscriptionOnResume()
                viewModelScope.launch { checkRatingTrigger(RatingTrigger.ConnectionMilestone) }
                // Restore the demo timer dialog if a demo is still running
                if (vpnDemoInteractor.isRunning && vpnTelegramDelegate.dialogState.value == null) {
                    val demoEndTimeMs = vpnTelegramDelegate.vpnDemoInteractor.demoEndTimeMs
                    if (demoEndTimeMs != null) {
                        vpnTelegramDelegate.mutableDialogState.value = DemoTimerState(demoEndTimeMs)
                    }
                }
            }

            MainScreenIntent.OpenTelegram -> {
                handleOpenTelegram()
            }

            MainScreenIntent.RateApp -> {
                // Goes straight to the store review and skips the star rating popup.
                viewModelScope.launch { launchInAppReview() }
            }

            MainScreenIntent.DisclosureAccepted -> {
                handleDisclosureAccepted()
            }

            MainScreenIntent.DisclosureDismissed -> {
                // Only closes the sheet. hasSeenVpnDisclosure stays false, so the next toggle
                // shows the sheet again.
                _state.update { it.copy(showVpnDisclosure = false) }
            }

            MainScreenIntent.OpenPrivacyPolicy -> {
                handleOpenUrl("https://vpn-app.example/privacy-policy-ru.html")
            }

            is MainScreenIntent.SubmitReferralCode -> {
                handleReferralCode(intent.code)
            }

            MainScreenIntent.ToggleTurbo -> {
                handleTurboButtonClicked()
            }

            MainScreenIntent.ExtendTurbo -> {
                handleExtendTurboClicked()
            }

            MainScreenIntent.ShowTurboDeactivationSheet -> {
                _state.update { it.copy(showTurboDeactivationSheet = true) }
            }

            MainScreenIntent.DismissTurboDeactivationSheet -> {
                _state.update { it.copy(showTurboDeactivationSheet = false) }
            }

            MainScreenIntent.ShowSupportSheet -> {
                _state.update { it.copy(showSupportSheet = true) }
            }

            MainScreenIntent.DismissSupportSheet -> {
                _state.update { it.copy(showSupportSheet = false) }
            }

            is MainScreenIntent.RatingStarSelected -> {
                handleRatingStarSelected(intent.rating)
            }

            is MainScreenIntent.SubmitRatingFeedback -> {
                handleRatingFeedbackSubmitted(intent.comment)
            }

            MainScreenIntent.RatingDontAskAgain -> {
                handleRatingDontAskAgain()
            }

            MainScreenIntent.RatingDismissed -> {
                handleRatingDismissed()
            }

            MainScreenIntent.VpnDemoConfirmed -> {
                vpnTelegramDelegate.onDialogContinue()
            }

            MainScreenIntent.VpnDemoSkipped -> {
                vpnTelegramDelegate.mutableDialogState.value = null
                // The prompt is closed before the delegate's Telegram path runs.
                vpnTelegramDelegate.onOpenTelegram()
            }

            MainScreenIntent.VpnDemoDismissed -> {
                vpnTelegramDelegate.mutableDialogState.value = null
            }

            MainScreenIntent.VpnDemoRetry -> {
                vpnTelegramDelegate.onDialogContinue()
            }

            is MainScreenIntent.VpnDemoPermissionResult -> {
                if (intent.granted) {
                    // The demo starts in the delegate's scope, which is this ViewModel's scope. A
                    // denial returns to the demo prompt.
                    vpnTelegramDelegate.scope.launch { vpnTelegramDelegate.startDemo() }
                } else {
                    vpnTelegramDelegate.mutableDialogState.value = PromptState
                }
            }

            MainScreenIntent.VpnDemoFinished -> {
                // After a demo ends, the subscription is refreshed to catch a purchase made during
                // the demo, and the dialog is closed.
                viewModelScope.launch { refreshSubscriptionInBackground() }
                vpnTelegramDelegate.mutableDialogState.value = null
            }

            MainScreenIntent.VpnDemoOpenTelegram -> {
                // Only a limit dialog is closed here. Other dialogs stay while Telegram opens.
                if (vpnTelegramDelegate.dialogState.value is DemoLimitState) {
                    vpnTelegramDelegate.mutableDialogState.value = null
                }
                openTelegramDirectly()
            }

            MainScreenIntent.ToggleVpn -> {
                // Users without an active subscription get the Telegram or demo path instead of a
                // connection. Only an Active subscription toggles the VPN.
                when (_state.value.subscriptionState) {
                    is ExpiredSubscriptionState, is ExpiredPaidSubscriptionState, is CancelledSubscriptionState -> {
                        handleOpenTelegram()
                    }
                    // Not loaded yet: handlePendingConnect connects once the status is Active.
                    null -> pendingVpnConnect = true
                    is ActiveSubscriptionState -> {
                        // Connected stops, Connecting cancels, and Disconnected or Error connects,
                        // showing the disclosure sheet first if it has not been accepted.
                        when (_state.value.connectionState) {
                            is ConnectionState.Connected -> handleStopVpn()
                            is ConnectionState.Disconnected, is ConnectionState.Error -> {
                                if (hasSeenVpnDisclosure) {
                                    handleStartVpn()
                                } else {
                                    _state.update { it.copy(showVpnDisclosure = true) }
                                }
                            }
                            is ConnectionState.Connecting -> handleCancelConnect()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used by setConnectionState. With Connected 400 ms after Connecting, the Connected state
         * appears 1100 ms later.
         */
        private const val MINIMUM_CONNECTING_DURATION_MS = 1500L
        private const val TAG = "MainViewModel"
        /**
         * 300000 ms is five minutes, passed to vpnTelegramDelegate as the demo length.
         */
        const val VPN_DEMO_DURATION_MS = 300000L
    }
}
