package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

/**
 * Scroll a [LazyListState] to the given [index] from within a coroutine.
 */
suspend fun scrollToIndex(listState: LazyListState, index: Int) {
    // The jump is instant, with the item's top at the list start.
    listState.scrollToItem(index, 0)
}

/**
 * Pulse effect: set the scale to 1.25, wait 150ms, then set it back to 1.0.
 * Only applies when [baseAltPlaylistIndex] > 0.
 */
suspend fun pulseScale(baseAltPlaylistIndex: Int, scale: MutableFloatState) {
    // A zero or negative index leaves the scale untouched.
    if (baseAltPlaylistIndex <= 0) return
    scale.floatValue = 1.25f
    delay(150)
    scale.floatValue = 1f
}
