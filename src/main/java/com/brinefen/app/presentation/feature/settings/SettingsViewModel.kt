/*
 * Drives the settings screen: it loads the subscription, maps user intents to state changes or
 * one-shot effects, and runs the flow that fetches a Telegram deep link. Subscription loads and
 * refreshes set isLoading around a repository call and write the result into the single
 * SettingsState flow. The Telegram path goes through a VpnTelegramDelegate that can first offer a
 * timed VPN demo; its callbacks and dialog state feed back into this class. openTelegramDirectly
 * is the one place that requests the deep link, guarded by isTelegramDeepLinkBusy. The caller
 * starts and stops periodic refresh.
 */
package com.brinefen.app.presentation.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinefen.app.BuildConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.DeviceIdProvider
import unnamed.SettingsEffect
import unnamed.SettingsIntent
import unnamed.SettingsState
import unnamed.SubscriptionRepository
import unnamed.VpnDemoInteractor
import unnamed.VpnDemoLimitTracker
import unnamed.PromptState
import unnamed.VpnTelegramDelegate
import unnamed.VpnTelegramError

/**
 * ViewModel с состоянием для экрана настроек.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val deviceIdProvider: DeviceIdProvider,
    private val vpnDemoInteractor: VpnDemoInteractor,
    private val vpnDemoLimitTracker: VpnDemoLimitTracker
) : ViewModel() {
    companion object {
        /**
         * 5 × 60 × 1000 = 300,000 ms, so the delegate runs the demo for five minutes.
         */
        private const val VPN_DEMO_DURATION_MS = 5 * 60 * 1000L

        /**
         * 30,000 ms, so an automatic refresh every 30 seconds.
         */
        private const val AUTO_REFRESH_INTERVAL_MS = 30_000L
    }

    /**
     * Starts from the build's version name plus initial values for the other fields;
     * loadSubscription in init sets isLoading to true right away.
     */
    private val _state = kotlinx.coroutines.flow.MutableStateFlow(SettingsState(BuildConfig.VERSION_NAME, null, true, false, null, 0))
    val state: kotlinx.coroutines.flow.StateFlow<SettingsState> = _state.asStateFlow()

    /**
     * No replay, so URL, navigation and copy effects emitted while nothing collects are not
     * delivered later.
     */
    private val _effects = kotlinx.coroutines.flow.MutableSharedFlow<SettingsEffect>()
    val effects: kotlinx.coroutines.flow.SharedFlow<SettingsEffect> = _effects.asSharedFlow()

    /**
     * The delegate shares viewModelScope, so its work is cancelled with this ViewModel. When a
     * demo finishes, markDemoUsed runs before openTelegramDirectly, so the limit is recorded even
     * if the deep link then fails.
     */
    private val vpnTelegramDelegate = VpnTelegramDelegate(
        vpnDemoInteractor = vpnDemoInteractor,
        scope = viewModelScope,
        demoDurationMs = VPN_DEMO_DURATION_MS,
        onDemoFinished = {
            vpnDemoLimitTracker.markDemoUsed()
            openTelegramDirectly()
        },
        onTelegramOpenRequested = { openTelegramDirectly() },
        onFallbackRequested = {
            viewModelScope.launch {
                // Clears the busy flag along with setting the error, so the guard in
                // openTelegramDirectly does not block the next attempt.
                _state.value = _state.value.copy(
                    isTelegramDeepLinkBusy = false,
                    telegramDeepLinkError = VpnTelegramError.ErrorCode.NO_MESSENGER
                )
            }
        }
    )

    /**
     * loadSubscription and the two collectors below run concurrently in viewModelScope.
     */
    init {
        loadSubscription()
        viewModelScope.launch {
            // Every emission of the unlimited flag resets the busy flag and the delegate's error.
            // Only when the flag is true does the delegate's dismissal handler also run.
            vpnDemoLimitTracker.isUnlimited.collect { isUnlimited ->
                _state.value = _state.value.copy(isTelegramDeepLinkBusy = false)
                vpnTelegramDelegate.clearError()
                if (isUnlimited) {
                    vpnTelegramDelegate.onUserDismissed()
                }
            }
        }
        viewModelScope.launch {
            // Mirrors the delegate's dialog into SettingsState, so the screen reads one state
            // flow; the mutableDialogState writes in onIntent reach the UI through this collector.
            vpnTelegramDelegate.dialogState.collect { dialog ->
                _state.value = _state.value.copy(vpnTelegramDialog = dialog)
            }
        }
    }

    fun onIntent(intent: SettingsIntent) {
        when (intent) {
            is SettingsIntent.Refresh -> refreshSubscription()
            is SettingsIntent.CloseClicked -> handleCloseClicked()
            is SettingsIntent.AdvancedSettingsClicked -> handleAdvancedSettingsClicked()
            is SettingsIntent.PrivacyPolicyClicked -> {
                handleOpenUrl("https://app.example/privacy-policy-ru.html")
            }

            is SettingsIntent.TermsOfUseClicked -> {
                handleOpenUrl("https://app.example/terms-of-use-ru.html")
            }

            is SettingsIntent.ManageSubscriptionClicked -> handleManageSubscription()
            is SettingsIntent.SubscribeClicked -> handleSubscribeClicked()
            is SettingsIntent.InviteFriendsClicked -> handleInviteFriends()
            is SettingsIntent.SupportClicked -> handleSupportClicked()
            is SettingsIntent.ForceProxyClicked -> handleForceProxyClicked()
            is SettingsIntent.BypassVpnClicked -> handleBypassVpnClicked()
            is SettingsIntent.UnlinkConfirmed -> handleUnlinkConfirmed()
            is SettingsIntent.PairingCodeCopied -> handlePairingCodeCopied()
            SettingsIntent.TelegramStartRequested -> vpnTelegramDelegate.onDialogContinue()

            SettingsIntent.TelegramClosed -> {
                // Hides the dialog first, then calls the delegate's onTelegramOpenRequested, the
                // lambda given above, which calls openTelegramDirectly.
                vpnTelegramDelegate.mutableDialogState.value = null
                vpnTelegramDelegate.onTelegramOpenRequested.invoke()
            }

            SettingsIntent.TelegramCancelled -> {
                vpnTelegramDelegate.mutableDialogState.value = null
            }

            SettingsIntent.TelegramRetryRequested -> {
                vpnTelegramDelegate.onDialogContinue()
            }

            is SettingsIntent.VpnDemoPermissionResult -> {
                // When the permission result is granted, the demo starts in the delegate's scope;
                // when it is denied, the dialog goes back to the prompt so the user can choose
                // again.
                if (intent.granted) {
                    vpnTelegramDelegate.scope.launch {
                        vpnTelegramDelegate.startDemo()
                    }
                } else {
                    vpnTelegramDelegate.mutableDialogState.value = PromptState
                }
            }

            SettingsIntent.VpnTelegramDismissed -> {
                viewModelScope.launch {
                    // The emit runs in a coroutine, while the dialog is cleared synchronously
                    // right after launching it. The dialog can therefore disappear before the
                    // effect is delivered.
                    _effects.emit(SettingsEffect.PreparedVpnDemoReady(
                        serverId = "fi1",
                        stableDeviceId = deviceIdProvider.getStableDeviceId(),
                        deviceId = deviceIdProvider.getDeviceId()
                    ))
                }
                vpnTelegramDelegate.mutableDialogState.value = null
            }

            SettingsIntent.OpenTelegramRequested -> {
                openTelegramDirectly()
            }
        }
    }

    /**
     * The running auto-refresh loop; null before the first start and after stopAutoRefresh.
     */
    private var autoRefreshJob: Job? = null

    /** Refreshes the subscription periodically until stopAutoRefresh (the TV screen's pairing view). */
    fun startAutoRefresh() {
        // A second start while the loop is active returns early, so only one loop ever runs.
        if (autoRefreshJob?.isActive == true) return
        autoRefreshJob = viewModelScope.launch {
            while (true) {
                // The delay comes first, so the first refresh happens 30 seconds after starting.
                // Each refresh launches its own coroutine, so the loop does not wait for it to
                // finish.
                delay(AUTO_REFRESH_INTERVAL_MS)
                refreshSubscription()
            }
        }
    }

    fun stopAutoRefresh() {
        // Cancelling stops the loop at its delay. A refresh already launched keeps running in its
        // own coroutine.
        autoRefreshJob?.cancel()
        autoRefreshJob = null
    }

    /**
     * Tries the repository first. The cached subscription is used both when the result is a
     * failure and when the call throws, and isLoading ends false on every path.
     */
    private fun loadSubscription() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true)
            try {
                val result = subscriptionRepository.getSubscription()
                result.fold(
                    onSuccess = { subscription ->
                        _state.value = _state.value.copy(
                            subscription = subscription,
                            isLoading = false,
                        )
                    },
                    onFailure = {
                        // При ошибке загрузки оставляем null или пробуем закэшированные данные
                        val cached = subscriptionRepository.getCachedSubscription()
                        _state.value = _state.value.copy(
                            subscription = cached,
                            isLoading = false,
                        )
                    }
                )
            } catch (e: Exception) {
                // При ошибке загрузки оставляем null или пробуем закэшированные данные
                val cached = subscriptionRepository.getCachedSubscription()
                _state.value = _state.value.copy(
                    subscription = cached,
                    isLoading = false,
                )
            }
        }
    }

    /**
     * Unlike loadSubscription, a failed refresh keeps the subscription already in state and only
     * clears isLoading; there is no cache fallback.
     */
    private fun refreshSubscription() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true)
            val result = subscriptionRepository.refreshSubscription()
            result.fold(
                onSuccess = { subscription ->
                    _state.value = _state.value.copy(
                        subscription = subscription,
                        isLoading = false,
                    )
                },
                onFailure = {
                    _state.value = _state.value.copy(isLoading = false)
                }
            )
        }
    }

    private fun handleCloseClicked() {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.CloseScreen)
        }
    }

    private fun handleDevOptionsClicked() {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.NavigateToDevOptions)
        }
    }

    private fun handleAdvancedSettingsClicked() {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.NavigateToAdvancedSettings)
        }
    }

    private fun handleManageSubscription() {
        viewModelScope.launch {
            _effects.emit(
                SettingsEffect.OpenUrl(BuildConfig.MANAGE_SUBSCRIPTION_URL)
            )
        }
    }

    private fun handleOpenUrl(url: String) {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.OpenUrl(url))
        }
    }

    private fun handleOpenEmail(email: String) {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.OpenEmail(email))
        }
    }

    private fun handleSubscribeClicked() {
        val subscription = _state.value.subscription

        // A null subscription counts as not active, so it goes on to the demo check.
        if (subscription?.isActive == true) {
            openTelegramDirectly()
            return
        }

        // Without a running demo and with the demo limit not reached, offer the VPN demo first.
        if (!vpnDemoInteractor.isRunning && !vpnDemoLimitTracker.isDemoLimitReached) {
            vpnTelegramDelegate.mutableDialogState.value = PromptState
            return
        }

        // Reached when a demo is already running or the demo limit is reached; the delegate
        // decides what happens next.
        vpnTelegramDelegate.handleOpenTelegram()
    }

    private fun openTelegramDirectly() {
        viewModelScope.launch {
            // The check and the set below run with no suspension between them, so a second tap
            // while a request is in flight returns without another call. The flag is cleared on
            // success, on failure and on exception.
            if (_state.value.isTelegramDeepLinkBusy) return@launch

            _state.value = _state.value.copy(isTelegramDeepLinkBusy = true)
            try {
                // The stable ID goes in as deviceId and the other ID as legacyDeviceId.
                val deepLinkResult = subscriptionRepository.getTelegramDeepLink(
                    deviceId = deviceIdProvider.getStableDeviceId(),
                    legacyDeviceId = deviceIdProvider.getDeviceId()
                )

                // On success the error is cleared and the delegate is notified before the URL
                // effect is emitted. On failure, any error that is not an AppError is treated as
                // UNKNOWN_ERROR. That case shows the TELEGRAM_FAILED code; other errors show the
                // text from toUserMessage.
                deepLinkResult.fold(
                    onSuccess = { deepLink ->
                        _state.value = _state.value.copy(
                            isTelegramDeepLinkBusy = false,
                            telegramDeepLinkError = null
                        )
                        vpnTelegramDelegate.onTelegramOpeningSucceeded()
                        _effects.emit(SettingsEffect.OpenUrl(deepLink))
                    },
                    onFailure = {
                        val appError = it as? com.brinefen.app.domain.model.AppError
                            ?: com.brinefen.app.domain.model.AppError.UNKNOWN_ERROR
                        vpnTelegramDelegate.onTelegramOpeningFailed(appError.errorCode)
                        val msg = com.brinefen.app.util.error.AppErrorExtensions.toUserMessage(appError)
                        _state.value = _state.value.copy(
                            isTelegramDeepLinkBusy = false,
                            telegramDeepLinkError = if (appError == com.brinefen.app.domain.model.AppError.UNKNOWN_ERROR) VpnTelegramError.ErrorCode.TELEGRAM_FAILED else msg
                        )
                    }
                )
            } catch (e: Exception) {
                // Handles any exception thrown in the try, for example from the ID provider or the
                // repository call, by showing a fixed message.
                _state.value = _state.value.copy(
                    isTelegramDeepLinkBusy = false,
                    telegramDeepLinkError = "Failed to process Telegram deep link"
                )
            }
        }
    }

    private fun handleInviteFriends() {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.ShareInvite)
        }
    }

    private fun handleSupportClicked() {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.OpenEmail(BuildConfig.SUPPORT_EMAIL))
        }
    }

    private fun handleForceProxyClicked() {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.ShowForceProxyDialog)
        }
    }

    private fun handleBypassVpnClicked() {
        viewModelScope.launch {
            _effects.emit(SettingsEffect.ShowBypassVpnDialog)
        }
    }

    /**
     * Shows loading while unbinding. On success refreshSubscription reloads the subscription and
     * clears isLoading itself; only the failure branch clears it here.
     */
    private fun handleUnlinkConfirmed() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true)
            val result = subscriptionRepository.unbindDevice()
            result.fold(
                onSuccess = {
                    refreshSubscription()
                },
                onFailure = {
                    _state.value = _state.value.copy(isLoading = false)
                }
            )
        }
    }

    private fun handlePairingCodeCopied() {
        // Does nothing when there is no subscription or it has no pairing code.
        _state.value.subscription?.pairingCode?.let { code ->
            viewModelScope.launch {
                _effects.emit(SettingsEffect.CopyPairingCode(code))
            }
        }
    }
}
