package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Turbo mode accent color (gold/amber)
val TurboAccentColor = Color(0xFFFFD700)

/**
 * Unified status text display
 *
 * Shows connection state messages with smooth color and content transitions
 */
@Composable
fun StatusText(
    status: ConnectionState,
    modifier: Modifier,
    visible: Boolean,
    size: Dp = 24.dp
) {
    // The when is exhaustive, so each status maps to exactly one color group.
    val targetColor = when (status) {
        DisconnectedStatus,
        TrialExpiredStatus,
        SubscriptionExpiredStatus,
        NoSubscriptionStatus -> StatusColors.neutral

        ConnectingStatus,
        UpdateRequiredStatus,
        InactiveStatus -> StatusColors.warning

        ConnectedStatus,
        TrialActiveStatus -> StatusColors.positive

        TurboModeStatus -> TurboAccentColor

        ErrorStatus -> StatusColors.danger
    }

    // The color tweens over 500 ms, separately from the content transition.
    val animatedColor by animateColorAsState(
        targetValue = targetColor,
        animationSpec = tween(durationMillis = 500),
        label = "status_text_color"
    )

    // 使用类名作为 targetState 来检测状态类型变化
    val statusKey = status::class.simpleName ?: "unknown"

    // Statuses of the same class share a key, so changing between them swaps no content. Any class
    // with a null simpleName falls under "unknown".
    AnimatedContent(
        targetState = statusKey,
        modifier = modifier,
        transitionSpec = remember { statusTextAnimation() },
        label = "status_text_animation"
    ) {
        // The key argument is ignored, so both the outgoing and the incoming content render the
        // current status and color.
        StatusTextContent(status, size, animatedColor)
    }
}
