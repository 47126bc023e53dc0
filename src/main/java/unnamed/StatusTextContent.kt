/*
 * Shows the main status line as a single centered, light, letter-spaced text. Each DisplayedStatus
 * maps to a string resource, and the label is resolved in composition. The font starts at 18 sp
 * and shrinks in 1 sp steps down to 13 sp so the text fits on one line.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinefen.app.R

@Composable
fun StatusTextContent(
    state: DisplayedStatus,
    padding: Float,
    color: State<Color>
) {
    // The when has no else branch but is used as a value, so it must cover every status; adding a
    // status will not compile until it gets a branch here.
    val textResId = when (state) {
        DisconnectedStatus -> R.string.main_status_disconnected
        ConnectingStatus -> R.string.main_status_connecting
        ConnectedStatus -> R.string.main_status_connected
        TurboModeStatus -> R.string.turbo_mode_status
        ErrorStatus -> R.string.main_status_error
        UpdateRequiredStatus -> R.string.main_status_update_required
        // Subscription status texts
        TrialActiveStatus -> R.string.status_trial_active
        TrialExpiredStatus -> R.string.status_trial_expired
        SubscriptionExpiredStatus -> R.string.status_subscription_expired
        NoSubscriptionStatus -> R.string.status_no_subscription
        InactiveStatus -> R.string.main_status_inactive
    }

    val statusText = stringResource(textResId)

    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = padding.dp),
        text = statusText,
        color = color.value,
        fontSize = 18.sp,
        fontWeight = FontWeight.Light,
        letterSpacing = 4.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(
            minFontSize = 13.sp,
            maxFontSize = 18.sp,
            stepSize = 1.sp
        ),
    )
}
