/*
 * Picks and draws the app-update dialog that matches an AppUpdateState. UpdateDialog chooses a
 * variant, and the soft variant is shown only on routes starting with "main". The soft and forced
 * variants each build icon, texts and buttons, then pass them to UpdateDialogContent, which draws
 * the shared scrim, card and layout. No state is held here: every button or dismissal is sent
 * upward through onAction as an UpdateIntent.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brinefen.app.R
import com.brinefen.app.domain.model.AppUpdateState

@Composable
fun UpdateDialog(
    updateState: AppUpdateState,
    currentRoute: String?,
    onAction: (UpdateIntent) -> Unit,
) {
    // For NotRequired nothing is composed, so no dialog appears. A forced update is shown on every
    // route, with no route check.
    when (updateState) {
        is AppUpdateState.ForceUpdate -> ForceUpdateDialog(updateState, onAction)

        is AppUpdateState.SoftUpdate -> {
            // An optional update is only offered on the main screen
            if (currentRoute?.startsWith("main") == true) {
                // A null route makes the safe call yield null, and null == true is false, so
                // nothing is shown. For example, "main" and "main/profile" show the dialog, while
                // "settings" or null do not.
                SoftUpdateDialog(updateState, onAction)
            }
        }

        is AppUpdateState.NotRequired -> {}
    }
}

/**
 * Optional update dialog: Confirm reports UpdateTapped and any dismissal reports Dismissed.
 */
@Composable
fun SoftUpdateDialog(
    state: AppUpdateState.SoftUpdate,
    onAction: (UpdateIntent) -> Unit,
) {
    // Back press and an outside tap both go through onDismissRequest. usePlatformDefaultWidth =
    // false lets the content take the whole window, so the full-screen scrim in
    // UpdateDialogContent covers the screen instead of a narrow platform-width box.
    Dialog(
        onDismissRequest = { onAction(UpdateIntent.Dismissed) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // glowAlpha 0.06 gives a fainter bottom glow than the forced variant's 0.08. A null
        // message becomes an empty description that still takes a slot in the spaced column.
        UpdateDialogContent(
            icon = {
                Icon(
                    painter = painterResource(R.drawable.ic_download),
                    contentDescription = null,
                    tint = AppColors.primary,
                    modifier = Modifier.size(40.dp),
                )
            },
            glowColor = AppColors.primary,
            glowAlpha = 0.06f,
            title = "Доступна версия ${state.newVersion}",
            description = state.message.orEmpty(),
            note = "Обновление можно установить позже",
            actions = {
                Button(
                    onClick = { onAction(UpdateIntent.UpdateTapped) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary,
                        contentColor = AppColors.onPrimary,
                    ),
                ) {
                    // The icon, the 8.dp spacer and the label sit in the Button's row content, so
                    // the icon appears left of the label.
                    Icon(
                        painter = painterResource(R.drawable.ic_download),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "Скачать",
                        fontFamily = AppFontFamily,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                TextButton(
                    onClick = { onAction(UpdateIntent.Dismissed) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = "Позже",
                        fontFamily = AppFontFamily,
                        color = AppColors.textSecondary,
                    )
                }
            },
        )
    }
}

@Composable
fun ForceUpdateDialog(
    state: AppUpdateState.ForceUpdate,
    onAction: (UpdateIntent) -> Unit,
) {
    // The empty onDismissRequest and both dismiss flags set to false mean back and outside taps do
    // nothing. The only ways out are the two buttons, and the dialog stays for as long as the
    // caller keeps passing ForceUpdate.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The title shows state.minVersion, not a newVersion field. The warning color tints both
        // the icon and the glow.
        UpdateDialogContent(
            icon = {
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    tint = AppColors.warning,
                    modifier = Modifier.size(40.dp),
                )
            },
            glowColor = AppColors.warning,
            glowAlpha = 0.08f,
            title = "Доступна версия ${state.minVersion}",
            description = state.message.orEmpty(),
            note = "Обновите приложение, чтобы продолжить использование",
            actions = {
                Button(
                    onClick = { onAction(UpdateIntent.UpdateTapped) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary,
                        contentColor = AppColors.onPrimary,
                    ),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_download),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "Обновить",
                        fontFamily = AppFontFamily,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                CloseAppButton { onAction(UpdateIntent.CloseApp) }
            },
        )
    }
}

/**
 * Draws a dimmed full-window backdrop with a centred black rounded card. Inside the card, a tinted
 * gradient sits behind a column of icon, title, description, note and caller-supplied actions.
 * Callers choose only the colors, the texts and the two composable slots.
 */
@Composable
fun UpdateDialogContent(
    icon: @Composable () -> Unit,
    glowColor: Color,
    glowAlpha: Float,
    title: String,
    description: String,
    note: String,
    actions: @Composable () -> Unit,
) {
    // The 85% black scrim fills the dialog window, and Alignment.Center places the card in the
    // middle of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f)),
        contentAlignment = Alignment.Center,
    ) {
        // Modifier order matters here. shadow comes before clip so the shadow is drawn outside the
        // clipped area, and clip comes before background so the black fill gets rounded corners.
        // With 40.dp on each side, a 400.dp-wide window leaves a card at most 320.dp wide.
        Box(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .shadow(
                    elevation = 16.dp,
                    shape = RoundedCornerShape(16.dp),
                    ambientColor = Color.Black,
                    spotColor = Color.Black,
                )
                .clip(RoundedCornerShape(16.dp))
                .background(Color.Black),
        ) {
            // matchParentSize sizes the gradient to the card after the Column is measured, so it
            // never makes the card bigger. Declared first, it is drawn underneath the Column. It
            // runs from alpha 0.03 at the top, through transparent in the middle, to glowAlpha at
            // the bottom.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                glowColor.copy(alpha = 0.03f),
                                Color.Transparent,
                                glowColor.copy(alpha = glowAlpha),
                            ),
                        ),
                    ),
            )

            // spacedBy(16.dp) adds 16.dp between every pair of children, spacers included. The
            // 8.dp top spacer therefore puts 20 + 8 + 16 = 44.dp above the icon, counting the
            // 20.dp padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Spacer(modifier = Modifier.height(8.dp))

                icon()

                Text(
                    text = title,
                    style = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )

                // An empty description string still counts as a child, so it keeps its 16.dp gaps
                // on both sides.
                Text(
                    text = description,
                    style = TextStyle(
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                        lineHeight = 17.sp,
                        textAlign = TextAlign.Center,
                    ),
                )

                Text(
                    text = note,
                    style = TextStyle(
                        color = AppColors.textSecondary.copy(alpha = 0.7f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )

                Spacer(modifier = Modifier.height(4.dp))

                // The inner column uses Arrangement.Top with no spacing, so the caller's buttons
                // stack directly on top of each other. Full-width buttons stretch, and narrower
                // ones are centred.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    actions()
                }

                // Together with the 16.dp gap before it and the 20.dp padding, this leaves 40.dp
                // under the last action.
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}

/**
 * Unlike the full-width buttons in the dialogs, this TextButton has no width modifier. It wraps
 * its label and is centred by the actions column.
 */
@Composable
fun CloseAppButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(
            text = "Закрыть приложение",
            fontFamily = AppFontFamily,
            color = AppColors.textSecondary,
        )
    }
}
