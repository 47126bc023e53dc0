/*
 * Lays out a column whose top row holds a turbo button and, when the state asks for it, an
 * animated action button, with an animated inactive-content block below it. All data comes from
 * the constructor's state and dimens, and every click is routed through the one onClick callback.
 * The row's animated button and the lower block appear and disappear independently, driven by
 * showAction and isConnected.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

    class ExpandedDrawerContent(
        private val state: ExpiredUiState,
        private val onClick: (Any?) -> Unit,
        private val style: ExpiredLayoutDimens
    ) {
        @Composable
        operator fun invoke(scope: AnimatedVisibilityScope) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TurboButton(
                        state.isConnected,
                        state.statusText,
                        remember(onClick) { ControlActionHandler(onClick, 6) },
                        null,
                        state.turboLevel,
                        style.turboIconSize,
                        style.turboCornerRadius,
                        style.turboIndicatorSize
                    )

                    AnimatedVisibility(
                        visible = state.showAction,
                        enter = scaleIn(tween(300, 200)) + fadeIn(tween(400, 200)),
                        exit = scaleOut(tween(300)) + fadeOut(tween(300))
                    ) {
                        // The AnimatedVisibilityScope receiver is handed on so the action button
                        // can use this visibility's transition.
                        ActionButtonContent(onClick, 1)(this)
                    }
                }

                // Shown only while disconnected; it slides and fades in over 300 ms and out over a
                // faster 200 ms, with offsets remembered once per composition.
                AnimatedVisibility(
                    visible = !state.isConnected,
                    enter = fadeIn(tween(300)) + slideInVertically(tween(300), remember { SlideOffsets.enter }),
                    exit = fadeOut(tween(200)) + slideOutVertically(tween(200), remember { SlideOffsets.exit })
                ) {
                    InactiveContent(onClick)(this)
                }
            }
        }
    }
