/*
 * Draws the hedgehog icon and animates it from four state flags. One infinite transition drives
 * looping bounces and tilts, while two springs drop the icon and turn it upside down on error.
 * Each frame, the flags pick which looping values feed the offset and rotation, the error values
 * are added, and the sum goes to a graphics layer on the Image. The tint follows the same flags by
 * priority, with error first.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.brinefen.app.R

@Composable
fun AnimatedHedgehog(modifier: Modifier, isLiveTraffic: Boolean, isIdle: Boolean, isError: Boolean, isTurbo: Boolean, sizeDp: Dp) {
    val infiniteTransition = rememberInfiniteTransition("hedgehog_animation")

    // Animations for movement
    val bounceOffset = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -3f,
        animationSpec = infiniteRepeatable(
            animation = tween(150, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hedgehog_walk_bounce"
    )

    // With Reverse, each tween runs once per direction, so the bounce cycle above is 300 ms and
    // this tilt cycle is 600 ms: two bounces for each full sway.
    val tiltAngle = infiniteTransition.animateFloat(
        initialValue = -4f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(300, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hedgehog_walk_tilt"
    )

    // This is read only for isIdle and has no tilt paired with it, so the idle state bobs slowly
    // without swaying.
    val pendingBounceOffset = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -4f,
        animationSpec = infiniteRepeatable(
            animation = tween(400, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hedgehog_connecting_bounce"
    )

    // Turbo keeps the walking 1:2 ratio at double speed: a 200 ms bounce cycle against a 400 ms
    // tilt cycle, with larger amplitudes.
    val turboBounceOffset = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -5f,
        animationSpec = infiniteRepeatable(
            animation = tween(100, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hedgehog_turbo_bounce"
    )

    val turboTiltAngle = infiniteTransition.animateFloat(
        initialValue = -6f,
        targetValue = 6f,
        animationSpec = infiniteRepeatable(
            animation = tween(200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hedgehog_turbo_tilt"
    )

    // This value and the next one move only when isError flips. A damping ratio below 1 lets the
    // spring overshoot slightly before it settles at the target.
    val errorFallOffset = animateFloatAsState(
        targetValue = if (isError) 4f else 0f,
        animationSpec = spring(
            dampingRatio = 0.75f,
            stiffness = 200f
        ),
        label = "hedgehog_error_fall"
    )

    val errorTiltAngle = animateFloatAsState(
        targetValue = if (isError) 180f else 0f,
        animationSpec = spring(
            dampingRatio = 0.75f,
            stiffness = 200f
        ),
        label = "hedgehog_error_rotation"
    )

    // The order sets the priority: with isError and isTurbo both true, the tint is the error
    // color.
    val targetTintColor = when {
        isError -> Color(0xFFFF9797)
        isTurbo -> Color(0xFFFFD700)
        isIdle -> Color(0xFF0099FF)
        isLiveTraffic -> Color(0xFF52BE80)
        else -> Color.Unspecified
    }

    // With no flag set, the target is white. White is never drawn, because the filter below is
    // null, but it is the start color for the next tint: switching on isIdle fades from white to
    // the idle color over 600 ms.
    val animatedTintColor = animateColorAsState(
        targetValue = targetTintColor.takeIf { it != Color.Unspecified } ?: Color.White,
        animationSpec = tween(600),
        label = "hedgehog_tint"
    )

    // This test is true exactly when targetTintColor is Unspecified, so the icon then keeps its
    // own colors.
    val appliedColorFilter = if (!isError && !isIdle && !isLiveTraffic && !isTurbo) {
        null
    } else {
        ColorFilter.tint(animatedTintColor.value)
    }

    // Error cancels every looping motion and leaves only the spring fall. Otherwise turbo beats
    // live traffic, and live traffic beats idle.
    val currentOffsetY = when {
        isTurbo && !isError -> turboBounceOffset.value
        isLiveTraffic && !isError -> bounceOffset.value
        isIdle && !isError -> pendingBounceOffset.value
        else -> 0f
    }

    val currentTiltAngle = when {
        isTurbo && !isError -> turboTiltAngle.value
        isLiveTraffic && !isError -> tiltAngle.value
        else -> 0f
    }

    val painter = painterResource(R.drawable.ic_hedgehog_small)
    val contentDescription = stringResource(R.string.app_name)

    // currentOffsetY and currentTiltAngle change every animation frame, so the block is rebuilt
    // each frame. The two State keys stay the same instances.
    // The error values are added to the walking ones: a fall of 4 plus a bounce of 2 moves 6.
    val layerBlock: GraphicsLayerScope.() -> Unit = remember(errorFallOffset, currentOffsetY, errorTiltAngle, currentTiltAngle) {
        {
            // translationY is in pixels and positive values move down, so the negative bounce
            // values lift the icon and the error fall lowers it.
            translationY = errorFallOffset.value + currentOffsetY
            rotationZ = errorTiltAngle.value + currentTiltAngle
        }
    }

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .size(sizeDp)
            .graphicsLayer(layerBlock),
        colorFilter = appliedColorFilter
    )
}
