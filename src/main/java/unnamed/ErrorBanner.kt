package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brinefen.app.R

/** An error message with a dismiss button (TV screens): FogBanner in its Error style. */
@Composable
fun ErrorBanner(message: String, onDismiss: () -> Unit) {
    FogBanner(
        title = message,
        style = BannerStyle.Error,
        actionText = stringResource(R.string.button_dismiss),
        onAction = onDismiss,
        onDontAsk = onDismiss,
    )
}
