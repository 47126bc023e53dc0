/*
 * Maps each DisplayedStatus to a text color and animates changes of status. StatusText sorts the
 * status into a color group and animates toward that color over 500 ms. It keys AnimatedContent on
 * the status class's simple name, so switching to a different status object runs the cross-fade
 * from statusTextAnimation. StatusTextContent draws the text and receives the animated color as a
 * State.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** What the status line and the connection icon show: the VPN state and the subscription state in one. */
sealed interface DisplayedStatus
/**
 * Each status is a data object, so it has a single instance; the color switch below matches on
 * these objects and must cover all eleven.
 */
data object DisconnectedStatus : DisplayedStatus
data object ConnectingStatus : DisplayedStatus
data object ConnectedStatus : DisplayedStatus
data object TurboModeStatus : DisplayedStatus
data object ErrorStatus : DisplayedStatus
data object UpdateRequiredStatus : DisplayedStatus
data object TrialActiveStatus : DisplayedStatus
data object TrialExpiredStatus : DisplayedStatus
data object SubscriptionExpiredStatus : DisplayedStatus
data object NoSubscriptionStatus : DisplayedStatus
data object InactiveStatus : DisplayedStatus

/** A 500 ms cross-fade; the size change is not clipped. */
fun statusTextAnimation(): AnimatedContentTransitionScope<String>.() -> ContentTransform = {
    (fadeIn(animationSpec = tween(durationMillis = 500)) togetherWith
        fadeOut(animationSpec = tween(durationMillis = 500))) using SizeTransform(clip = false)
}

// Turbo mode accent color (gold/amber)
val TurboAccentColor = Color(0xFFFFD700)

/**
 * Unified status text display
 *
 * Shows connection state messages with smooth color and content transitions
 */
@Composable
fun StatusText(
    status: DisplayedStatus,
    modifier: Modifier,
    visible: Boolean,
    size: Dp = 24.dp
) {
    // The switch covers the sealed interface exhaustively, so adding a status without a branch
    // stops the code from compiling.
    val targetColor = when (status) {
        DisconnectedStatus,
        TrialExpiredStatus,
        SubscriptionExpiredStatus,
        NoSubscriptionStatus -> AppColors.textSecondary

        ConnectingStatus,
        UpdateRequiredStatus,
        InactiveStatus -> AppColors.warning

        ConnectedStatus,
        TrialActiveStatus -> AppColors.success

        TurboModeStatus -> TurboAccentColor

        ErrorStatus -> AppColors.error
    }

    // The color animates on its own 500 ms tween, in parallel with the content cross-fade.
    val animatedColor = animateColorAsState(
        targetValue = targetColor,
        animationSpec = tween(durationMillis = 500),
        label = "status_text_color"
    )

    // 使用类名作为 targetState 来检测状态类型变化
    val statusKey = status::class.simpleName ?: "unknown"

    // Each status is a distinct class, so its simple name is unique; the argument-less remember
    // builds the transition spec once per composition.
    AnimatedContent(
        targetState = statusKey,
        modifier = modifier,
        transitionSpec = remember { statusTextAnimation() },
        label = "status_text_animation"
    ) {
        // The State object is passed instead of its value, so StatusTextContent reads the
        // animating color itself; size is passed as a raw Float of dp units.
        StatusTextContent(status, size.value, animatedColor)
    }
}
