/*
 * Shows a full-screen dialog explaining turbo, driven by one infinite transition that pulses a
 * gold glow and jitters a bolt icon. TurboInfoDialog owns the three animated floats and passes
 * their current values into TurboInfoDialogContent, so the content recomposes and redraws as they
 * change. The content stacks a dark scrim, a padded rounded card with a faint accent gradient, and
 * a column of the glowing bolt, title, body and a button. The button and a dismiss request both
 * call the same onDismiss.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brinefen.app.R

/**
 * Opaque gold used both for the bolt tint and, with an animated alpha, for its glow.
 */
val GoldColor = Color(0xFFFFD700)

@Composable
fun TurboInfoDialog(onDismiss: () -> Unit) {
	// All three animations share this transition, so they start together and stop when the dialog
	// leaves composition.
	val infiniteTransition = rememberInfiniteTransition(label = "turbo_info_animations")

	// Each half-cycle takes 1500 ms and Reverse plays it back, so the glow breathes from 0.3 to
	// 0.7 and back every 3 s.
	val emitterGlowAlpha by infiniteTransition.animateFloat(
		initialValue = 0.3f,
		targetValue = 0.7f,
		animationSpec = infiniteRepeatable(
			animation = tween(1500),
			repeatMode = RepeatMode.Reverse
		),
		label = "glow_alpha"
	)

	// Linear and reversing, the horizontal jitter completes a full swing every 300 ms.
	val sparkOffsetX by infiniteTransition.animateFloat(
		initialValue = -1.5f,
		targetValue = 1.5f,
		animationSpec = infiniteRepeatable(
			animation = tween(150, easing = LinearEasing),
			repeatMode = RepeatMode.Reverse
		),
		label = "spark_x"
	)

	// The vertical swing repeats every 240 ms, unlike the 300 ms horizontal one, so the two line
	// up only every 1200 ms and the bolt traces a shifting path.
	val sparkOffsetY by infiniteTransition.animateFloat(
		initialValue = -1f,
		targetValue = 1f,
		animationSpec = infiniteRepeatable(
			animation = tween(120, easing = LinearEasing),
			repeatMode = RepeatMode.Reverse
		),
		label = "spark_y"
	)

	Dialog(
		onDismissRequest = onDismiss,
		properties = DialogProperties(true, true, false)
	) {
		// Passing plain values rather than the State objects means each animation frame recomposes
		// the dialog content with new numbers.
		TurboInfoDialogContent(emitterGlowAlpha, onDismiss, sparkOffsetX, sparkOffsetY)
	}
}

/**
 * The turbo explanation card: a glowing bolt, title, body and the dismiss button, over an 85%
 * black scrim. Written from the lowered content body in ComposeContentLambda2 (case 1).
 */
@Composable
fun TurboInfoDialogContent(glowAlpha: Float, onDismiss: () -> Unit, sparkX: Float, sparkY: Float) {
    // The black scrim at 85% opacity fills the whole dialog window, with the card centered on it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f)),
        contentAlignment = Alignment.Center,
    ) {
        // The card is inset 40 dp from each screen edge.
        Box(
            modifier = Modifier
                .padding(40.dp)
                .clip(RoundedCornerShape(16.dp))
                .withShadow(16.dp)
                .background(Color.Black)
        ) {
            // A vertical accent gradient that starts at 3% opacity and fades through transparent
            // to 2% tints the card behind its content.
            val tint = AppColors.accent
            Box(
                Modifier
                    .matchParentSize()
                    .background(Brush.verticalGradient(listOf(tint.copy(alpha = 0.03f), Color.Transparent, tint.copy(alpha = 0.02f))))
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A gold glow behind the bolt: a circle a third of the box's smaller side.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .drawBehind {
                            // The glow color is rebuilt on each draw so it picks up the current
                            // glowAlpha.
                            val glow = GoldColor.copy(alpha = glowAlpha).toArgb()
                            val paint = Paint().apply {
                                // The framework paint is needed for setShadowLayer; with zero
                                // offsets and a 20 dp blur radius, the shadow spreads the glow
                                // evenly around the circle.
                                asFrameworkPaint().apply {
                                    isAntiAlias = true
                                    color = glow
                                    setShadowLayer(20.dp.toPx(), 0f, 0f, glow)
                                }
                            }
                            // In the 48 dp box the circle's radius is 48 / 3 = 16 dp, about 32 dp
                            // across, before the blur widens it.
                            drawIntoCanvas { it.drawCircle(center, size.minDimension / 3f, paint) }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The spark offsets move the bolt by up to 1.5 dp.
                    Icon(
                        painterResource(R.drawable.ic_bolt),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .offset(sparkX.dp, sparkY.dp),
                        tint = GoldColor,
                    )
                }
                Text(
                    text = stringResource(R.string.turbo_info_title),
                    style = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
                Text(
                    text = stringResource(R.string.turbo_info_body),
                    style = TextStyle(
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 17.sp,
                    ),
                )
                // The button closes the dialog through the same onDismiss given to the Dialog's
                // dismiss request.
                FogOutlineButton(text = stringResource(R.string.turbo_info_button), onClick = onDismiss)
            }
        }
    }
}
