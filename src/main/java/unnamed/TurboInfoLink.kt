/*
 * Draws a small, centered, muted text link from the turbo_info_link string resource, which calls
 * onClick through debounceClickable.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinefen.app.R

@Composable
internal fun AnimatedVisibilityScope.TurboInfoLink(onClick: () -> Unit) {
    // Padding comes before the click modifier, so the click handler is measured inside it and
    // covers only the text, not the 24 by 12 dp padding.
    Text(
        text = stringResource(R.string.turbo_info_link),
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .debounceClickable(onClick),
        style = TextStyle(
            color = AppColors.textMuted,
            fontSize = 11.sp,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    )
}
