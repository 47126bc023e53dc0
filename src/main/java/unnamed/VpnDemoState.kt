package unnamed

/** Whether a demo VPN session is running. */
sealed interface VpnDemoState {
    data object Idle : VpnDemoState
    data object Active : VpnDemoState
}
