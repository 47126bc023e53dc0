/*
 * Decides the sharing command for a shared flow: START while subscribers exist; otherwise STOP,
 * with the replay-cache reset queued behind a maximal delay.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class ReplayStateEmitter(private val kind: LaunchKind) {
    suspend fun FlowCollector<SharingCommand>.emitReplayStates(
        subscriberCount: Int
    ) {
        if (subscriberCount > 0) return emit(SharingCommand.START)
        delay(0)
        emit(SharingCommand.STOP)
        delay(Long.MAX_VALUE)
        emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
