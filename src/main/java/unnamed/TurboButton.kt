/*
 * Draws a pill-shaped toggle button whose look morphs between an inactive outlined state and an
 * active gold-filled state. Colour and border values animate toward targets chosen by active,
 * while one infinite transition drives a soft outer glow and a small jitter of the bolt icon. A
 * separate spring scales the text up briefly each time kind changes. Taps go to the content
 * callback with no ripple, and size changes between the two label texts are animated.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

import com.brinefen.app.R

/**
 * This one colour fills the active button and tints its outer glow.
 */
val goldColor = Color(0xFFFFD700)
val baseIndex: Int = 0

@Composable
fun TurboButton(
    active: Boolean,
    label: String,
    content: () -> Unit,
    modifier: Modifier,
    kind: Int,
    paddingHorizontal: Float,
    paddingVertical: Float,
    iconSize: Float,
) {
    // A percentage of 50 rounds each end by half the shorter side, giving a full pill; the same
    // shape clips the fill and outlines the border.
    val shape = RoundedCornerShape(50)

    // Kept outside the spring so the effect can jump the target and the spring smooths both the
    // rise and the fall.
    val pulse = remember { mutableFloatStateOf(1f) }

    // Timer pulse scale animation
    val pulseScale by animateFloatAsState(
        targetValue = pulse.floatValue,
        animationSpec = spring(dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessMedium),
        label = "timer_pulse"
    )

    // Pulse the label whenever the key value changes
    LaunchedEffect(kind) {
        // On first composition and each new kind, the target jumps to 1.15 and returns to 1 after
        // 150 ms; the spring then overshoots slightly instead of snapping.
        pulse.floatValue = 1.15f
        delay(150)
        pulse.floatValue = 1f
    }

    // Active/inactive morph animations
    val borderWidth by animateDpAsState(
        targetValue = if (active) 0.dp else 1.dp,
        animationSpec = tween(400, easing = FastOutSlowInEasing),
        label = "border_width"
    )
    // Inactive outline uses the theme outline colour at 40 percent alpha, fading to transparent
    // while the width shrinks to zero.
    val borderColor by animateColorAsState(
        targetValue = if (active) Color.Transparent else AppColors.outline.copy(alpha = 0.4f),
        animationSpec = tween(400),
        label = "border_color"
    )
    // Black on gold when active, accent when inactive; both icon and text use it.
    val contentColor by animateColorAsState(
        targetValue = if (active) Color.Black else AppColors.accent,
        animationSpec = tween(400),
        label = "content_color"
    )
    val bgColor by animateColorAsState(
        targetValue = if (active) goldColor else Color.Transparent,
        animationSpec = tween(400),
        label = "bg_color"
    )

    // Perpetual glow pulse
    val infiniteTransition = rememberInfiniteTransition(label = "turbo_animations")
    // Swings between 0.3 and 0.7 over 1.5 s and back; the glow multiplies this by 0.25, so its
    // alpha stays between 0.075 and 0.175.
    val glowAlpha by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ),
        label = "glow_alpha"
    )

    // Spark jitter
    val sparkX by infiniteTransition.animateFloat(
        initialValue = -1.5f,
        targetValue = 1.5f,
        animationSpec = infiniteRepeatable(
            animation = tween(150, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "spark_x"
    )
    // The 120 ms vertical period differs from the 150 ms horizontal one, so the two offsets drift
    // out of step and the icon wanders rather than moving on one line.
    val sparkY by infiniteTransition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(120, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "spark_y"
    )

    // The glow is attached to the outer Box, not the clipped Row, so it can spill past the button
    // edges.
    Box(
        modifier = modifier
            .then(
                if (active) {
                    Modifier.drawBehind {
                        // Outer glow thickness
                        val glowPadding = 7.dp.toPx()
                        // The rectangle grows by glowPadding on every side: with a 100 by 40 px
                        // box and 7 dp equal to 14 px, it is 128 by 68 px starting at minus 14,
                        // minus 14.
                        drawRoundRect(
                            color = goldColor.copy(alpha = glowAlpha * 0.25f),
                            topLeft = Offset(-glowPadding, -glowPadding),
                            size = Size(
                                size.width + glowPadding * 2,
                                size.height + glowPadding * 2
                            ),
                            cornerRadius = CornerRadius(50.dp.toPx())
                        )
                    }
                } else Modifier
            )
    ) {
        Row(
            modifier = Modifier
                .clip(shape)
                .drawBehind {
                    // Drawn after the clip, so the fill follows the pill shape; transparent when
                    // inactive.
                    drawRect(bgColor)
                }
                .then(
                    if (borderWidth > 0.dp)
                        Modifier.border(borderWidth, borderColor, shape)
                    else Modifier
                )
                .composed {
                    // Composed so the remembered interaction source belongs to this modifier; null
                    // indication means taps show no ripple.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = content
                    )
                }
                .animateContentSize(
                    spring(dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessMediumLow),
                    alignment = Alignment.Center
                )
                .padding(horizontal = paddingHorizontal.dp, vertical = paddingVertical.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The jitter offsets are applied only when active; the transition itself keeps running
            // either way.
            Icon(
                painter = painterResource(id = R.drawable.ic_bolt),
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize.dp)
                    .offset(
                        x = if (active) sparkX.dp else 0.dp,
                        y = if (active) sparkY.dp else 0.dp
                    ),
                tint = contentColor
            )
            // Shows the given label only when active, otherwise the fixed string resource;
            // animateContentSize smooths the width change between them.
            Text(
                text = if (active) label else stringResource(R.string.turbo_hedgehog),
                modifier = Modifier.scale(pulseScale),
                color = contentColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                letterSpacing = 0.5.sp
            )
        }
    }
}
