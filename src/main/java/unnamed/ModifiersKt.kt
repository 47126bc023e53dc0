package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * borderWidth is a plain float turned into dp. The focused border always uses AppColors.Primary,
 * whatever borderColor is passed.
 */
fun Modifier.withBorder(
    borderWidth: Float = 2f,
    focusScale: Float = 1.08f,
    borderColor: Color = AppColors.Primary.copy(alpha = 0.15f),
    shape: RoundedCornerShape
) = this.composed {
    TvFocusEffect(
        borderWidth = borderWidth.dp,
        focusScale = focusScale,
        borderColor = borderColor,
        shape = shape,
        focusedBorderColor = AppColors.Primary
    )
}

fun Modifier.focusNavigation(
    focusRequester: FocusRequester,
    onUp: (() -> Unit)? = null,
    onDown: (() -> Unit)? = null,
    onLeft: (() -> Unit)? = null,
    onRight: (() -> Unit)? = null,
    onEnter: (() -> Unit)? = null
) = this.composed {
    // Callbacks left null are passed through unchanged, in the order up, down, left, right, enter.
    TvFocusableModifier(
        focusRequester,
        onUp,
        onDown,
        onLeft,
        onRight,
        onEnter
    )
}
