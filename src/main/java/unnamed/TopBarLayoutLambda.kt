/*
 * Draws a top bar with a leading icon button, a centred app title and a trailing icon button, all
 * faded by alphaState. Kind 0 pads a single full-width box. Any other kind centres an inner box
 * whose width is capped by maxContentWidth when that is specified. Each button wraps onNavigate in
 * a TopBarActionHandler built with its own code from 15 to 18. Reading alphaState.value during
 * composition makes changes to that state recompose the bar.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.isSpecified
import com.brinefen.app.R

class TopBarLayoutLambda(
    private val metrics: ExpiredLayoutDimens,
    private val alphaState: State<Float>,
    private val onNavigate: (Any?) -> Unit,
    private val kind: Int
) {
    @Composable operator fun invoke() {
        when(kind){
            0 -> {
                // Padding and alpha sit on this one box, so all three children inset and fade
                // together; TopStart is only the default, since each child sets its own align.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(metrics.topBarHeight)
                        .padding(horizontal = metrics.horizontalPadding)
                        .alpha(alphaState.value),
                    contentAlignment = Alignment.TopStart
                ) {
                    IconButton(
                        modifier = Modifier.align(Alignment.CenterStart),
                        onClick = remember(onNavigate) { TopBarActionHandler(onNavigate, 17) },
                        content = TopBarIcons.compactLeading
                    )

                    Text(
                        text = stringResource(R.string.app_title),
                        color = AppColors.textPrimary,
                        style = AppTypography.titleStyle,
                        modifier = Modifier.align(Alignment.Center)
                    )

                    IconButton(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        onClick = remember(onNavigate) { TopBarActionHandler(onNavigate, 18) },
                        content = TopBarIcons.compactTrailing
                    )
                }
            }
            else -> {
                // The outer box spans the full width and centres the inner one, so a capped inner
                // box leaves equal gaps on both sides.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(metrics.topBarHeight),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .then(
                                if (metrics.maxContentWidth.isSpecified) Modifier.widthIn(max = metrics.maxContentWidth)
                                else Modifier
                            )
                            .fillMaxWidth()
                            .padding(horizontal = metrics.horizontalPadding)
                            .alpha(alphaState.value),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Uses codes 15 and 16 and the expanded icon set, unlike the compact
                        // branch.
                        IconButton(
                            modifier = Modifier.align(Alignment.CenterStart),
                            onClick = remember(onNavigate) { TopBarActionHandler(onNavigate, 15) },
                            content = TopBarIcons.expandedLeading
                        )

                        Text(
                            text = stringResource(R.string.app_title),
                            color = AppColors.textPrimary,
                            style = AppTypography.titleStyle,
                            modifier = Modifier.align(Alignment.Center)
                        )

                        IconButton(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            onClick = remember(onNavigate) { TopBarActionHandler(onNavigate, 16) },
                            content = TopBarIcons.expandedTrailing
                        )
                    }
                }
            }
        }
    }
}
