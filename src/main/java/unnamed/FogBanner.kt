/*
 * Draws a notice card in Compose, with a centred title coloured by its style and an optional
 * action button. An auto-hide behaviour starts a timed effect that calls the dismiss callback.
 * With any other behaviour, closing is left to the caller, because the composable keeps no
 * visibility state of its own.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** Banner kinds; only the text colour tells them apart. */
enum class BannerStyle { Error, Attention, Success, Info }

/** How long a banner stays: until dismissed ([BannerDefaults]) or a fixed time. */
sealed interface BannerBehavior
object BannerDefaults : BannerBehavior
data class AutoHideBehavior(val durationMillis: Long) : BannerBehavior

val BannerBorderColor = Color(0xFFE8E8E8)
val BannerErrorColor = Color(0xFFFF6B6B)
val BannerWarningColor = Color(0xFFFFD700)
val BannerSuccessColor = Color(0xFF4ADE80)
val BannerInfoColor = Color(0xFF0099FF)

@Composable
fun FogBanner(
    modifier: Modifier = Modifier,
    title: String,
    style: BannerStyle,
    behavior: BannerBehavior = BannerDefaults,
    actionText: String?,
    onAction: () -> Unit,
    onDontAsk: () -> Unit,
    horizontalPadding: Dp = 16.dp,
    cornerRadius: Dp = 16.dp,
) {
    // The effect is keyed on title, so a new title restarts the timer, while recomposing with the
    // same title keeps the running one. If the behaviour stops being auto-hide, the effect leaves
    // composition and is cancelled before it fires. A duration of zero or less dismisses at once.
    if (behavior is AutoHideBehavior) {
        LaunchedEffect(title) {
            delay(behavior.durationMillis)
            // onDontAsk doubles as the hide callback, so the caller must drop the banner here.
            onDontAsk()
        }
    }

    // The when is exhaustive over the enum, so a new style will not compile until it is given a
    // colour.
    val textColor = when (style) {
        BannerStyle.Error -> BannerErrorColor
        BannerStyle.Attention -> BannerWarningColor
        BannerStyle.Success -> BannerSuccessColor
        BannerStyle.Info -> BannerInfoColor
    }

    // Padding comes before background, so the margins sit outside the drawn card, and background
    // and border share one shape so the outline follows the fill.
    Column(
        modifier = modifier
            .padding(horizontal = horizontalPadding, vertical = 12.dp)
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.75f), RoundedCornerShape(cornerRadius))
            .border(1.dp, BannerBorderColor.copy(alpha = 0.3f), RoundedCornerShape(cornerRadius)),
        verticalArrangement = Arrangement.spacedBy(if (actionText != null) 12.dp else 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no action, the 16.dp bottom padding mirrors the top; with one, the 12.dp spacing
        // and the button supply the gap.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = if (actionText == null) 16.dp else 0.dp),
            color = textColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        if (actionText != null) {
            TextButton(onClick = onAction) {
                Text(actionText)
            }
        }
    }
}
