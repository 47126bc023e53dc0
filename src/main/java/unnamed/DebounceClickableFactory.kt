package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * composed gives each use site its own interaction source and last-click time, kept across
 * recompositions; clicks within 400 ms of the last accepted one are dropped.
 */
fun Modifier.debounceClickable(onClick: () -> Unit): Modifier {
    return composed {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        val lastClickTime = remember { mutableLongStateOf(0L) }

        Modifier.clickable(interactionSource, indication, onClick = ThrottledClickAction(lastClickTime, onClick, 0))
    }
}
