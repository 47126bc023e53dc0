/*
 * Builds a TV focus highlight onto a caller's modifier: on focus the element scales up, fades in a
 * tinted background and grows a border, and all three reverse when focus leaves. A remembered
 * flag, set by the chain's own focus callback, drives three 200 ms animations whose values the
 * returned chain reads.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * borderWidth is read as dp, so 3f gives a 3 dp border; a focusScale of 1.1f draws the element 10%
 * larger without changing its layout size.
 */
class TvFocusEffect(
    val borderWidth: Float,
    val focusScale: Float,
    val backgroundColor: Color,
    val shape: Shape,
    val borderColor: Color,
) {
    @Composable
    fun invoke(modifier: Modifier): Modifier {
        var isFocused by remember { mutableStateOf(false) }

        val animatedBorderWidth by animateDpAsState(
            targetValue = if (isFocused) borderWidth.dp else 0.dp,
            animationSpec = tween(durationMillis = 200),
            label = "focus_border",
        )

        val animatedScale by animateFloatAsState(
            targetValue = if (isFocused) focusScale else 1f,
            animationSpec = tween(durationMillis = 200),
            label = "focus_scale",
        )
        // Fades toward the color's own alpha, not to 1: a backgroundColor at alpha 0.3 animates
        // from 0 to 0.3 on focus.
        val animatedBgAlpha by animateFloatAsState(
            targetValue = if (isFocused) backgroundColor.alpha else 0f,
            animationSpec = tween(durationMillis = 200),
            label = "focus_background",
        )

        // The border color switches at once while its width animates, so when focus is lost the
        // shrinking border is already transparent.
        return modifier
            .scale(animatedScale)
            .onFocusChanged { isFocused = it.isFocused }
            .background(backgroundColor.copy(alpha = animatedBgAlpha), shape)
            .border(
                width = animatedBorderWidth,
                color = if (isFocused) borderColor else Color.Transparent,
                shape = shape,
            )
    }
}
