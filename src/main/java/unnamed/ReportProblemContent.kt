/*
 * Draws a report dialog as a dimmed full-screen backdrop with a centered black card, a faint
 * gradient layer and then one of two bodies. showFallback picks the body, and the other parameters
 * go unchanged to the form.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Composable content for the Report Problem dialog.
 */
@Composable
internal fun ReportProblemContent(
    showFallback: Boolean,
    fallbackContent: () -> Unit,
    report: ReportState,
    email: String,
    includeLogs: Boolean,
    onSend: (String, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // The 0.85 alpha black fills the whole screen, and the center alignment places the card in the
    // middle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f)),
        contentAlignment = Alignment.Center
    ) {
        // Padding comes first in the chain, so the card keeps a 24dp margin from each side edge.
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .withShadow(16.dp)
                .roundedClip(16.dp)
                .background(Color.Black)
        ) {
            // matchParentSize fits this layer to the card without changing the card's own size,
            // and since it comes first the body draws over it.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                AppColors.primary.copy(alpha = 0.03f),
                                Color.Transparent,
                                AppColors.primary.copy(alpha = 0.02f)
                            )
                        )
                    )
            )

            // When true, the form and its send and dismiss callbacks are not composed.
            if (showFallback) {
                ReportSuccessContent(content = fallbackContent)
            } else {
                ReportFormContent(
                    report = report,
                    email = email,
                    includeLogs = includeLogs,
                    onSend = onSend,
                    onDismiss = onDismiss
                )
            }
        }
    }
}
