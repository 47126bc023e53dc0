package unnamed

/** What the main screen (phone and TV) shows; MainViewModel publishes it. */
data class MainScreenState(
    val connectionState: ConnectionState = ConnectionState.Disconnected,
    val banner: BannerData? = null,
    val subscriptionState: SubscriptionState? = null,
    val showRatingPopup: Boolean = false,
    val showRatingFeedback: Boolean = false,
    val selectedRating: Int = 0,
    val showVpnDisclosure: Boolean = false,
    val isTurboActive: Boolean = false,
    val isTurboActivating: Boolean = false,
    val turboRemaining: String = "",
    val canExtendTurbo: Boolean = false,
    val showTurboDeactivationSheet: Boolean = false,
    val showSupportSheet: Boolean = false,
)

/** A banner on the main screen, drawn by FogBanner. */
data class BannerData(
    val message: String,
    val type: BannerStyle,
    val duration: BannerBehavior,
    val actionLabel: String?,
    val action: ButtonAction?,
)

/**
 * The status object StatusText and the TV screen show. The subscription wins over the VPN state:
 * an expired or missing subscription ignores the connection, and turbo shows only while connected.
 */
fun statusOf(state: MainScreenState): DisplayedStatus = when (state.subscriptionState) {
    is ExpiredSubscriptionState -> TrialExpiredStatus
    is ExpiredPaidSubscriptionState -> SubscriptionExpiredStatus
    is CancelledSubscriptionState, null -> NoSubscriptionStatus
    is ActiveSubscriptionState -> when (state.connectionState) {
        is ConnectionState.Disconnected -> DisconnectedStatus
        is ConnectionState.Connecting -> ConnectingStatus
        is ConnectionState.Connected -> if (state.isTurboActive) TurboModeStatus else ConnectedStatus
        is ConnectionState.Error -> ErrorStatus
    }
}
