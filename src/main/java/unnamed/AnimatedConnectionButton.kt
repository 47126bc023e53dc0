/*
 * Draws a round connection button made of layers. An outer radial glow pulses behind a circle, and
 * the circle clips two slowly turning fog images with a status icon on top. The connection state
 * picks the fog tint and the glow colour, which are computed once per state value. A press flag
 * lives in the top composable and is set through a callback from the gesture handler in
 * ButtonSurface. That flag drives a short scale animation that shrinks the circle while it is
 * held. A tap calls onClick only when isEnabled is true, but the press animation runs either way.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brinefen.app.R

/**
 * Integer channels are 0–255 with full alpha; IdleColor uses the packed ARGB hex form instead.
 */
private val ConnectedColor = Color(110, 220, 190)
private val IdleColor = Color(0xFFE8E8E8)
private val ProgressColor = Color(70, 150, 255)
private val ErrorColor = Color(255, 75, 85)

/** The fog tint (none: plain fog) and the glow colour of one state. */
private data class ButtonGlowColors(val fog: Color?, val glow: Color)

/**
 * The glow is sized to outerSize and the button circle to buttonSize, both centred in one Box. The
 * fog images are larger than the circle and are cropped by its circular clip.
 */
@Composable
fun AnimatedConnectionButton(
    state: ConnectionState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    outerSize: Dp = 280.dp,
    buttonSize: Dp = 182.dp,
    iconSize: Dp = 68.dp,
    fogSize: Dp = 700.dp,
    fogSize2: Dp = 600.dp,
) {
    // Changed only by the remembered onPressChange lambda below; remember keeps it across
    // recompositions.
    var pressed by remember { mutableStateOf(false) }

    // Moves toward 0.92 while pressed and back to 1.0 on release, taking 160 ms per move. If the
    // target flips mid-move, it continues from the current value instead of jumping.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.92f else 1.0f,
        animationSpec = tween(
            160,
            easing = FastOutSlowInEasing
        ),
        label = "press_scale"
    )

    // Fog and glow colours for each connection state
    val colors = remember(state) {
        // Connected has a null fog, so the fog draws untinted while the glow still uses
        // ConnectedColor. Every other state uses one colour for both fog and glow.
        when (state) {
            ConnectionState.Connected -> ButtonGlowColors(null, ConnectedColor)
            ConnectionState.Disconnected -> ButtonGlowColors(IdleColor, IdleColor)
            ConnectionState.Connecting -> ButtonGlowColors(ProgressColor, ProgressColor)
            is ConnectionState.Error -> ButtonGlowColors(ErrorColor, ErrorColor)
        }
    }

    // Children draw in order, so the glow sits behind the button surface.
    Box(
        modifier = modifier.size(outerSize),
        contentAlignment = Alignment.Center
    ) {
        // Only Connected turns the pulse off. Disconnected gets the stronger idle pulse, and
        // Connecting and Error get the milder one.
        StatusGlow(
            color = colors.glow,
            active = state != ConnectionState.Connected,
            idle = state == ConnectionState.Disconnected,
            size = outerSize
        )

        // The isEnabled check runs at tap time, so a button that becomes enabled needs no new
        // gesture setup to respond.
        ButtonSurface(
            state = state,
            colors = colors,
            scale = scale,
            onPressChange = remember { { isPressed: Boolean -> pressed = isPressed } },
            onClick = { if (isEnabled) onClick() },
            buttonSize = buttonSize,
            iconSize = iconSize,
            fogSize = fogSize,
            fogSize2 = fogSize2
        )
    }
}

@Composable
private fun StatusGlow(
    color: Color,
    active: Boolean,
    idle: Boolean,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // Both pulses share one transition and are always created. When active is false their values
    // are simply ignored.
    val inf = rememberInfiniteTransition(label = "glow_pulse")

    // Idle example: alpha runs 0.2→0.45 and scale runs 0.85→1.05. Otherwise alpha runs 0.15→0.35
    // and scale runs 0.95→1.05.
    val startAlpha = if (idle) 0.2f else 0.15f
    val endAlpha = if (idle) 0.45f else 0.35f
    val startScale = if (idle) 0.85f else 0.95f

    // Each leg takes 2000 ms and then reverses, so one full in-and-out pulse lasts 4 s.
    val alpha by inf.animateFloat(
        initialValue = startAlpha,
        targetValue = endAlpha,
        animationSpec = infiniteRepeatable(
            tween(2000, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "glow_alpha"
    )

    val extraScale by inf.animateFloat(
        initialValue = startScale,
        targetValue = 1.05f,
        animationSpec = infiniteRepeatable(
            tween(2000, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "glow_scale"
    )

    // With Connected, the glow holds alpha 0.08 at scale 1.0, a faint static halo.
    val glowAlpha = if (active) alpha else 0.08f
    val glowScale = if (active) extraScale else 1.0f

    // graphicsLayer scales only the drawing about its centre, so at 1.05 the glow spills past
    // outerSize without changing layout.
    Canvas(
        modifier = modifier
            .size(size)
            .graphicsLayer {
                scaleX = glowScale
                scaleY = glowScale
            }
    ) {
        // With default centre and radius, the gradient fades from the tinted colour at the centre
        // to transparent at the edge of the smaller side.
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(
                    color.copy(alpha = glowAlpha),
                    Color.Transparent
                )
            )
        )
    }
}

@Composable
private fun AnimatedFogLayer(
    color: Color?,
    fogSize: Dp,
    fogSize2: Dp,
    modifier: Modifier = Modifier
) {
    // Four animations share this transition. Two layers each get a rotation and a breathing scale
    // with different periods, so their motion rarely lines up.
    val transition = rememberInfiniteTransition("fog_animation")

    // One clockwise turn every 90 s. Restart jumps from 360 back to 0, which is the same angle, so
    // there is no visible snap.
    val rotation1 by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(90000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "fog_rotation_1"
    )

    val scale1 by transition.animateFloat(
        initialValue = 1.0f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(12000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "fog_scale_1"
    )

    // Runs 360→0, turning opposite to the first layer, one turn every 50 s.
    val rotation2 by transition.animateFloat(
        initialValue = 360f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(50000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "fog_rotation_2"
    )

    val scale2 by transition.animateFloat(
        initialValue = 1.05f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(8000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "fog_scale_2"
    )

    // Fills the button circle. The oversized images stay centred, and the parent clip cuts them to
    // a circle.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Crop fills the square without letterboxing. A null colour leaves the colorFilter null,
        // so the fog shows untinted.
        Image(
            painter = painterResource(R.drawable.fog),
            contentDescription = null,
            modifier = Modifier
                .size(fogSize)
                .graphicsLayer {
                    scaleX = scale1
                    scaleY = scale1
                    rotationZ = rotation1
                },
            contentScale = ContentScale.Crop,
            alpha = 0.7f,
            colorFilter = color?.let { ColorFilter.tint(it) }
        )

        // Smaller, fainter and drawn over the first layer, so both turning textures stay visible
        // at once.
        Image(
            painter = painterResource(R.drawable.fog),
            contentDescription = null,
            modifier = Modifier
                .size(fogSize2)
                .graphicsLayer {
                    scaleX = scale2
                    scaleY = scale2
                    rotationZ = rotation2
                },
            contentScale = ContentScale.Crop,
            alpha = 0.5f,
            colorFilter = color?.let { ColorFilter.tint(it) }
        )
    }
}

@Composable
private fun ButtonSurface(
    state: ConnectionState,
    colors: ButtonGlowColors,
    scale: Float,
    onPressChange: (Boolean) -> Unit,
    onClick: () -> Unit,
    buttonSize: Dp,
    iconSize: Dp,
    fogSize: Dp,
    fogSize2: Dp,
) {
    val pressHandler: (Boolean) -> Unit = { isPressed -> onPressChange(isPressed) }

    // Order matters here. size sets the layout box, scale shrinks the drawn circle on press, and
    // clip rounds everything drawn inside.
    Box(
        modifier = Modifier
            .size(buttonSize)
            .scale(scale)
            .clip(CircleShape)
            .composed {
                // Reports press/release for the scale animation and fires the click on tap
                pointerInput(pressHandler, onClick) {
                    // onPress sets the flag to true, then suspends until release or cancel, and
                    // clears it in both cases. onTap fires only on a completed release, so a
                    // cancelled drag resets the scale without clicking.
                    detectTapGestures(
                        onPress = {
                            pressHandler(true)
                            tryAwaitRelease()
                            pressHandler(false)
                        },
                        onTap = { onClick() }
                    )
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // Fog is placed first so the icon draws over it.
        AnimatedFogLayer(
            color = colors.fog,
            fogSize = fogSize,
            fogSize2 = fogSize2
        )

        // Each connection state maps to one status value for the icon, and the icon is kept at
        // iconSize.
        MorphingConnectionIcon(
            when (state) {
                ConnectionState.Disconnected -> DisconnectedStatus
                ConnectionState.Connecting -> ConnectingStatus
                ConnectionState.Connected -> ConnectedStatus
                is ConnectionState.Error -> ErrorStatus
            },
            Modifier.size(iconSize)
        )
    }
}
