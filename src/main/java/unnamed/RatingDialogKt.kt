/*
 * Shows a full-width rating dialog that holds the chosen star count in remembered state, starting
 * at zero, and passes it with the three callbacks into RatingDialogContent. StarsContent draws a
 * title, five animated stars, a submit button and a don't-ask link. Taps and horizontal drags on
 * the star row become a 1 to 5 rating through ratingToStars, which uses the row's measured width,
 * and are reported via onRatingChange.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brinefen.app.R

private val StarColor = Color(0xFFFFD700)

private const val InitialRating = 0

@Composable
fun RatingDialog(
    onSubmit: (Int) -> Unit,
    onDismiss: () -> Unit,
    onNeverAsk: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the selection survives recomposition; zero means no star has been chosen yet.
    val rating = remember { mutableIntStateOf(InitialRating) }
    
    // usePlatformDefaultWidth is off so the content decides its own width, while back press and
    // taps outside both go to onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // The backdrop, the card with its close button and the stars.
        RatingDialogContent(modifier, onDismiss, onSubmit, onNeverAsk, rating)
    }
}

@Composable
internal fun StarsContent(
    rating: Int,
    onRatingChange: (Int) -> Unit,
    onSubmit: () -> Unit,
    onDontAsk: () -> Unit,
) {
    // Row width in pixels, refreshed on each layout so that gesture x positions can be turned into
    // a fraction of the row; it stays zero until the first layout.
    var gestureWidthPx by remember { mutableFloatStateOf(0f) }
    val halfStarPx = with(LocalDensity.current) { 8.dp.toPx() }
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        
        Text(
            text = stringResource(R.string.rating_dialog_title),
            style = TextStyle(
                fontFamily = AppFontFamily,
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp,
                color = AppColors.textPrimary,
                textAlign = TextAlign.Center,
            )
        )
        
        // The detectors sit on the whole row rather than on each icon, so the gaps between stars
        // respond too. Each drag movement reports the pointer's current x, so the rating follows
        // the finger, and the drag delta is ignored.
        Row(
            modifier = Modifier
                .onGloballyPositioned { coords ->
                    gestureWidthPx = coords.size.width.toFloat()
                }
                .pointerInput(Unit) {
                    detectTapGestures { offset ->
                        onRatingChange(ratingToStars(offset.x, gestureWidthPx))
                    }
                }
                .pointerInput(Unit) {
                    detectHorizontalDragGestures { change, _ ->
                        onRatingChange(ratingToStars(change.position.x, gestureWidthPx))
                    }
                },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The loop always runs five times, which keeps the animateFloatAsState calls in a
            // stable order across recompositions; a star is selected when its 1-based index is at
            // or below the rating.
            for (starIndex in 1..5) {
                val isSelected = starIndex <= rating
                // Selected stars grow to 1.2x over 200 ms. Scale changes only the drawing and not
                // the measured size, so enlarged icons spill into the 8 dp gaps without shifting
                // the row.
                val scale by animateFloatAsState(
                    targetValue = if (isSelected) 1.2f else 1f,
                    animationSpec = tween(200),
                    label = "star_scale_$starIndex"
                )
                
                Icon(
                    imageVector = if (isSelected) Icons.Filled.Star else Icons.Outlined.Star,
                    contentDescription = null,
                    tint = if (isSelected) StarColor else AppColors.textSecondary,
                    modifier = Modifier
                        .size(40.dp)
                        .scale(scale)
                )
            }
        }
        
        // Zero means nothing is chosen, so submit stays disabled until a tap or drag sets a
        // rating.
        val canSubmit = rating > 0
        FogOutlineButton(
            text = stringResource(R.string.rating_dialog_submit),
            onClick = onSubmit,
            enabled = canSubmit
        )
        
        // clickable comes before padding, so the padded area also counts as part of the touch
        // target.
        Text(
            text = stringResource(R.string.rating_dialog_dont_ask),
            style = TextStyle(
                color = AppColors.textSecondary,
                fontFamily = AppFontFamily,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            ),
            modifier = Modifier
                .clickable(onClick = onDontAsk)
                .padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }
}

// Maps a horizontal position within the star row to a rating from 1 to 5.
private fun ratingToStars(posX: Float, containerWidth: Float): Int {
    // For example, with a 248 px row and a tap at x = 100, the fraction is about 0.40; times 5
    // gives 2.02, which truncates to 2, plus 1 gives 3 stars. Positions left of the row clamp to 0
    // and give 1 star.
    val percentage = (posX / containerWidth).coerceIn(0f, 1f)
    // At the right edge the fraction is exactly 1, giving 5 + 1 = 6, and the outer clamp brings
    // that back to 5.
    return ((percentage * 5f).toInt() + 1).coerceIn(1, 5)
}
