package unnamed

/**
 * State of the demo-VPN / Telegram dialog that VpnTelegramDelegate drives and
 * vpnDialogComposableLambda draws; null in the delegate means no dialog.
 */
sealed interface VpnDialogState

/** "Telegram does not open?": offers the demo VPN. */
data object PromptState : VpnDialogState

/** The demo VPN is being started. */
data object ConnectingState : VpnDialogState

/** The demo VPN is up; Telegram is being opened. */
data object ConnectedState : VpnDialogState

/** The demo VPN did not connect in time. */
data object ErrorState : VpnDialogState

/** The demo VPN runs until [endTimeMs] (wall clock). */
data class DemoTimerState(val endTimeMs: Long) : VpnDialogState

/** The free demo was already used. */
data object DemoLimitState : VpnDialogState
