package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * The flags turn on in order: the second 150 ms after the first, the third 100 or 150 ms after
 * that.
 */
suspend fun timedFlagSequence(
    i: Int,
    firstFlag: MutableState<Boolean>,
    secondFlag: MutableState<Boolean>,
    thirdFlag: MutableState<Boolean>,
) {
    firstFlag.value = true
    delay(150L)
    secondFlag.value = true
    // Variants other than 0, 1 and 3 wait longer before the last flag
    if (i == 0 || i == 1 || i == 3) delay(100L) else delay(150L)
    thirdFlag.value = true
}
