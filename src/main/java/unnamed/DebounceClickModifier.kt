/*
 * Builds a click modifier from a remembered interaction source and the current indication, as a
 * three-argument composable lambda taking a modifier, a composer and change flags. A replace group
 * holds one MutableInteractionSource across recompositions. That source, the ambient
 * LocalIndication, onClick and the constant 1 go into a DebounceClickFactory, which
 * Modifier.composed wraps into the returned modifier.
 */
package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

class DebounceClickModifier(
    private val onClick: ContentBlock,
) : ComposableFunction3 {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        modifierArg: Any,
        composerArg: Any,
        changedArg: Any,
    ): Any {
        val modifier = modifierArg as Modifier
        val `$composer` = composerArg as Composer
        // The change bitmask arrives boxed, so it is unboxed to Int before it reaches tracing.
        val `$changed` = (changedArg as Number).toInt()
        // This group must be closed by the endReplaceGroup below on every path, or the composer's
        // group stack is left unbalanced.
        `$composer`.startReplaceGroup(475_368_678)
        if (isTraceInProgress()) {
            traceEventStart(475_368_678, `$changed`, -1, "com.brinefen.app.presentation.util.debounceClickable.<anonymous> (DebounceClick.kt:88)")
        }
        var remembered = `$composer`.rememberedValue()
        // Composer.Empty marks the first composition at this slot, so the source is created and
        // stored once; later recompositions reuse the same instance.
        if (remembered === Composer.Empty) {
            remembered = MutableInteractionSource()
            `$composer`.updateRememberedValue(remembered)
        }
        val interactionSource = remembered as MutableInteractionSource
        val indication = `$composer`.consume(LocalIndication)
        val result: androidx.compose.ui.Modifier =
            Modifier.composed(
                factory = DebounceClickFactory(
                    interactionSource,
                    indication,
                    onClick,
                    1,
                ),
            )
        // The end event is emitted only under the same condition as the start, so start and end
        // events stay paired.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        `$composer`.endReplaceGroup()
        return result
    }
}
