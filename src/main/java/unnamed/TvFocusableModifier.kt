package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent

/**
 * TV-compatible focusable modifier for Android TV navigation.
 *
 * Attaches the optional [focusRequester], makes the node focusable and handles
 * D-pad keys through a remembered [TvKeyEventHandler].
 */
class TvFocusableModifier(
    private val focusRequester: FocusRequester?,
    private val onUp: () -> Unit,
    private val onDown: () -> Unit,
    private val onLeft: () -> Unit,
    private val onRight: () -> Unit,
    private val onEnter: () -> Unit
) : (Modifier, Composer, Int) -> Modifier {

    override fun invoke(modifier: Modifier, composer: Composer, intValue: Int): Modifier {
        // Must pair with endReplaceGroup on every path, so nothing between the two may return
        // early.
        composer.startReplaceGroup(972410115)
        if (isTraceInProgress()) {
            // Start and end run under the same isTraceInProgress check, so each started event is
            // ended.
            traceEventStart(972410115, intValue, -1,
                "com.brinefen.app.presentation.util.tvFocusable.<anonymous> (TvFocusModifiers.kt:157)")
        }

        // Applied before focusable so the requester targets this focusable node; with null, no
        // requester is attached.
        var currentModifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier
        // The node has to be focusable so that onKeyEvent receives the D-pad key events
        currentModifier = currentModifier.focusable()

        // Rebuild the key handler only when one of the callbacks changed
        val changed = composer.changed(onUp) or composer.changed(onDown) or composer.changed(onLeft) or
                // `or` evaluates every changed call; each one records its argument in a slot, so
                // short-circuiting would shift the slots on later compositions.
                composer.changed(onRight) or composer.changed(onEnter)
        var keyHandler = composer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, as on the first composition.
        if (changed || keyHandler === Composer.Empty) {
            keyHandler = TvKeyEventHandler(
                onUp = onUp, onDown = onDown,
                onLeft = onLeft, onRight = onRight, onEnter = onEnter
            )
            composer.updateRememberedValue(keyHandler)
        }
        // The slot holds the handler stored above, so the cast depends on that handler being a key
        // event callback.
        @Suppress("UNCHECKED_CAST")
        val result = currentModifier.onKeyEvent(keyHandler as (KeyEvent) -> Boolean)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return result
    }
}
