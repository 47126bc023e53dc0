/*
 * Draws a VPN dialog card whose body is chosen by the VpnDialogState passed in, with one branch
 * per state. The function keeps no dialog state of its own. The caller moves the dialog between
 * states by passing a new prompt, and every button or link only invokes one of the supplied
 * callbacks. The one piece of local state is the demo countdown, which lives inside the
 * DemoTimerState branch and is recomputed from the wall clock about once a second while that
 * branch is shown.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinefen.app.R

import kotlinx.coroutines.delay

/**
 * demoMinutes is read only by the PromptState message. onAccept, onRetry and onStopDemo each drive
 * one button. onDismiss serves the skip links of the prompt and error states.
 * onDismissAndOpenTelegram serves both demo states.
 */
@Composable
internal fun vpnDialogComposableLambda(
    prompt: VpnDialogState,
    demoMinutes: Int,
    onAccept: () -> Unit,
    onRetry: () -> Unit,
    onStopDemo: () -> Unit,
    onDismiss: () -> Unit,
    onDismissAndOpenTelegram: () -> Unit,
) {
    // The outer card is inset 16dp from its container and sits on a black background, so the
    // gradient box below is drawn over black rather than over whatever lies behind the dialog.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .withShadow(16.dp)
            .background(Color.Black)
    ) {

        // This box is declared before the Column, so it is drawn underneath it. matchParentSize
        // makes it take the card's final size without affecting the card's measurement. The accent
        // colour fades from 3% alpha to transparent and back to 2%.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            AppColors.accent.copy(alpha = 0.03f),
                            Color.Transparent,
                            AppColors.accent.copy(alpha = 0.02f)
                        )
                    )
                )
        )
        // The 200dp minimum height keeps the card from collapsing to a very short box in states
        // with little content. spacedBy puts 12dp between every child, and the explicit Spacers
        // add extra room on top of that gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 200.dp)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The object states are matched by equality. DemoTimerState is matched by type because
            // its branch reads the endTimeMs it carries.
            when (prompt) {
                PromptState -> {

                    Text(
                        text = stringResource(R.string.vpn_telegram_dialog_title),
                        color = AppColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    )

                    // demoMinutes is passed as the format argument of the message string, so the
                    // resource must contain a matching placeholder.
                    Text(
                        text = stringResource(R.string.vpn_telegram_dialog_message, demoMinutes),
                        color = AppColors.textSecondary,
                        fontSize = 12.sp,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    FogOutlineButton(
                        text = stringResource(R.string.vpn_telegram_dialog_enable),
                        onClick = onAccept
                    )

                    // The skip action is styled as underlined text rather than a button, and it is
                    // made clickable through debounceClickable with onDismiss.
                    Text(
                        text = stringResource(R.string.vpn_telegram_dialog_skip),
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                        fontFamily = AppFontFamily,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier
                            .debounceClickable(onDismiss)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                ConnectingState -> {

                    // Both the connecting and connected states wrap their content in a box at
                    // least 140dp tall. The spinner or icon group is centred in that area instead
                    // of sitting at the top of the column.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 140.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(32.dp),
                                color = AppColors.textPrimary,
                                strokeWidth = 2.dp
                            )

                            Text(
                                text = stringResource(R.string.vpn_telegram_connecting),
                                color = AppColors.textPrimary,
                                fontSize = 14.sp,
                                fontFamily = AppFontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                ConnectedState -> {

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 140.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // contentDescription is null, so accessibility services skip the icon;
                            // the text beneath it carries the message.
                            Icon(
                                imageVector = Icons.Rounded.CheckCircle,
                                contentDescription = null,
                                modifier = Modifier.size(36.dp),
                                tint = Color(0xFF22C55E)
                            )

                            // The same colour literal is used for the icon tint and for this text,
                            // so the two match. Changing one without the other would split them.
                            Text(
                                text = stringResource(R.string.vpn_telegram_connected),
                                color = Color(0xFF22C55E),
                                fontSize = 14.sp,
                                fontFamily = AppFontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                ErrorState -> {

                    Text(
                        text = stringResource(R.string.vpn_telegram_error_title),
                        color = AppColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    )

                    // Only this branch colours its message with AppColors.error; the other states
                    // use textSecondary.
                    Text(
                        text = stringResource(R.string.vpn_telegram_error),
                        color = AppColors.error,
                        fontSize = 12.sp,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // The error branch mirrors the prompt layout, but the primary button calls
                    // onRetry instead of onAccept.
                    FogOutlineButton(
                        text = stringResource(R.string.vpn_telegram_dialog_retry),
                        onClick = onRetry
                    )

                    // The same skip label and onDismiss are used as in the prompt state, so
                    // dismissing behaves the same from both.
                    Text(
                        text = stringResource(R.string.vpn_telegram_dialog_skip),
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                        fontFamily = AppFontFamily,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier
                            .debounceClickable(onDismiss)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                is DemoTimerState -> {

                    // The starting value is computed once, when this branch first enters
                    // composition. It is already correct on the first frame, before the effect
                    // below has ticked.
                    val remainingMs = remember { mutableLongStateOf(prompt.endTimeMs - System.currentTimeMillis()) }

                    // The effect is keyed on endTimeMs, so it restarts if that value changes. It
                    // is cancelled when another state replaces this branch, because it lives
                    // inside the branch.
                    LaunchedEffect(prompt.endTimeMs) {
                        // The loop ends as soon as a recomputed value is zero or below, so the
                        // ticking stops once the end time passes.
                        while (remainingMs.longValue > 0) {
                            delay(1000L)
                            // Each tick recomputes the value from the current clock instead of
                            // subtracting 1000. A late delay therefore does not accumulate drift;
                            // it only makes one displayed second last longer.
                            remainingMs.longValue = prompt.endTimeMs - System.currentTimeMillis()
                        }
                    }
                    // Worked example: with remainingMs at 125400, minutes is 125400 / 60000 = 2
                    // and seconds is (125400 % 60000) / 1000 = 5400 / 1000 = 5. "%d:%02d" turns
                    // that into "2:05". Leftover milliseconds are dropped, so 1999 shows as
                    // "0:01".
                    val minutes = (remainingMs.longValue / 60000).toInt()
                    val seconds = ((remainingMs.longValue % 60000) / 1000).toInt()
                    val timeText = "%d:%02d".format(minutes, seconds)

                    Text(
                        text = stringResource(R.string.vpn_demo_timer_title),
                        color = AppColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    )

                    // The countdown is the largest text in the dialog and uses the accent colour.
                    Text(
                        text = timeText,
                        color = AppColors.accent,
                        fontSize = 42.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(4.dp))

                    // Stopping the demo is the primary button. The underlined link below instead
                    // calls onDismissAndOpenTelegram, which is shared with the limit state.
                    FogOutlineButton(
                        text = stringResource(R.string.vpn_demo_timer_stop),
                        onClick = onStopDemo
                    )

                    Text(
                        text = stringResource(R.string.vpn_demo_timer_go_to_telegram),
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                        fontFamily = AppFontFamily,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier
                            .debounceClickable(onDismissAndOpenTelegram)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                // The limit state offers no retry or stop action; its only control is the button
                // that calls onDismissAndOpenTelegram.
                DemoLimitState -> {

                    Text(
                        text = stringResource(R.string.vpn_demo_limit_title),
                        color = AppColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = stringResource(R.string.vpn_demo_limit_reached),
                        color = AppColors.textSecondary,
                        fontSize = 12.sp,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // This button reuses the timer branch's go-to-Telegram label, so changing that
                    // string changes both states.
                    FogOutlineButton(
                        text = stringResource(R.string.vpn_demo_timer_go_to_telegram),
                        onClick = onDismissAndOpenTelegram
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }
    }
}
