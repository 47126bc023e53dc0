/*
 * Builds a Modifier through Modifier.composed. It passes DebounceClickFactory the click callback,
 * an interaction source remembered across recompositions and the current LocalIndication.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Modifier factory for debounced clicks; keeps one interaction source per call site. */
class DebounceClickable(val onClick: () -> Unit) : (Modifier, Composer, Int) -> Modifier {
        @OptIn(InternalComposeApi::class)
        override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
            composer.startReplaceGroup(475368678)
            var remembered = composer.rememberedValue()
            // Empty only on the first composition of this group; the new source is stored, so
            // later recompositions reuse the same instance.
            if (remembered === Composer.Empty) {
                remembered = MutableInteractionSource()
                composer.updateRememberedValue(remembered)
            }
            val interactionSource = remembered as MutableInteractionSource
            val indication: Indication = composer.consume(LocalIndication)
            val result = Modifier.composed(
                factory = DebounceClickFactory(interactionSource, indication, onClick, 0)
            )
            // Closes the group opened above; start and end must pair before returning, or the
            // composer's group structure breaks.
            composer.endReplaceGroup()
            return result
        }
    }
