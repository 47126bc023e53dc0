/*
 * Renders the Telegram part of a TV settings column in one of two states, chosen by isLinked. When
 * linked, it shows the linked user's name and an unlink action. A click and a D-pad enter on that
 * action only set the caller-owned pendingUnlink flag, and up or down hand focus to the caller's
 * requesters. When not linked, it shows a QR image beside the device code with a scan instruction.
 * uiState and the focus parameters are read only in the linked branch, and deviceCode and qrBitmap
 * only in the other.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinefen.app.R

@Composable
fun ColumnScope.TvSettingsTelegramSection(
    isLinked: Boolean,
    uiState: SettingsState,
    linkFocusRequester: FocusRequester,
    deviceCode: String,
    qrBitmap: Bitmap?,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    pendingUnlink: MutableState<Boolean>,
) {
    if (isLinked) {
        TvDecorativeSectionLabel(stringResource(R.string.tv_settings_telegram_linked))
        // Paired with the weighted spacer at the end of this branch, it splits the column's spare
        // height equally, which centres the user chip and unlink action vertically. The other
        // branch has no weights and stays top-aligned.
        Spacer(Modifier.weight(1f))
        // Shown only when both subscription and its telegramUser are non-null; otherwise the
        // branch goes straight from the spacer to the unlink action.
        uiState.subscription?.telegramUser?.let { user ->
            androidx.compose.foundation.layout.Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                modifier =
                    Modifier
                        .background(
                            AppColors.accentBlue.copy(alpha = 0.12f),
                            RoundedCornerShape(24.dp),
                        ).clip(RoundedCornerShape(24.dp))
                        .padding(horizontal = 20.dp, vertical = 10.dp),
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.telegram),
                    contentDescription = stringResource(R.string.content_description_telegram_icon),
                    modifier = Modifier.size(22.dp),
                    tint = AppColors.accentBlue,
                )
                Text(
                    text = user.displayName,
                    color = AppColors.textPrimary,
                    fontSize = 18.sp,
                    fontFamily = AppFontFamily,
                )
            }
        }
        Spacer(Modifier.height(20.dp))
        // No unlink is asked for while one is running (isLoading).
        val requestUnlink = { if (!uiState.isLoading) pendingUnlink.value = true }
        // Enter on the focused text and a click both run the same requestUnlink, and indication =
        // null drops the click ripple. The text fades from 0.5 to 0.2 alpha while loading, the
        // same period in which requestUnlink ignores input.
        Text(
            text = stringResource(R.string.settings_unlink_device),
            modifier =
                Modifier
                    .withBorder(shape = RoundedCornerShape(4.dp))
                    .focusNavigation(
                        focusRequester = linkFocusRequester,
                        onUp = { upFocusRequester.requestFocus() },
                        onDown = { downFocusRequester.requestFocus() },
                        onEnter = requestUnlink,
                    ).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = requestUnlink,
                    ).padding(horizontal = 12.dp, vertical = 6.dp),
            color =
                AppColors.textSecondary.copy(
                    alpha = if (uiState.isLoading) 0.2f else 0.5f,
                ),
            fontSize = 14.sp,
            fontFamily = AppFontFamily,
        )
        Spacer(Modifier.weight(1f))
    } else {
        // This branch attaches none of the passed focus requesters and never touches
        // pendingUnlink.
        TvDecorativeSectionLabel(stringResource(R.string.tv_settings_device_code))
        Spacer(Modifier.height(20.dp))
        // Nothing below the label appears until both a non-empty code and a bitmap are present.
        // The null check also lets qrBitmap be used as non-null inside.
        if (deviceCode.isNotEmpty() && qrBitmap != null) {
            androidx.compose.foundation.layout.Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Clipping before the white background rounds the fill. The 12 dp padding leaves
                // the QR a 196 dp square (220 − 2 × 12), which gives it a white margin.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier =
                        Modifier
                            .size(220.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(
                                Color.White,
                            ).padding(12.dp),
                ) {
                    Image(
                        bitmap = qrBitmap.asImageBitmap(),
                        contentDescription = stringResource(R.string.content_description_qr_code),
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                // A 32 dp gap separates the QR box from the code column, and the row's centred
                // arrangement keeps the pair centred as a unit.
                Spacer(Modifier.width(32.dp))
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    TvCodeDisplay(deviceCode)
                    Spacer(Modifier.height(16.dp))
                    // Capped at 200 dp so the instruction wraps under the code instead of widening
                    // the column.
                    Text(
                        text = stringResource(R.string.tv_settings_scan_instruction),
                        modifier = Modifier.widthIn(max = 200.dp),
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
