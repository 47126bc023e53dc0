package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The demo-VPN / Telegram dialog flow shared by the main, settings and welcome view models:
 * when Telegram cannot be reached, a short demo VPN is started so that the user can subscribe
 * there. [onDemoFinished] runs once the demo is up, [onTelegramOpenRequested] when the user goes
 * to Telegram, [onFallbackRequested] when opening Telegram failed.
 */
class VpnTelegramDelegate(
    val vpnDemoInteractor: VpnDemoInteractor,
    val scope: CoroutineScope,
    private val demoDurationMs: Long,
    private val onDemoFinished: () -> Unit,
    val onTelegramOpenRequested: () -> Unit,
    private val onFallbackRequested: () -> Unit,
) {
    val mutableDialogState = MutableStateFlow<VpnDialogState?>(null)
    val dialogState: StateFlow<VpnDialogState?> = mutableDialogState.asStateFlow()

    /**
     * Offers the demo VPN. Accepting starts it and [onDemoFinished] goes on to Telegram; skipping
     * goes to Telegram through [onTelegramOpenRequested].
     */
    fun requestVpnAndProceed() {
        mutableDialogState.value = PromptState
    }

    /** Starts (or retries) the demo VPN. */
    fun onDialogContinue() {
        scope.launch { startDemo() }
    }

    suspend fun startDemo() {
        mutableDialogState.value = ConnectingState
        vpnDemoInteractor.startDemo(demoDurationMs)
        if (!vpnDemoInteractor.awaitConnected(CONNECT_TIMEOUT_MS)) {
            mutableDialogState.value = ErrorState
            return
        }
        mutableDialogState.value = ConnectedState
        delay(CONNECTED_DISPLAY_MS)
        mutableDialogState.value = vpnDemoInteractor.demoEndTimeMs?.let { DemoTimerState(it) }
        onDemoFinished()
    }

    /** A running demo shows its timer; otherwise the demo limit is reached. */
    fun handleOpenTelegram() {
        val endTimeMs = vpnDemoInteractor.demoEndTimeMs
        mutableDialogState.value =
            if (vpnDemoInteractor.isRunning && endTimeMs != null) DemoTimerState(endTimeMs) else DemoLimitState
    }

    fun onOpenTelegram() = onTelegramOpenRequested()

    fun clearError() {
        if (mutableDialogState.value == ErrorState) mutableDialogState.value = null
    }

    fun onUserDismissed() {
        mutableDialogState.value = null
    }

    fun onTelegramOpeningSucceeded() {
        val dialog = mutableDialogState.value
        if (dialog == PromptState || dialog == ErrorState) mutableDialogState.value = null
    }

    @Suppress("UNUSED_PARAMETER")
    fun onTelegramOpeningFailed(errorCode: Int) {
        onFallbackRequested()
    }

    private companion object {
        const val CONNECT_TIMEOUT_MS = 15_000L
        const val CONNECTED_DISPLAY_MS = 1_500L
    }
}
