/*
 * Shows a confirmation card for unlinking, with a title, a body text, and side-by-side Cancel and
 * Confirm buttons wired to the given callbacks. When `requestInitialFocus` is true, focus starts
 * on Cancel, and left/right handlers on the buttons pass focus between them through two remembered
 * FocusRequesters. When it is false, no requester or directional handler is attached, and the
 * buttons rely on default focus handling.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinefen.app.R

@Composable
internal fun UnlinkConfirmationDialogContent(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    requestInitialFocus: Boolean,
) {
    // Remembered so that each requester stays attached to the same button across recompositions,
    // which requestFocus needs.
    val cancelFocusRequester = remember { FocusRequester() }
    val confirmFocusRequester = remember { FocusRequester() }

    if (requestInitialFocus) {
        // The Unit key makes this run once when it enters composition, so Cancel is the default
        // focus rather than the destructive action.
        LaunchedEffect(Unit) {
            cancelFocusRequester.requestFocus()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.Black),
    ) {
        // matchParentSize sizes this overlay to the outer Box without affecting its measurement,
        // so the faint accent gradient covers exactly the card behind the content.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            AppColors.accent.copy(alpha = 0.03f),
                            Color.Transparent,
                            AppColors.accent.copy(alpha = 0.02f),
                        )
                    )
                )
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.settings_unlink_confirm_title),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily,
                ),
            )

            Text(
                text = stringResource(R.string.settings_unlink_confirm_body),
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontSize = 13.sp,
                    fontFamily = AppFontFamily,
                    lineHeight = 18.sp,
                ),
            )

            // Top alignment keeps both buttons aligned at their top edge if one label wraps to
            // more lines than the other.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // With weight(1f) on both buttons, each takes half of the row width left after the
                // 12dp gap.
                FogOutlineButton(
                    text = stringResource(R.string.settings_unlink_cancel_button),
                    onClick = onCancel,
                    modifier = Modifier.weight(1f),
                    focusRequester = if (requestInitialFocus) cancelFocusRequester else null,
                    onLeft = null,
                    onRight = if (requestInitialFocus) ({ confirmFocusRequester.requestFocus() }) else null,
                )

                FogOutlineButton(
                    text = stringResource(R.string.settings_unlink_confirm_button),
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f),
                    focusRequester = if (requestInitialFocus) confirmFocusRequester else null,
                    onLeft = if (requestInitialFocus) ({ cancelFocusRequester.requestFocus() }) else null,
                    onRight = null,
                )
            }
        }
    }
}
