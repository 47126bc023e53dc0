/*
 * Builds the TV settings screen in Compose from small helpers: a section label, a subscription
 * status line, a per-character code display, a bordered card and a circular close button.
 * TvSettingsScreen gets a Hilt SettingsViewModel, collects its state and one-off effects,
 * refreshes on every resume, and switches auto refresh on or off as the subscription's active flag
 * changes. It hands the state and the view model's onIntent to TvSettingsScreenContent, which
 * draws everything. The content links its focusable parts with FocusRequesters for D-pad moves and
 * fades the header, body and footer in one after another.
 */
package unnamed

import android.graphics.BitmapFactory
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.window.Dialog
import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.settings.SettingsViewModel
import kotlinx.coroutines.delay
import qrcode.QRCode
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Section label framed by decorative lines: ───── LABEL ───── */
@Composable
fun TvDecorativeSectionLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Dashes, label and dashes sit in one centered row; the dashes use the primary color at 0.4
    // alpha, so the label is the strongest part of the line.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "─────",
            color = AppColors.primary.copy(alpha = 0.4f),
            fontSize = 11.sp,
            fontFamily = AppFontFamily,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            color = AppColors.primary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
            letterSpacing = 3.sp,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = "─────",
            color = AppColors.primary.copy(alpha = 0.4f),
            fontSize = 11.sp,
            fontFamily = AppFontFamily,
        )
    }
}

/** Compact subscription status: status in caps, plus days left while active. */
@Composable
fun TvCompactSubscriptionHeader(
    subscription: Subscription?,
    modifier: Modifier,
) {
    // A null subscription makes all three flags false, so each branch below can test them without
    // null checks.
    val isActive = subscription != null && subscription.isActive
    val isTrial = subscription?.type == Subscription.Type.TRIAL
    val isPaid = subscription?.type == Subscription.Type.PAID

    // Branches are tried in order, so a case is matched by the first that fits. An active trial
    // shows the trial string, and any other active type shows the paid string. Inactive trials and
    // inactive paid plans get their own expired strings. Null, or an inactive subscription of
    // another type, falls to the inactive string.
    val statusText =
        when {
            subscription == null -> stringResource(R.string.settings_subscription_inactive)
            isActive && isTrial -> stringResource(R.string.settings_subscription_trial)
            isActive -> stringResource(R.string.settings_subscription_paid)
            isTrial -> stringResource(R.string.settings_subscription_trial_expired)
            isPaid -> stringResource(R.string.settings_subscription_expired)
            else -> stringResource(R.string.settings_subscription_inactive)
        }

    // Active is accent. Inactive and neither trial nor paid, which includes null, is secondary
    // text. Only an inactive trial or paid subscription reaches warning.
    val statusColor =
        when {
            isActive -> AppColors.accent
            !isTrial && !isPaid -> AppColors.textSecondary
            else -> AppColors.warning
        }

    // DAYS.between counts whole days and drops the rest, so 36 hours left gives 1. A past end date
    // gives a negative count that is raised to 0. A null endsAt leaves daysLeft null.
    val daysLeft =
        subscription?.endsAt?.let { endsAt ->
            ChronoUnit.DAYS.between(Instant.now(), endsAt).coerceAtLeast(0L)
        }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = statusText.uppercase(),
            color = statusColor,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            letterSpacing = 3.sp,
        )
        // The separator and day count show only when endsAt exists and the subscription is active,
        // so an expired plan never shows "0 days".
        if (daysLeft != null && isActive) {
            Text(
                text = "  ·  ",
                color = AppColors.textSecondary,
                fontSize = 26.sp,
                fontFamily = AppFontFamily,
            )
            // daysLeft is a Long, and toInt converts it for the string's format argument.
            Text(
                text = stringResource(R.string.settings_subscription_days_left, daysLeft.toInt()),
                color = AppColors.textSecondary,
                fontSize = 22.sp,
                fontFamily = AppFontFamily,
            )
        }
    }
}

/** Pairing code shown as one framed box per character. */
@Composable
fun TvCodeDisplay(code: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each character gets its own fixed 48dp box, so the row's width grows with the code's
        // length, and an empty code draws an empty row.
        for (char in code) {
            Box(
                modifier =
                    Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFF1A1A1A))
                        .border(1.dp, Color(0xFF333333), RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = char.toString(),
                    color = AppColors.textPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                )
            }
        }
    }
}

/** Card with a fog gradient border on a black background. */
@Composable
fun TvFogBorderCard(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Clip comes before border and background, so both follow the 16dp corners. Padding comes
    // last, so the 24dp gap sits inside the border around the content.
    Column(
        modifier =
            modifier
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, Brush.verticalGradient(listOf(AppColors.primary.copy(alpha = 0.3f), AppColors.primary.copy(alpha = 0.1f))), RoundedCornerShape(16.dp))
                .background(Color.Black)
                .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

/** Circular close (X) button with a focus glow. */
@Composable
fun TvIconButton(
    modifier: Modifier = Modifier,
    contentDescription: String,
    onClick: () -> Unit,
    requester: FocusRequester,
    onNavigateRight: () -> Unit,
) {
    // The close action is wired twice: focusNavigation gets it as onEnter for the remote's select
    // key, and clickable covers pointer or touch clicks. onNavigateRight lets the caller choose
    // where focus goes on a right press.
    Box(
        modifier =
            modifier
                .size(48.dp)
                .withBorder(focusScale = 1.1f, borderColor = AppColors.primary.copy(alpha = 0.25f), shape = CircleShape)
                .clip(CircleShape)
                .focusNavigation(focusRequester = requester, onRight = onNavigateRight, onEnter = onClick)
                .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_close),
            contentDescription = contentDescription,
            modifier = Modifier.size(24.dp),
            tint = AppColors.textPrimary,
        )
    }
}

/** TV settings screen: subscription status, pairing, support links and app version. */
@Composable
fun TvSettingsScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onReportProblem: () -> Unit,
) {
    val context = LocalContext.current
    // hiltViewModel scopes the view model to the current navigation entry or owner, so state lasts
    // across recompositions of this screen.
    val viewModel: SettingsViewModel = hiltViewModel()
    val uiState by viewModel.state.collectAsState()

    val errorMessage = remember { mutableStateOf<String?>(null) }

    // The effect collection is keyed on Unit, so it starts once and lasts as long as this
    // composable; effects other than the two handled here are ignored.
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            when (effect) {
                SettingsEffect.CloseScreen -> onBack()
                is SettingsEffect.CopyPairingCode -> {
                    // The pairing code goes to the system clipboard as plain text under a fixed
                    // label.
                    val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("pairing_url", effect.code))
                    // The copy confirmation reuses errorMessage, so it is shown through the same
                    // ErrorBanner as an error.
                    errorMessage.value = context.getString(R.string.settings_pairing_code_copied_format)
                }
                else -> { }
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // A LifecycleEventObserver added to a lifecycle that is already resumed gets ON_RESUME right
    // away, so a Refresh is sent when the screen first appears and again after each return to the
    // foreground. Keying on lifecycleOwner removes the observer from the old owner and adds it to
    // the new one if the owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.onIntent(SettingsIntent.Refresh)
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val isActive =
        uiState.subscription?.isActive == true
    // Keyed on isActive, this runs again only when the flag flips: auto refresh runs while the
    // subscription is active and stops as soon as it is not, including when the subscription is
    // null.
    LaunchedEffect(isActive) {
        if (isActive) {
            viewModel.startAutoRefresh()
        } else {
            viewModel.stopAutoRefresh()
        }
    }

    // Remembering the onIntent reference per view model hands the content the same function object
    // on every recomposition.
    val currentState = remember(viewModel) { viewModel::onIntent }
    TvSettingsScreenContent(state = uiState, onIntent = currentState, onBack = onBack, onReportProblem = onReportProblem, modifier = modifier)

    errorMessage.value?.let { error ->
        ErrorBanner(
            message = error,
            onDismiss = { errorMessage.value = null },
        )
    }
}

/**
 * Draws the screen from a SettingsState it is given and reports user actions through onIntent,
 * onBack and onReportProblem; it holds only UI state: the unlink dialog flag, focus requesters and
 * reveal animation flags.
 */
@Composable
fun TvSettingsScreenContent(
    state: SettingsState,
    onIntent: (SettingsIntent) -> Unit,
    onBack: () -> Unit,
    onReportProblem: () -> Unit,
    modifier: Modifier,
) {
    // Despite its name, this flag controls the unlink confirmation dialog below; the Telegram
    // section sets it through pendingUnlink.
    val showCredentials = remember { mutableStateOf(false) }
    val subscription = state.subscription
    val isLinked = subscription?.telegramUser != null

    // Focus graph: right from close goes to the link content, or to the report button when linked.
    // Up from report goes back the same way. Down from report goes to the privacy link, and up
    // from privacy returns to report.
    val closeRequester = remember { FocusRequester() }
    val contentRequester = remember { FocusRequester() }
    val reportRequester = remember { FocusRequester() }
    val privacyRequester = remember { FocusRequester() }

    // Initial focus goes to the close button
    LaunchedEffect(Unit) {
        // The 100 ms wait gives the close button time to attach its requester. runCatching
        // swallows the exception requestFocus throws if it has not attached yet.
        delay(100)
        runCatching { closeRequester.requestFocus() }
    }

    var headerVisible by remember { mutableStateOf(false) }
    var bodyVisible by remember { mutableStateOf(false) }
    var footerVisible by remember { mutableStateOf(false) }

    // Staggered reveal: header, then body, then footer
    LaunchedEffect(Unit) {
        // The flags flip at about 100, 180 and 250 ms. With 550 ms fades, the header is fully
        // visible at about 650 ms and the footer at about 800 ms.
        delay(100)
        headerVisible = true
        delay(80)
        bodyVisible = true
        delay(70)
        footerVisible = true
    }

    val animSpec = tween<Float>(durationMillis = 550, easing = FastOutSlowInEasing)
    // Each part starts at alpha 0 and animates to 1 once its flag turns true; all three share
    // animSpec.
    val headerAlpha by animateFloatAsState(targetValue = if (headerVisible) 1f else 0f, animationSpec = animSpec, label = "header")
    val bodyAlpha by animateFloatAsState(targetValue = if (bodyVisible) 1f else 0f, animationSpec = animSpec, label = "content")
    val footerAlpha by animateFloatAsState(targetValue = if (footerVisible) 1f else 0f, animationSpec = animSpec, label = "footer")

    // When linked, the code is forced empty, so the QR code below is skipped and no code is passed
    // to the section.
    val pairingCode = if (isLinked) "" else subscription?.pairingCode ?: ""
    val pairingBitmap =
        remember(pairingCode) {
            // The bitmap is built again only when pairingCode changes. The QR code encodes a deep
            // link ending in "pair_" plus the code, is rendered to image bytes and is decoded with
            // BitmapFactory. An exception during that gives null, and decodeByteArray also returns
            // null for bytes it can't read.
            if (pairingCode.isNotEmpty()) {
                try {
                    val url = "https://t.me/example_pairing/app?startapp=pair_$pairingCode"
                    val bytes =
                        QRCode.ofSquares()
                            .withSize(25)
                            .build(url)
                            .renderToBytes()
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } catch (_: Exception) {
                    null
                }
            } else {
                null
            }
        }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The fog overlay is drawn first in the Box, so the black Column after it is drawn on top
        // of it.
        FullScreenFogOverlay(modifier = Modifier.fillMaxSize(), visible = true)

        Column(
            modifier =
                modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .padding(horizontal = 48.dp, vertical = 27.dp)
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyUp && event.key == Key.Back) {
                            // Back is handled on key-up only and consumed by returning true, so
                            // the key-down doesn't also trigger other back handling.
                            onBack()
                            true
                        } else {
                            false
                        }
                    },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // ── Header ──
            Row(
                modifier = Modifier.fillMaxWidth().alpha(headerAlpha),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This spacer is the same 48dp as the close button, so with SpaceBetween the title
                // sits exactly centered.
                Spacer(Modifier.size(48.dp)) // left spacer for centering title

                Text(
                    text = stringResource(R.string.settings_title).uppercase(),
                    style = AppTypography.titleStyle,
                    color = AppColors.textPrimary,
                )

                // Right from close depends on isLinked: when linked there is no pairing content to
                // focus, so it goes straight to the report button.
                TvIconButton(
                    modifier = Modifier,
                    contentDescription = stringResource(R.string.content_description_close),
                    onClick = { onIntent(SettingsIntent.CloseClicked) },
                    requester = closeRequester,
                    onNavigateRight = {
                        if (isLinked) reportRequester.requestFocus() else contentRequester.requestFocus()
                    },
                )
            }

            // This 24dp gap stays even while loading hides the status line.
            Spacer(Modifier.height(24.dp))

            // ── Status area ──
            if (!state.isLoading) {
                // The status line is left out entirely while loading, so stale or default values
                // never flash; it fades in with the body.
                TvCompactSubscriptionHeader(subscription, modifier = Modifier.alpha(bodyAlpha))
            }

            // This 16dp gap separates the status line from the card below.
            Spacer(Modifier.height(16.dp))

            // Subscription card: pairing QR and code while not linked
            TvFogBorderCard(
                modifier =
                    Modifier
                        .weight(1f)
                        .widthIn(max = 700.dp)
                        .alpha(bodyAlpha),
            ) {
                // The section gets the content requester as its own focus target and the close and
                // report requesters for up and down. It also gets showCredentials, so it can open
                // the unlink dialog.
                TvSettingsTelegramSection(
                    isLinked = isLinked,
                    uiState = state,
                    linkFocusRequester = contentRequester,
                    deviceCode = pairingCode,
                    qrBitmap = pairingBitmap,
                    upFocusRequester = closeRequester,
                    downFocusRequester = reportRequester,
                    pendingUnlink = showCredentials,
                )
            }

            // Confirmation dialog
            if (showCredentials.value) {
                // Dismissing or cancelling only clears the flag. Confirming sends UnlinkConfirmed
                // first and then closes the dialog.
                Dialog(onDismissRequest = { showCredentials.value = false }) {
                    UnlinkConfirmationDialogContent(
                        onCancel = { showCredentials.value = false },
                        onConfirm = {
                            onIntent(SettingsIntent.UnlinkConfirmed)
                            showCredentials.value = false
                        },
                        requestInitialFocus = true,
                    )
                }
            }

            // ── Footer ──
            Column(
                modifier = Modifier.padding(top = 16.dp).alpha(footerAlpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Report a problem
                FogOutlineButton(
                    text = stringResource(R.string.tv_settings_report_problem),
                    onClick = onReportProblem,
                    modifier = Modifier,
                    focusRequester = reportRequester,
                    onUp = {
                        if (isLinked) closeRequester.requestFocus() else contentRequester.requestFocus()
                    },
                    onDown = { privacyRequester.requestFocus() },
                )

                // Up from report mirrors the close button's right move: pairing content when not
                // linked, otherwise close. Down always goes to the privacy link.
                Spacer(Modifier.height(8.dp))

                // Privacy Policy
                Text(
                    text = stringResource(R.string.settings_privacy_policy),
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = AppFontFamily,
                    modifier =
                        Modifier
                            .withBorder(shape = RoundedCornerShape(4.dp))
                            .focusNavigation(
                                focusRequester = privacyRequester,
                                onUp = { reportRequester.requestFocus() },
                                onEnter = { onIntent(SettingsIntent.PrivacyPolicyClicked) },
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) { onIntent(SettingsIntent.PrivacyPolicyClicked) }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                )

                // The privacy link reacts to both the select key, via onEnter, and a click, and
                // both send PrivacyPolicyClicked. Its clickable has no indication, so a click
                // draws no ripple.
                Spacer(Modifier.height(8.dp))

                // Version
                Text(
                    text = stringResource(R.string.app_version, state.appVersion),
                    color = AppColors.textSecondary.copy(alpha = 0.5f),
                    fontSize = 11.sp,
                    fontFamily = AppFontFamily,
                )
            }
        }
    }
}
