/*
 * Turns an ActionCallback into a Compose modifier. The interaction source is remembered across
 * recompositions and the indication is read from the composition, and both go with the callback to
 * DebouncedClickHandler inside a composed modifier.
 */
package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

class DebouncedClickableModifier(private val onClick: ActionCallback) {
    @Suppress("ComposedModifierInvalid")
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps one source per call site, so press state is not lost on recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        // The result is built on a fresh Modifier chain, not on the incoming one.
        return Modifier.composed {
            DebouncedClickHandler(interactionSource, indication, onClick)
        }
    }
}
