package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

val GoldColor = Color(0xFFFFD700)

@Composable
fun TurboInfoDialog(onDismiss: () -> Unit) {
	val infiniteTransition = rememberInfiniteTransition(label = "turbo_info_animations")

	// Reverse mode swings 0.3 to 0.7 and back, so one full glow cycle takes 3000 ms.
	val emitterGlowAlpha by infiniteTransition.animateFloat(
		initialValue = 0.3f,
		targetValue = 0.7f,
		animationSpec = infiniteRepeatable(
			animation = tween(1500),
			repeatMode = RepeatMode.Reverse
		),
		label = "glow_alpha"
	)

	// The X and Y periods differ (300 ms and 240 ms round trips), so the spark jitters rather than
	// tracing a line. The pattern realigns every 1200 ms.
	val sparkOffsetX by infiniteTransition.animateFloat(
		initialValue = -1.5f,
		targetValue = 1.5f,
		animationSpec = infiniteRepeatable(
			animation = tween(150, easing = LinearEasing),
			repeatMode = RepeatMode.Reverse
		),
		label = "spark_x"
	)

	val sparkOffsetY by infiniteTransition.animateFloat(
		initialValue = -1f,
		targetValue = 1f,
		animationSpec = infiniteRepeatable(
			animation = tween(120, easing = LinearEasing),
			repeatMode = RepeatMode.Reverse
		),
		label = "spark_y"
	)

	// Back press and outside taps dismiss the dialog. The platform default width is off, so the
	// content sets its own width.
	Dialog(
		onDismissRequest = onDismiss,
		properties = DialogProperties(true, true, false)
	) {
		TurboInfoDialogContent(emitterGlowAlpha, onDismiss, sparkOffsetX, sparkOffsetY)
	}
}
