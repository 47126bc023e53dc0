/*
 * Models the send-support-logs screen as a state (idle, uploading, uploaded, or failed with an
 * error text), the user's intents, and the one-off effects that open the support chat or close the
 * screen.
 */
package unnamed

sealed interface SendSupportLogsState {
    data object Idle : SendSupportLogsState

    data object Uploading : SendSupportLogsState

    data object Uploaded : SendSupportLogsState

    data class Failed(val error: String) : SendSupportLogsState
}

sealed interface SendSupportLogsIntent {
    data object Retry : SendSupportLogsIntent

    data object OpenSupportChat : SendSupportLogsIntent

    data object Close : SendSupportLogsIntent
}

sealed interface SendSupportLogsEffect {
    data object OpenSupportChat : SendSupportLogsEffect

    data object Close : SendSupportLogsEffect
}
