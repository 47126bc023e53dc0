/*
 * Draws a circular icon button with a thin tinted border that shrinks while pressed and calls
 * onClick when a touch is released. A pointer loop sets isPressed, which changes the target of a
 * spring animation, and the animated value feeds the scale modifier on the whole box. Only touch
 * releases trigger onClick. Releases from other pointer types clear the pressed state and do
 * nothing else.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brinefen.app.R

/**
 * Shared tint for the icon and, at 60% alpha, for the border.
 */
val TurboColor = Color(0xFFFFD700)

@Composable
fun ExtendTurboButton(onClick: () -> Unit, modifier: Modifier = Modifier, size: Dp = 44.dp) {
    var isPressed by remember { mutableStateOf(false) }
    // The target is 0.9 while pressed and 1.0 otherwise. A damping ratio below 1 lets the spring
    // overshoot a little before settling.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.9f else 1.0f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f),
        label = "press_scale"
    )
    // Scale comes before size and clip in the chain, so the border and the icon shrink together as
    // one circle.
    Box(
        modifier = modifier
            .scale(scale)
            .size(size)
            .clip(CircleShape)
            .border(
                shape = CircleShape,
                width = 1.dp,
                color = TurboColor.copy(alpha = 0.6f)
            )
            .pointerInput(Unit) {
                // The loop runs for as long as the pointerInput block is attached; keyed on Unit,
                // it is not restarted when onClick changes.
                awaitPointerEventScope {
                    while (true) {
                        // Reading on the Final pass means this handler sees each event after the
                        // other passes, and it never consumes the change.
                        val down = awaitPointerEvent(PointerEventPass.Final)
                        when (down.type) {
                            PointerEventType.Press -> isPressed = true
                            PointerEventType.Release, PointerEventType.Exit -> isPressed = false
                            else -> Unit
                        }

                        // With no changes the type is null, which falls to the else branch and
                        // only clears the pressed state.
                        when (down.changes.firstOrNull()?.type) {
                            PointerType.Touch -> { if (down.type == PointerEventType.Release) { isPressed = false; onClick() } }
                            else -> {
                                if (down.type == PointerEventType.Release) {
                                    isPressed = false
                                }
                            }
                        }
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The icon is half the button size, e.g. 22.dp for the default 44.dp. A null
        // contentDescription gives it no spoken label.
        Icon(
            painter      = painterResource(R.drawable.ic_clock_plus),
            contentDescription = null,
            tint         = TurboColor,
            modifier     = Modifier.size(size * 0.5f)
        )
    }
}
