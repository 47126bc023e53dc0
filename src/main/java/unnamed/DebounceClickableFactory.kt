package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * composed gives each use site its own interaction source kept across recompositions.
 */
fun Modifier.debounceClickable(onClick: (Any?) -> Unit): Modifier {
    return composed {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current

        Modifier.composed(factory = DebouncedClickableFactory(interactionSource, indication, onClick, 0))
    }
}
