/*
 * Defines the main screen's vocabulary for phone and TV: the intents the UI sends, the one-shot
 * effects it consumes, and the connection and subscription states statusOf turns into a displayed
 * status. MainScreenEffect is a plain interface rather than a sealed one, so a when over it needs
 * an else branch. ConnectionState and SubscriptionState are sealed, so statusOf's when over them
 * must list every case.
 */
package unnamed

import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.domain.model.VpnError

/** What the main screen (phone and TV) asks of MainViewModel.onIntent. */
sealed interface MainScreenIntent {
    /**
     * Carries the user's answer to the VPN consent request; false when it was declined.
     */
    data class VpnPermissionResult(val granted: Boolean) : MainScreenIntent
    data class NotificationPermissionResult(val granted: Boolean) : MainScreenIntent
    data object ToggleSettings : MainScreenIntent
    data object BannerAction : MainScreenIntent
    data object DismissBanner : MainScreenIntent
    data object RefreshSubscription : MainScreenIntent
    data object OpenTelegram : MainScreenIntent
    data object RateApp : MainScreenIntent
    data object DisclosureAccepted : MainScreenIntent
    data object DisclosureDismissed : MainScreenIntent
    data object OpenPrivacyPolicy : MainScreenIntent
    /**
     * Carries the code as it was entered.
     */
    data class SubmitReferralCode(val code: String) : MainScreenIntent
    data object ToggleTurbo : MainScreenIntent
    data object ExtendTurbo : MainScreenIntent
    data object ShowTurboDeactivationSheet : MainScreenIntent
    data object DismissTurboDeactivationSheet : MainScreenIntent
    data object ShowSupportSheet : MainScreenIntent
    data object DismissSupportSheet : MainScreenIntent
    /**
     * Carries the selected star count; this type does not limit the range.
     */
    data class RatingStarSelected(val rating: Int) : MainScreenIntent
    data class SubmitRatingFeedback(val comment: String) : MainScreenIntent
    data object RatingDontAskAgain : MainScreenIntent
    data object RatingDismissed : MainScreenIntent
    data object VpnDemoConfirmed : MainScreenIntent
    data object VpnDemoSkipped : MainScreenIntent
    data object VpnDemoDismissed : MainScreenIntent
    data object VpnDemoRetry : MainScreenIntent
    /**
     * Kept apart from VpnPermissionResult so the handler can tell the demo's consent answer from
     * the main toggle's.
     */
    data class VpnDemoPermissionResult(val granted: Boolean) : MainScreenIntent
    data object VpnDemoFinished : MainScreenIntent
    data object VpnDemoOpenTelegram : MainScreenIntent
    data object ToggleVpn : MainScreenIntent
}

/** One-shot effects of MainViewModel; the screens consume them. */
interface MainScreenEffect

/**
 * Asks the screen to open url.
 */
data class OpenUrl(val url: String) : MainScreenEffect

data object OpenSettings : MainScreenEffect

data object OpenAppUpdate : MainScreenEffect

data object ReviewFallback : MainScreenEffect

/** VpnService consent is missing: the screen launches [intent] (from VpnService.prepare). */
data class RequestVpnPermissionEffect(val intent: android.content.Intent) : MainScreenEffect

data object RequestNotificationPermissionEffect : MainScreenEffect

/**
 * Only shown as such while the subscription is active; otherwise statusOf ignores it.
 */
sealed class ConnectionState {
    data object Disconnected : ConnectionState()
    data object Connecting : ConnectionState()
    data object Connected : ConnectionState()
    /**
     * Carries the VpnError so the screen can tell failures apart.
     */
    data class Error(val error: VpnError) : ConnectionState()
}

/**
 * A null subscription state is shown like a cancelled one, as NoSubscriptionStatus.
 */
sealed interface SubscriptionState

data class ActiveSubscriptionState(val subscription: Subscription) : SubscriptionState

/** An expired trial. */
data class ExpiredSubscriptionState(val subscription: Subscription) : SubscriptionState

/** An expired paid subscription. */
data class ExpiredPaidSubscriptionState(val subscription: Subscription) : SubscriptionState

data object CancelledSubscriptionState : SubscriptionState

/**
 * The action tied to a banner button, held in BannerData.action.
 */
enum class ButtonAction { Subscribe, Retry, Dismiss }
