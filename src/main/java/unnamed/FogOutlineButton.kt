/*
 * Renders a pill-shaped clickable text button. A Box wraps a single-line Text and stacks, in
 * order, the caller's modifier, an optional focus layer, clipping, click handling, a faint outline
 * and padding. Supplying a focus requester adds the focus layer, whose Enter handler obeys the
 * same enabled flag as the click handler.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Pill-shaped outline button with a thin border and a single line of text.
 *
 * When [focusRequester] is provided, the button also gets a focus border and
 * directional navigation handling.
 */
@Composable
fun FogOutlineButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
    onUp: (() -> Unit)? = null,
    onDown: (() -> Unit)? = null,
    onLeft: (() -> Unit)? = null,
    onRight: (() -> Unit)? = null,
) {
    // Percent-based corners on the short side give semicircular ends at any size; the same shape
    // is used for the focus border, the clip and the outline so all three line up.
    val shape = RoundedCornerShape(50)
    val borderAndPad = if (focusRequester != null) {
        // Keyed on enabled and onClick so Enter never runs a stale callback, and it does nothing
        // while disabled, just as clickable does.
        val onSelect = remember(enabled, onClick) { { if (enabled) onClick() } }
        Modifier
            .withBorder(shape = shape)
            .composed {
                // The four directional callbacks are passed through as given and may be null;
                // Enter is routed to the gated onSelect instead of onClick.
                focusNavigation(focusRequester, onUp = onUp, onDown = onDown, onLeft = onLeft, onRight = onRight, onEnter = onSelect)
            }
    } else Modifier

    // The focus layer comes before clip, so its border is not cut by the pill. Clickable follows
    // clip, so the touch area matches the pill. The outline's alpha is 0.4 when enabled and 0.2
    // when disabled, and padding comes last so it only insets the content.
    Box(
        modifier = modifier
            .then(borderAndPad)
            .clip(shape)
            .composed { clickable(enabled = enabled, onClick = onClick) }
            .border(1.dp, AppColors.outline.copy(alpha = if (enabled) 0.4f else 0.2f), shape)
            .padding(horizontal = 24.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                color = if (enabled) AppColors.textPrimary else AppColors.textDisabled,
                fontSize = 14.sp,
                fontFamily = AppFontFamily,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}
