/*
 * Draws a full-screen backdrop of black at 85% alpha. Centered on it is a rounded black box with a
 * faint accent gradient, a close button and StarsContent. The chosen star count lives in the
 * caller's MutableIntState. Star taps write to it and submit reads it, so the caller owns the
 * selection and sees every change.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Content of the in-app rating dialog: dimmed backdrop, dialog box with
 * a close button and the star rating.
 */
@Composable
internal fun RatingDialogContent(
    modifier: Modifier,
    dismissRatingFlow: () -> Unit,
    submitRating: (Int) -> Unit,
    onSecondaryAction: () -> Unit,
    contentStar: MutableIntState,
) {
    // Main content container
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f)),
        contentAlignment = Alignment.Center,
    ) {
        // Dialog box
        Box(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .clip(RoundedCornerShape(16.dp))
                .withShadow(16.dp)
                .background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            // Subtle border effect
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                AppColors.accent.copy(alpha = 0.03f),
                                Color.Transparent,
                                AppColors.accent.copy(alpha = 0.02f),
                            )
                        ),
                    ),
            )

            // X Close Button at top-right
            IconButton(
                onClick = dismissRatingFlow,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp),
            ) {
                // With a null contentDescription, accessibility services get no label for the
                // close button.
                Icon(Icons.Default.Close, contentDescription = null)
            }

            // Star rating
            val rating = contentStar.intValue
            // remember without keys keeps the first lambda, which writes to the contentStar passed
            // on the first composition.
            val onRatingChange: (Int) -> Unit = remember { { contentStar.intValue = it } }
            // Keyed on submitRating, so a new callback produces a new lambda. It reads intValue
            // when submit is pressed, not the rating captured during composition.
            val onSubmit: () -> Unit = remember(submitRating) { { submitRating(contentStar.intValue) } }
            // intValue is read during this composition, so a star change recomposes this scope and
            // passes the new rating down.
            StarsContent(
                rating,
                onRatingChange,
                onSubmit,
                onSecondaryAction,
            )
        }
    }
}
