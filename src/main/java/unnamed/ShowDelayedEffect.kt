/*
 * Sets startedState, waits 150 ms, then sets shownState. Both branches take the same steps for any
 * variant value. If the calling coroutine is cancelled during the delay, shownState is left
 * unchanged.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ShowDelayedEffect(
    private val startedState: MutableState<Boolean>,
    private val shownState: MutableState<Boolean>,
    private val variant: Int,
) {

    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                startedState.value = true
                delay(150L)
                shownState.value = true
            }
            else -> {
                startedState.value = true
                delay(150L)
                shownState.value = true
            }
        }
    }
}
