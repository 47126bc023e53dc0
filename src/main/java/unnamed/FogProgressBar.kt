/*
 * Draws a progress bar whose filled part is a fog image tinted by status. Progress is clamped to
 * 0..1 and the status picks the tint. While the bar is not full, a track with a sheen on its top
 * half is drawn. The filled width gets a dark underlay and then the clipped fog image. The start
 * corners are always rounded, and the end corners are rounded only at full progress.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brinefen.app.R

/**
 * A top-level value, so it is built once rather than on every recomposition.
 */
val fogTint = Color(0xFFFFD700)

@Composable
fun FogProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    state: DisplayedStatus,
    width: Dp,
    height: Dp,
) {
    // Clamping keeps every derived width between 0 and width. For example, 1.4 becomes 1 and -0.2
    // becomes 0.
    val clampedProgress = progress.coerceIn(0f, 1f)

    // The when is an expression with no else, so every status must be listed here. A new status
    // will not compile until it gets a colour. The groups are those of StatusText.
    val solidFillColor: Color = when (state) {
        DisconnectedStatus,
        TrialExpiredStatus,
        SubscriptionExpiredStatus,
        NoSubscriptionStatus -> AppColors.textSecondary

        ConnectingStatus,
        UpdateRequiredStatus,
        InactiveStatus -> AppColors.warning

        ConnectedStatus,
        TrialActiveStatus -> AppColors.success

        // TurboModeStatus uses the fixed fogTint rather than a palette entry.
        TurboModeStatus -> fogTint

        ErrorStatus -> AppColors.error
    }

    // The passed modifier is applied first; the bar is sized from width and height.
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .graphicsLayer {
                // Offscreen compositing draws the children into their own layer first. The
                // translucent layers blend with each other before the result is drawn over what
                // lies behind.
                compositingStrategy = CompositingStrategy.Offscreen
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        // Stops 0.5 and 0.5001 make a hard edge, so the faint white sheen covers only the top half
        // and the lower half stays clear.
        if (clampedProgress < 1f) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawRect(
                    brush = Brush.verticalGradient(
                        0f to Color(0x18FFFFFF),
                        0.5f to Color(0x06FFFFFF),
                        0.5001f to Color.Transparent,
                        1f to Color.Transparent,
                    ),
                )
            }
        }

        // At zero progress nothing is filled. With width 200dp and progress 0.25, the fill,
        // underlay and clip box are each 50dp wide.
        if (clampedProgress > 0f) {
            Canvas(
                modifier = Modifier
                    .width(width * clampedProgress)
                    .height(height),
            ) {
                // A 20% black underlay under the fog across the filled width.
                drawRect(color = Color.Black.copy(alpha = 0.2f))
            }
            // A partial fill keeps its end edge square so it meets the unfilled track flush. Only
            // a full bar is rounded on both ends.
            val shape = if (clampedProgress >= 1f) {
                RoundedCornerShape(36.dp)
            } else {
                RoundedCornerShape(
                    topStart = 36.dp,
                    topEnd = 0.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 36.dp,
                )
            }
            Box(
                modifier = Modifier
                    .width(width * clampedProgress)
                    .height(height)
                    .clip(shape),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Decorative only, since contentDescription is null. The image is cropped to its
                // bounds, tinted with the status colour at 90% alpha and limited by the parent's
                // clip shape.
                Image(
                    painter = painterResource(R.drawable.fog),
                    contentDescription = null,
                    modifier = Modifier
                        .width(width)
                        .height(height * 3f),
                    contentScale = ContentScale.Crop,
                    alpha = 0.9f,
                    colorFilter = ColorFilter.tint(solidFillColor),
                )
            }
        }
    }
}
