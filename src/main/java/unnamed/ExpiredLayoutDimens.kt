package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the phone main screen; the expanded layout caps its width at [maxContentWidth]. */
data class ExpiredLayoutDimens(
    val topBarHeight: Dp = 56.dp,
    val horizontalPadding: Dp = 24.dp,
    val verticalGap: Dp = 16.dp,
    val maxContentWidth: Dp = Dp.Unspecified,
    val maxButtonWidth: Dp = 360.dp,
    val progressBarHeight: Dp = 6.dp,
    val progressBarCornerRadius: Dp = 3.dp,
)

val LocalExpiredLayoutDimens = staticCompositionLocalOf { ExpiredLayoutDimens() }

/** How the status line and the trial progress bar are coloured. */
enum class StatusStyle { Loading, Expired, TrialEnded, Connected, Connecting, Disconnected, Error }
