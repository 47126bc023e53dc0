/*
 * Runs the welcome screen. It tracks the referral code, the demo VPN status and activation
 * progress in a WelcomeUiState, and sends navigation, URL and VPN-permission requests as effects.
 * Referral activation registers the device through SubscriptionRepository; on success it hands
 * over to VpnTelegramDelegate, which runs a timed demo VPN and asks for Telegram to be opened.
 * Four collectors started in init keep the state in step with the referral code store and with the
 * repository's demo state, demo-start requests and demo-expiry events. Opening Telegram sets a
 * flag that onResumed uses to clear the opening indicator once the user returns.
 */
package com.brinefen.app.presentation.feature.welcome

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinefen.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiResultHttpError
import unnamed.ApiResultNetworkError
import unnamed.ApiResultUnknownError
import unnamed.AppLog
import unnamed.DeviceIdProvider
import unnamed.ReferralCodeStore
import unnamed.SubscriptionRepository
import unnamed.SubscriptionSuccess
import unnamed.UserRepository
import unnamed.VpnDemoInteractor
import unnamed.VpnDemoState
import unnamed.WelcomeEffect
import unnamed.WelcomeIntent
import unnamed.WelcomeIntent.ActivateReferral
import unnamed.WelcomeIntent.ContinueClicked
import unnamed.WelcomeIntent.DismissVpnPermission
import unnamed.WelcomeIntent.OpenTelegram
import unnamed.WelcomeIntent.PrivacyPolicyClicked
import unnamed.WelcomeIntent.RetryActivation
import unnamed.WelcomeIntent.TermsClicked
import unnamed.WelcomeIntent.VpnDemoAccepted
import unnamed.WelcomeIntent.VpnDemoConfirmed
import unnamed.WelcomeIntent.VpnDemoDismissed
import unnamed.WelcomeIntent.VpnDemoStopClicked
import unnamed.WelcomeIntent.VpnPermissionGranted
import unnamed.WelcomeUiState
import unnamed.VpnTelegramDelegate

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val subscriptionRepository: SubscriptionRepository,
    private val userRepository: UserRepository,
    private val deviceIdProvider: DeviceIdProvider,
    private val referralCodeStore: ReferralCodeStore,
    private val vpnDemoInteractor: VpnDemoInteractor,
) : ViewModel() {

    /**
     * Every flag starts false and every nullable field starts null until the init collectors and
     * intents fill them in.
     */
    private val _state = MutableStateFlow(
        WelcomeUiState(false, null, false, null, false, false, false, false, null)
    )
    val state: StateFlow<WelcomeUiState> = _state.asStateFlow()

    /**
     * The unbounded extra buffer lets emits proceed without waiting on a slow collector.
     */
    private val _effects = MutableSharedFlow<WelcomeEffect>(extraBufferCapacity = Int.MAX_VALUE)
    val effects: SharedFlow<WelcomeEffect> = _effects.asSharedFlow()

    /**
     * Set when a Telegram URL is emitted and read by onResumed, which treats the next resume as
     * the return from Telegram.
     */
    private var telegramOpened = false
    /**
     * Marks that a VPN permission request came from a demo-start request. It is cleared on grant,
     * on dismissal and when the demo dialog is accepted.
     */
    private var pendingTempVpnPermission = false
    /**
     * The delegate is given viewModelScope and a two-minute demo duration, and its callbacks route
     * back here. A finished demo and an explicit request both lead to openTelegram, and the
     * fallback clears the referral code in both the user repository and the store.
     */
    val vpnTelegramDelegate = VpnTelegramDelegate(
        vpnDemoInteractor = vpnDemoInteractor,
        scope = viewModelScope,
        demoDurationMs = DEMO_DURATION_MS,
        onDemoFinished = {
            _state.update { it.copy(isDemoActive = true) }
            openTelegram()
        },
        onTelegramOpenRequested = {
            openTelegram()
        },
        onFallbackRequested = {
            viewModelScope.launch {
                userRepository.setReferralCode(null)
                referralCodeStore.saveReferralCode(null)
            }
        },
    )

    init {
        viewModelScope.launch {
            // Keeps state.referralCode in step with the store, since openTelegram reads the code
            // from state rather than from the store.
            referralCodeStore.referralCode.collect { code ->
                _state.update { it.copy(referralCode = code) }
            }
        }
        viewModelScope.launch {
            subscriptionRepository.vpnDemoState.collect { demoState ->
                _state.update {
                    it.copy(
                        isDemoActive = demoState is VpnDemoState.Active,
                        demoRemainingMs = vpnDemoInteractor.demoEndTimeMs?.let { it - System.currentTimeMillis() },
                    )
                }
            }
        }
        viewModelScope.launch {
            // Each demo-start request goes to handleTempVpn, which may ask for VPN permission.
            subscriptionRepository.demoStartRequested.collect {
                handleTempVpn()
            }
        }
        viewModelScope.launch {
            subscriptionRepository.onDemoExpired.collect {
                handleVpnDemoExpired()
            }
        }
    }

    fun onIntent(intent: WelcomeIntent) {
        when (intent) {
            is ContinueClicked -> handleContinue()
            is ActivateReferral -> handleActivateReferral()
            is RetryActivation -> handleRetryActivation()
            is VpnPermissionGranted -> handleVpnPermissionGranted()
            is DismissVpnPermission -> {
                // The permission dialog was closed without granting.
                pendingTempVpnPermission = false
                vpnTelegramDelegate.mutableDialogState.value = null
            }
            is VpnDemoConfirmed -> handleVpnDemoDialogAccepted()
            is VpnDemoDismissed -> handleVpnDemoDialogDismissed()
            is VpnDemoAccepted -> handleVpnDemoDialogAccepted()
            is VpnDemoStopClicked -> handleVpnDemoStopClicked()
            is OpenTelegram -> openTelegram()
            is PrivacyPolicyClicked -> handleOpenUrl(
                "https://app.example/privacy-policy-ru.html"
            )
            is TermsClicked -> handleOpenUrl(
                "https://app.example/terms-of-use-ru.html"
            )
        }
    }

    fun onResumed() {
        // Acts only after a Telegram URL was opened, so other resumes leave isOpeningTelegram
        // untouched.
        if (telegramOpened) {
            telegramOpened = false
            _state.update { it.copy(isOpeningTelegram = false) }
        }
    }

    private fun openTelegram() {
        viewModelScope.launch {
            // The link carries the referral code and the device id; without a referral code
            // nothing is opened.
            val referralCode = _state.value.referralCode ?: return@launch
            val url = "https://t.me/sampleappassistant/app?startapp=ref_" + referralCode +
                "-device_" + deviceIdProvider.getDeviceId()
            // Set before emitting, so the next resume is treated as the return from Telegram.
            telegramOpened = true
            _effects.emit(WelcomeEffect.OpenUrl(url))
        }
    }


    /**
     * Does nothing once the referral is activated. If Telegram can already be opened, registration
     * is skipped and Telegram is opened directly.
     */
    private fun handleActivateReferral() {
        if (_state.value.isReferralActivated) return
        if (_state.value.canOpenTelegram) {
            openTelegram()
            return
        }
        viewModelScope.launch {
            // Clears any earlier error and marks loading before the network call. Every outcome below
            // resets isContinuing, so no result path leaves the screen stuck loading.
            _state.update { it.copy(isContinuing = true, errorMessage = null) }
            AppLog.i("Registering device before referral activation...")
            when (val result = subscriptionRepository.registerDeviceReferral()) {
                is SubscriptionSuccess -> {
                    AppLog.i("Device registered for referral: ${result.data.status}")
                    _state.update { it.copy(isContinuing = false, isReferralActivated = true, activationFailed = false) }
                    // Runs only after loading has ended, so the next step starts from a settled state.
                    vpnTelegramDelegate.requestVpnAndProceed()
                }
                is ApiResultNetworkError -> {
                    AppLog.e(result.exception, "Network error during referral registration")
                    _state.update {
                        it.copy(isContinuing = false, activationFailed = true, errorMessage = context.getString(R.string.welcome_error_network))
                    }
                }
                is ApiResultHttpError -> {
                    AppLog.w("API error during referral registration: ${result.message}")
                    _state.update { it.copy(isContinuing = false, activationFailed = true, errorMessage = result.message) }
                }
                is ApiResultUnknownError -> {
                    AppLog.e(result.exception, "Unknown error during referral registration")
                    _state.update { it.copy(isContinuing = false, activationFailed = true, errorMessage = result.message) }
                }
            }
        }
    }

    /**
     * Ignored while activation is in progress. Otherwise onboarding is marked completed before
     * NavigateToMain is emitted.
     */
    private fun handleContinue() {
        if (_state.value.isContinuing) return
        viewModelScope.launch {
            userRepository.setOnboardingCompleted()
            _effects.emit(WelcomeEffect.NavigateToMain)
        }
    }

    private fun handleOpenUrl(url: String) {
        viewModelScope.launch { _effects.emit(WelcomeEffect.OpenUrl(url)) }
    }

    /**
     * A retry goes straight to the delegate's VPN step without registering the device again.
     */
    private fun handleRetryActivation() {
        vpnTelegramDelegate.requestVpnAndProceed()
    }

    /**
     * Skipped while a demo is running or once the referral is activated; otherwise the permission
     * request is marked pending.
     */
    private fun handleTempVpn() {
        if (_state.value.isDemoActive || _state.value.isReferralActivated) return
        pendingTempVpnPermission = true
        viewModelScope.launch {
            _effects.emit(WelcomeEffect.RequestVpnPermission)
        }
    }

    /**
     * The demo starts in the delegate's scope whether or not the request was pending.
     */
    private fun handleVpnPermissionGranted() {
        if (pendingTempVpnPermission) {
            pendingTempVpnPermission = false
        }
        vpnTelegramDelegate.scope.launch {
            vpnTelegramDelegate.startDemo()
        }
    }

    /**
     * Closing the demo dialog still continues to Telegram through the delegate.
     */
    private fun handleVpnDemoDialogDismissed() {
        vpnTelegramDelegate.mutableDialogState.value = null
        vpnTelegramDelegate.onOpenTelegram()
    }

    private fun handleVpnDemoDialogAccepted() {
        pendingTempVpnPermission = false
        vpnTelegramDelegate.onDialogContinue()
    }

    /**
     * Stops the local demo, then tells the repository to stop with MAIN as the destination, and
     * only then navigates, all in order within one coroutine.
     */
    private fun handleVpnDemoStopClicked() {
        viewModelScope.launch {
            vpnDemoInteractor.stopDemo()
            subscriptionRepository.stopDemo(
                com.brinefen.app.domain.model.StopDemoDestination.MAIN
            )
            _effects.emit(WelcomeEffect.NavigateToMain)
        }
    }

    private fun handleVpnDemoExpired() {
        viewModelScope.launch {
            // Reports to the repository that the demo ran out while this intro screen was showing.
            subscriptionRepository.handleDemoExpired(expiredOnVpnIntroScreen = true)
        }
    }

    companion object {
        /**
         * Demo length in milliseconds, passed to VpnTelegramDelegate.
         */
        const val DEMO_DURATION_MS = 120_000L
    }
}
