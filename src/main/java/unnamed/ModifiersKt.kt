package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * borderWidth is a plain float turned into dp. The focused border always uses AppColors.primary,
 * whatever borderColor is passed.
 */
fun Modifier.withBorder(
    borderWidth: Float = 2f,
    focusScale: Float = 1.08f,
    borderColor: Color = AppColors.primary.copy(alpha = 0.15f),
    shape: Shape
) = this.composed {
    TvFocusEffect(
        borderWidth = borderWidth,
        focusScale = focusScale,
        backgroundColor = borderColor,
        shape = shape,
        borderColor = AppColors.primary
    ).invoke(Modifier)
}

/**
 * Attaches the optional [focusRequester], makes the node focusable and hands the D-pad keys to the
 * callbacks; a callback left null lets its key pass on.
 */
fun Modifier.focusNavigation(
    focusRequester: FocusRequester?,
    onUp: (() -> Unit)? = null,
    onDown: (() -> Unit)? = null,
    onLeft: (() -> Unit)? = null,
    onRight: (() -> Unit)? = null,
    onEnter: (() -> Unit)? = null
) = this.composed {
    // Rebuilt only when one of the callbacks changes.
    val keyHandler = remember(onUp, onDown, onLeft, onRight, onEnter) {
        TvKeyEventHandler(onUp, onDown, onLeft, onRight, onEnter)
    }
    // The requester goes before focusable so that it targets this focusable node.
    (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .focusable()
        .onKeyEvent(keyHandler)
}

/** Maps a key-down of DPAD_UP/DOWN/LEFT/RIGHT and CENTER/ENTER to its callback. */
class TvKeyEventHandler(
    private val onUp: (() -> Unit)?,
    private val onDown: (() -> Unit)?,
    private val onLeft: (() -> Unit)?,
    private val onRight: (() -> Unit)?,
    private val onEnter: (() -> Unit)?
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        val action = when (event.key) {
            Key.DirectionUp -> onUp
            Key.DirectionDown -> onDown
            Key.DirectionLeft -> onLeft
            Key.DirectionRight -> onRight
            Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> onEnter
            else -> null
        } ?: return false
        action()
        return true
    }
}

/** A card's fog border: 1 dp, fading from top to bottom, with corners of [radius]. */
fun Modifier.withShadow(radius: Dp) = border(
    1.dp,
    Brush.verticalGradient(listOf(AppColors.primary.copy(alpha = 0.3f), AppColors.primary.copy(alpha = 0.1f))),
    RoundedCornerShape(radius)
)

/** Clips to a rounded rectangle with corners of [radius]. */
fun Modifier.roundedClip(radius: Dp) = clip(RoundedCornerShape(radius))
