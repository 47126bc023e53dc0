package unnamed

/** State of the welcome screen (phone and TV), held by WelcomeViewModel. */
data class WelcomeUiState(
    val isDemoActive: Boolean,
    val demoRemainingMs: Long?,
    val isOpeningTelegram: Boolean,
    val referralCode: String?,
    val isReferralActivated: Boolean,
    val canOpenTelegram: Boolean,
    val isContinuing: Boolean,
    val activationFailed: Boolean,
    val errorMessage: String?,
) {
    /** A referral is pending activation: present and not yet activated. */
    val hasReferral: Boolean get() = referralCode != null && !isReferralActivated
}

sealed interface WelcomeIntent {
    data object ContinueClicked : WelcomeIntent
    data object ActivateReferral : WelcomeIntent
    data object RetryActivation : WelcomeIntent
    data object VpnPermissionGranted : WelcomeIntent
    data object DismissVpnPermission : WelcomeIntent
    data object VpnDemoConfirmed : WelcomeIntent
    data object VpnDemoDismissed : WelcomeIntent
    data object VpnDemoAccepted : WelcomeIntent
    data object VpnDemoStopClicked : WelcomeIntent
    data object OpenTelegram : WelcomeIntent
    data object PrivacyPolicyClicked : WelcomeIntent
    data object TermsClicked : WelcomeIntent
}

sealed interface WelcomeEffect {
    data object NavigateToMain : WelcomeEffect
    data object RequestVpnPermission : WelcomeEffect
    data class OpenUrl(val url: String) : WelcomeEffect
}
