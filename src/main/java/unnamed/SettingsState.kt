/*
 * Defines the settings screen's data in one direction: an immutable SettingsState snapshot, the
 * SettingsIntent events the UI sends in, and the SettingsEffect one-shot commands sent back for
 * navigation, links, sharing, dialogs, copying and the VPN demo. Only vpnTelegramDialog has a
 * default, so every other state field must be supplied whenever a state is built.
 */
package unnamed

import com.brinefen.app.domain.model.Subscription

/**
 * State of the settings screen (phone and TV), held by SettingsViewModel. [telegramDeepLinkError]
 * is a VpnTelegramError.ErrorCode or a message text.
 */
data class SettingsState(
    val appVersion: String,
    val subscription: Subscription?,
    val isLoading: Boolean,
    val isTelegramDeepLinkBusy: Boolean,
    val telegramDeepLinkError: Any?,
    val dialogStep: Int,
    val vpnTelegramDialog: VpnDialogState? = null,
)

/**
 * Data objects carry no payload, so the handler tells these intents apart only by their type.
 */
sealed interface SettingsIntent {
    data object Refresh : SettingsIntent
    data object CloseClicked : SettingsIntent
    data object AdvancedSettingsClicked : SettingsIntent
    data object PrivacyPolicyClicked : SettingsIntent
    data object TermsOfUseClicked : SettingsIntent
    data object ManageSubscriptionClicked : SettingsIntent
    data object SubscribeClicked : SettingsIntent
    data object InviteFriendsClicked : SettingsIntent
    data object SupportClicked : SettingsIntent
    data object ForceProxyClicked : SettingsIntent
    data object BypassVpnClicked : SettingsIntent
    data object UnlinkConfirmed : SettingsIntent
    data object PairingCodeCopied : SettingsIntent
    data object TelegramStartRequested : SettingsIntent
    data object TelegramClosed : SettingsIntent
    data object TelegramCancelled : SettingsIntent
    data object TelegramRetryRequested : SettingsIntent
    /**
     * Carries the outcome of the VPN permission request; granted is false when it was refused.
     */
    data class VpnDemoPermissionResult(val granted: Boolean) : SettingsIntent
    data object VpnTelegramDismissed : SettingsIntent
    data object OpenTelegramRequested : SettingsIntent
}

sealed interface SettingsEffect {
    data object CloseScreen : SettingsEffect
    data object NavigateToDevOptions : SettingsEffect
    data object NavigateToAdvancedSettings : SettingsEffect
    data class OpenUrl(val url: String) : SettingsEffect
    data class OpenEmail(val email: String) : SettingsEffect
    data object ShareInvite : SettingsEffect
    data object ShowForceProxyDialog : SettingsEffect
    data object ShowBypassVpnDialog : SettingsEffect
    data class CopyPairingCode(val code: String) : SettingsEffect
    /**
     * The three fields are all plain Strings, so callers must pass the server id, stable device id
     * and device id in this order.
     */
    data class PreparedVpnDemoReady(val serverId: String, val stableDeviceId: String, val deviceId: String) : SettingsEffect
}
