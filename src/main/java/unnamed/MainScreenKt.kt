/*
 * Builds the main VPN screen in Compose and connects it to MainViewModel. MainScreen collects the
 * view model's state, its one-shot effects and the demo dialog state. It turns effects into
 * permission requests, browser and store intents, in-app review and settings navigation, and turns
 * every user action into a MainScreenIntent sent back through onIntent. MainScreenContent chooses
 * the compact or the expanded layout from the window width class. Both layouts share one header,
 * one body (CompactMainContent), one set of entrance animations and one set of overlays, so state
 * flows down and intents flow up along a single path.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.VpnService
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.main.MainViewModel
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Stateful entry point: the only composable here that touches the view model, the Activity result
 * launchers and the lifecycle. Everything below it receives plain state and an onIntent callback.
 */
@Composable
fun MainScreen(
    viewModel: MainViewModel,
    onNavigateToSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // is not gathered while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Null means no demo dialog is shown; a non-null value is passed to the dialog as its prompt.
    val vpnDialog by viewModel.vpnTelegramDelegate.dialogState.collectAsStateWithLifecycle()

    // VPN permission launcher. Only RESULT_OK counts as consent; a cancelled or denied dialog
    // reports a denial.
    val vpnPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onIntent(MainScreenIntent.VpnPermissionResult(result.resultCode == Activity.RESULT_OK))
    }

    // The demo VPN asks for the same consent, and its answer goes to the demo flow.
    val vpnDemoPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onIntent(MainScreenIntent.VpnDemoPermissionResult(result.resultCode == Activity.RESULT_OK))
    }

    // Notification permission launcher
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        viewModel.onIntent(MainScreenIntent.NotificationPermissionResult(granted))
    }

    // Keyed on Unit, so effects are collected once for as long as this screen stays in
    // composition, not restarted on recomposition.
    LaunchedEffect(Unit) {
        // Effects are consumed here one at a time, in the order the view model sends them. The
        // when covers each effect type, and each branch hands off to the platform or to the
        // navigation callback.
        viewModel.effects.collect { effect ->
            when (effect) {
                is RequestVpnPermissionEffect -> vpnPermissionLauncher.launch(effect.intent)
                RequestNotificationPermissionEffect -> {
                    // The answer arrives in notificationPermissionLauncher, which reports it back
                    // as NotificationPermissionResult.
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                // Navigation is left to the caller; this screen does not know the settings route.
                OpenSettings -> onNavigateToSettings()
                is OpenUrl -> runCatching {
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the context is not an
                    // Activity. runCatching drops a failure such as no app able to open the URL,
                    // so no effect can crash the collector.
                    context.startActivity(Intent(Intent.ACTION_VIEW, effect.url.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                is LaunchInAppReview -> (context as? Activity)?.let { activity ->
                    ReviewManagerFactory.create(context).launchReviewFlow(activity, effect.reviewInfo)
                }
                // The store page of this app, for the review fallback and the update button.
                ReviewFallback, OpenAppUpdate -> runCatching {
                    // The same runCatching guard applies, so a device without a store app simply
                    // does nothing.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, "market://details?id=${context.packageName}".toUri())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }
    }

    // The observer below is tied to this owner. If the owner changes, the DisposableEffect removes
    // the old observer before adding a new one.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The subscription can change while the app is in the background, so it is re-read on every
    // resume.
    DisposableEffect(lifecycleOwner) {
        // The observer ignores every lifecycle event except ON_RESUME.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onIntent(MainScreenIntent.RefreshSubscription)
            }
        }
        // Adding the observer while the lifecycle is already resumed also delivers the events up
        // to RESUMED, so a refresh is sent on first composition too.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops the screen from sending intents after it leaves
        // composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The demo/Telegram dialog stays on screen while the delegate holds a dialog state; each
    // callback only sends an intent, and the view model decides when to clear it.
    vpnDialog?.let { dialog ->
        Dialog(onDismissRequest = { viewModel.onIntent(MainScreenIntent.VpnDemoDismissed) }) {
            // demoMinutes uses integer division, so a partial minute is dropped. For example,
            // 150_000 ms gives 2. In onAccept, VpnService.prepare returns null once consent is
            // already held, so the demo is confirmed at once; otherwise the system consent screen
            // opens first and its answer arrives through vpnDemoPermissionLauncher.
            vpnDialogComposableLambda(
                prompt = dialog,
                demoMinutes = (MainViewModel.VPN_DEMO_DURATION_MS / 60_000L).toInt(),
                onAccept = {
                    val consent = VpnService.prepare(context)
                    if (consent != null) vpnDemoPermissionLauncher.launch(consent)
                    else viewModel.onIntent(MainScreenIntent.VpnDemoConfirmed)
                },
                onRetry = { viewModel.onIntent(MainScreenIntent.VpnDemoRetry) },
                onStopDemo = { viewModel.onIntent(MainScreenIntent.VpnDemoFinished) },
                onDismiss = { viewModel.onIntent(MainScreenIntent.VpnDemoSkipped) },
                onDismissAndOpenTelegram = { viewModel.onIntent(MainScreenIntent.VpnDemoOpenTelegram) },
            )
        }
    }

    // Only state and the intent sink go down; launchers and the lifecycle stay in MainScreen.
    MainScreenContent(
        state = state,
        onIntent = viewModel::onIntent,
        modifier = modifier,
    )
}

/**
 * Stateless layout switch. Medium and Expanded widths get the expanded layout; Compact width, or a
 * missing LocalWindowSizeClass (null), falls back to the compact layout.
 */
@Composable
internal fun MainScreenContent(
    state: MainScreenState,
    onIntent: (MainScreenIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val windowSizeClass = LocalWindowSizeClass.current
    // Sizes such as paddings, gaps, the bar height and the maximum widths come from this
    // composition local and are passed down explicitly.
    val dims = LocalExpiredLayoutDimens.current

    when (windowSizeClass?.widthSizeClass) {
        WindowWidthSizeClass.Expanded,
        WindowWidthSizeClass.Medium -> ExpandedMainLayout(state, onIntent, dims, modifier)
        else -> CompactMainLayout(state, onIntent, dims, modifier)
    }
}

/**
 * Phone layout: the header sits in the Scaffold top bar, the body scrolls, and the overlays are
 * composed after the Scaffold.
 */
@Composable
fun CompactMainLayout(
    state: MainScreenState,
    onIntent: (MainScreenIntent) -> Unit,
    dims: ExpiredLayoutDimens,
    modifier: Modifier,
) {
    // All three flags start false, so the first frame draws the header, button and footer at their
    // hidden values. That gives the animations below something to run from.
    var headerVisible by remember { mutableStateOf(false) }
    var buttonVisible by remember { mutableStateOf(false) }
    var footerVisible by remember { mutableStateOf(false) }

    // Entrance animation: reveal the header, the connect button and the footer
    LaunchedEffect(Unit) {
        // All three flags flip in the same frame, so the header, button and footer animate
        // together rather than one after another. Because the flags are remembered, recomposition
        // does not replay the entrance, but leaving and re-entering composition does.
        headerVisible = true
        buttonVisible = true
        footerVisible = true
    }

    val headerAlpha by animateFloatAsState(
        targetValue = if (headerVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "header_fade",
    )
    // Each value animates over 550 ms with FastOutSlowInEasing.
    val buttonAlpha by animateFloatAsState(
        targetValue = if (buttonVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "button_alpha",
    )
    // The button grows from 88% to full size while it fades in.
    val buttonScale by animateFloatAsState(
        targetValue = if (buttonVisible) 1f else 0.88f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "button_scale",
    )
    val footerAlpha by animateFloatAsState(
        targetValue = if (footerVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "footer_alpha",
    )
    // Used as graphicsLayer translationY, which is in pixels, so the footer rises 20 px into place
    // as it fades in.
    val footerTranslate by animateFloatAsState(
        targetValue = if (footerVisible) 0f else 20f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "footer_translate",
    )

    // For example, an active subscription with a Connecting connection yields
    // StatusStyle.Connecting.
    val statusStyle = statusStyleFor(state)
    // Both flags come from connectionState alone, so they can be set even when the subscription
    // has already chosen Expired or TrialEnded as the style.
    val isError = state.connectionState is ConnectionState.Error
    val isConnecting = state.connectionState is ConnectionState.Connecting

    // background comes before systemBarsPadding, so the black fill also covers the area under the
    // system bars, while content is inset from them.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .systemBarsPadding(),
        topBar = { MainHeader(dims = dims, alpha = headerAlpha, onIntent = onIntent) },
        containerColor = Color.Black,
    ) { innerPadding ->
        CompactMainContent(
            innerPadding = innerPadding,
            state = state,
            statusStyle = statusStyle,
            dims = dims,
            onIntent = onIntent,
            isConnecting = isConnecting,
            isError = isError,
            buttonAlpha = buttonAlpha,
            buttonScale = buttonScale,
            footerTranslate = footerTranslate,
            footerAlpha = footerAlpha,
        )
    }

    // The overlays sit outside the Scaffold, so they do not receive innerPadding.
    MainOverlays(state, onIntent)
}

/**
 * Same as CompactMainLayout, including the animation flags and timings, except that the body is
 * ExpandedMainContent. A change to one layout usually needs the same change in the other.
 */
@Composable
fun ExpandedMainLayout(
    state: MainScreenState,
    onIntent: (MainScreenIntent) -> Unit,
    dims: ExpiredLayoutDimens,
    modifier: Modifier,
) {
    var headerVisible by remember { mutableStateOf(false) }
    var buttonVisible by remember { mutableStateOf(false) }
    var footerVisible by remember { mutableStateOf(false) }

    // Entrance animation: reveal the header, the connect button and the footer
    LaunchedEffect(Unit) {
        headerVisible = true
        buttonVisible = true
        footerVisible = true
    }

    val headerAlpha by animateFloatAsState(
        targetValue = if (headerVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "header_fade",
    )
    val buttonAlpha by animateFloatAsState(
        targetValue = if (buttonVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "button_alpha",
    )
    val buttonScale by animateFloatAsState(
        targetValue = if (buttonVisible) 1f else 0.88f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "button_scale",
    )
    val footerAlpha by animateFloatAsState(
        targetValue = if (footerVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "footer_alpha",
    )
    val footerTranslate by animateFloatAsState(
        targetValue = if (footerVisible) 0f else 20f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "footer_translate",
    )

    val statusStyle = statusStyleFor(state)
    // As in the compact layout, these flags follow connectionState alone, whatever style the
    // subscription picked.
    val isError = state.connectionState is ConnectionState.Error
    val isConnecting = state.connectionState is ConnectionState.Connecting

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .systemBarsPadding(),
        topBar = { MainHeader(dims = dims, alpha = headerAlpha, onIntent = onIntent) },
        containerColor = Color.Black,
    ) { innerPadding ->
        ExpandedMainContent(
            innerPadding = innerPadding,
            state = state,
            dims = dims,
            statusStyle = statusStyle,
            onIntent = onIntent,
            isConnecting = isConnecting,
            isError = isError,
            buttonAlpha = buttonAlpha,
            buttonScale = buttonScale,
            footerTranslate = footerTranslate,
            footerAlpha = footerAlpha,
        )
    }

    MainOverlays(state, onIntent)
}

// Chooses the status style from the subscription and, for an active one, the connection state
private fun statusStyleFor(state: MainScreenState): StatusStyle = when (state.subscriptionState) {
    // Null means the subscription is not known yet. For example, a subscription in
    // ExpiredSubscriptionState maps to TrialEnded even while a connection is active, because
    // connection state is checked only for an active subscription.
    null -> StatusStyle.Loading
    is ExpiredPaidSubscriptionState, CancelledSubscriptionState -> StatusStyle.Expired
    is ExpiredSubscriptionState -> StatusStyle.TrialEnded
    is ActiveSubscriptionState -> when (state.connectionState) {
        is ConnectionState.Connected -> StatusStyle.Connected
        is ConnectionState.Connecting -> StatusStyle.Connecting
        is ConnectionState.Disconnected -> StatusStyle.Disconnected
        is ConnectionState.Error -> StatusStyle.Error
    }
}

// Dialogs and banners shown on top of the main layout
@Composable
private fun MainOverlays(
    state: MainScreenState,
    onIntent: (MainScreenIntent) -> Unit,
) {
    // The banner appears whenever state holds one. Its action sends BannerAction, and "don't ask"
    // sends DismissBanner; removing the banner is left to the view model.
    state.banner?.let { banner ->
        FogBanner(
            title = banner.message,
            style = banner.type,
            behavior = banner.duration,
            actionText = banner.actionLabel,
            onAction = { onIntent(MainScreenIntent.BannerAction) },
            onDontAsk = { onIntent(MainScreenIntent.DismissBanner) },
        )
    }
    if (state.showVpnDisclosure) {
        // The privacy policy link only sends an intent. The view model decides whether to emit
        // OpenUrl, which MainScreen then opens.
        VpnDisclosureDialog(
            onAccept = { onIntent(MainScreenIntent.DisclosureAccepted) },
            onOpenPrivacyPolicy = { onIntent(MainScreenIntent.OpenPrivacyPolicy) },
            onDismiss = { onIntent(MainScreenIntent.DisclosureDismissed) },
        )
    }
    if (state.showRatingPopup) {
        // The selected star count is passed to the view model. Any change to showRatingFeedback
        // and selectedRating comes back through state.
        RatingDialog(
            onSubmit = { rating -> onIntent(MainScreenIntent.RatingStarSelected(rating)) },
            onDismiss = { onIntent(MainScreenIntent.RatingDismissed) },
            onNeverAsk = { onIntent(MainScreenIntent.RatingDontAskAgain) },
        )
    }
    if (state.showRatingFeedback) {
        // The flags are checked independently, so this dialog and the rating dialog would both be
        // composed if both were true. Dismissing either one sends the same RatingDismissed intent.
        FeedbackDialog(
            rating = state.selectedRating,
            onSubmit = { comment -> onIntent(MainScreenIntent.SubmitRatingFeedback(comment)) },
            onDismiss = { onIntent(MainScreenIntent.RatingDismissed) },
        )
    }
}

/**
 * The main-screen top bar: the app title centred between the info button and the settings
 * button, faded in by [alpha]. Written from the lowered body in TopBarLayoutLambda; a specified
 * dims.maxContentWidth caps the width (expanded layout).
 */
@Composable
fun MainHeader(
    dims: ExpiredLayoutDimens,
    alpha: Float,
    onIntent: (MainScreenIntent) -> Unit,
) {
    // The outer box spans the full width and centres the inner box, so a capped header stays in
    // the middle of wide screens.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dims.topBarHeight),
        contentAlignment = Alignment.Center,
    ) {
        // Because widthIn comes before fillMaxWidth, the width is the smaller of the available
        // width and maxContentWidth. An unspecified maxContentWidth (Dp.Unspecified) adds no cap.
        Box(
            modifier = Modifier
                .then(if (dims.maxContentWidth.isSpecified) Modifier.widthIn(max = dims.maxContentWidth) else Modifier)
                .fillMaxWidth()
                .padding(horizontal = dims.horizontalPadding)
                .alpha(alpha),
        ) {
            IconButton(
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = { onIntent(MainScreenIntent.ShowSupportSheet) },
            ) {
                // Color.Unspecified as the tint keeps the drawable's own colours instead of
                // tinting it with the content colour.
                Icon(ImageVector.vectorResource(R.drawable.ic_info), stringResource(R.string.content_description_info), tint = Color.Unspecified)
            }
            Text(
                text = stringResource(R.string.app_title),
                color = AppColors.textPrimary,
                style = AppTypography.titleStyle,
                modifier = Modifier.align(Alignment.Center),
            )
            IconButton(
                modifier = Modifier.align(Alignment.CenterEnd),
                onClick = { onIntent(MainScreenIntent.ToggleSettings) },
            ) {
                Icon(ImageVector.vectorResource(R.drawable.ic_settings), stringResource(R.string.content_description_settings), tint = Color.Unspecified)
            }
        }
    }
}

/**
 * Card for a subscription that is no longer active. showTrial only picks the subtitle text; both
 * variants share the same subscribe button.
 */
@Composable
fun ExpiredContentSection(
    adaptiveMod: Modifier = Modifier,
    showTrial: Boolean,
    onSubscribe: () -> Unit,
    dims: ExpiredLayoutDimens,
) {
    val subtitle = if (showTrial) {
        stringResource(R.string.expired_subtitle_trial)
    } else {
        stringResource(R.string.expired_subtitle_subscription)
    }
    FogBorderCard(
        modifier = adaptiveMod
            .padding(horizontal = dims.horizontalPadding),
        padding = dims.verticalGap,
    ) {
        Text(
            text = subtitle,
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(dims.verticalGap))
        SubscriptionPrices(
            onSubscribe = onSubscribe,
        )
    }
}

/**
 * Pill-shaped button (50% corner radius) with a faint accent border and two centred lines of text.
 */
@Composable
fun TrialActionButton(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(50)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .composed {
                // clickable sits inside composed, so the remembered MutableInteractionSource
                // belongs to this modifier instance. indication = null turns off the ripple.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                )
            }
            .border(1.dp, AppColors.accent.copy(alpha = 0.4f), shape),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        // The title stays on one line: the auto-size steps the font down from 14 sp to 11 sp, 1 sp
        // at a time, until it fits.
        Text(
            text = title,
            color = AppColors.textPrimary,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 11.sp,
                maxFontSize = 14.sp,
                stepSize = 1.sp,
            ),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(1.dp))
        Text(
            text = subtitle,
            color = AppColors.textSecondary,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Shows how many trial days remain as text and as a bar, followed by the Telegram extend button.
 */
@Composable
fun TrialStatusSection(
    modifier: Modifier = Modifier,
    subscription: Subscription,
    onExtendClick: () -> Unit,
    statusStyle: StatusStyle,
    dims: ExpiredLayoutDimens,
) {
    // A null daysRemaining counts as 0, so the text reads 0 and the bar is empty.
    val daysRemaining = subscription.daysRemaining?.toInt() ?: 0
    val totalDays = subscription.totalDays
    // For example, 3 of 7 days gives about 0.43. A totalDays of 0 gives 0 instead of dividing by
    // zero. A value above 1, for example 10 of 7 days, is clamped by StatusProgressBar.
    val progress = if (totalDays > 0L) daysRemaining.toFloat() / totalDays else 0f

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dims.horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.trial_days_remaining, daysRemaining, totalDays),
            color = AppColors.textPrimary,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 9.sp,
                maxFontSize = 12.sp,
                stepSize = 1.sp,
            ),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(2.dp))
        StatusProgressBar(
            progress = progress,
            style = statusStyle,
            height = dims.progressBarHeight,
            cornerRadius = dims.progressBarCornerRadius,
        )
        Spacer(modifier = Modifier.height(dims.verticalGap))
        TrialActionButton(
            title = stringResource(R.string.trial_extend_telegram_title),
            subtitle = stringResource(R.string.trial_extend_telegram_subtitle),
            onClick = onExtendClick,
            modifier = Modifier.widthIn(max = dims.maxButtonWidth),
        )
    }
}

/**
 * The body shared by both layouts: the animated connect button with the hedgehog, the status text,
 * and a footer chosen by subscription state. The animation values come from the caller and are
 * applied through graphicsLayer.
 */
@Composable
fun CompactMainContent(
    innerPadding: PaddingValues,
    state: MainScreenState,
    statusStyle: StatusStyle,
    dims: ExpiredLayoutDimens,
    onIntent: (MainScreenIntent) -> Unit,
    isConnecting: Boolean,
    isError: Boolean,
    buttonAlpha: Float,
    buttonScale: Float,
    footerTranslate: Float,
    footerAlpha: Float,
    modifier: Modifier = Modifier,
) {
    // Copied into a local val so that the when below can smart-cast it to ActiveSubscriptionState
    // and reach .subscription.
    val subscriptionState = state.subscriptionState
    val isConnected = state.connectionState is ConnectionState.Connected
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dims.verticalGap),
    ) {
        // The connect button with the hedgehog anchored to its bottom centre.
        Box(
            modifier = Modifier.graphicsLayer {
                // Scale is applied about the layer's centre, the default transform origin, so the
                // button grows in place.
                alpha = buttonAlpha
                scaleX = buttonScale
                scaleY = buttonScale
            },
            contentAlignment = Alignment.Center,
        ) {
            // The button stays disabled while turbo is activating, so a toggle cannot be sent in
            // the middle of activation.
            AnimatedConnectionButton(
                state = state.connectionState,
                onClick = { onIntent(MainScreenIntent.ToggleVpn) },
                isEnabled = !state.isTurboActivating,
            )
            // Only one of isLiveTraffic and isIdle can be true. An Error state sets both isIdle
            // and isError, because it is neither connected nor connecting.
            AnimatedHedgehog(
                Modifier.align(Alignment.BottomCenter),
                isLiveTraffic = isConnected,
                isIdle = !isConnected && !isConnecting,
                isError = isError,
                isTurbo = state.isTurboActive,
                sizeDp = 48.dp,
            )
        }
        StatusText(status = statusOf(state), modifier = Modifier, visible = true)
        Column(
            modifier = Modifier.graphicsLayer {
                alpha = footerAlpha
                translationY = footerTranslate
            },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dims.verticalGap),
        ) {
            // The footer follows the subscription. Turbo controls appear only for an active
            // subscription, trial details only for the TRIAL type, expired cards for the expired
            // or cancelled states, and nothing at all while it is still loading (null).
            when (subscriptionState) {
                is ActiveSubscriptionState -> {
                    TurboControls(state, onIntent, isConnected)
                    if (subscriptionState.subscription.type == Subscription.Type.TRIAL) {
                        // Both the trial extend button and the expired subscribe buttons send
                        // OpenTelegram.
                        TrialStatusSection(
                            subscription = subscriptionState.subscription,
                            onExtendClick = { onIntent(MainScreenIntent.OpenTelegram) },
                            statusStyle = statusStyle,
                            dims = dims,
                        )
                    }
                }
                is ExpiredSubscriptionState -> ExpiredContentSection(
                    showTrial = true,
                    onSubscribe = { onIntent(MainScreenIntent.OpenTelegram) },
                    dims = dims,
                )
                is ExpiredPaidSubscriptionState, CancelledSubscriptionState -> ExpiredContentSection(
                    showTrial = false,
                    onSubscribe = { onIntent(MainScreenIntent.OpenTelegram) },
                    dims = dims,
                )
                null -> {}
            }
        }
    }
}

/**
 * Wide-screen body: the same CompactMainContent, centred at the top and capped at twice
 * maxButtonWidth. For example, a 320 dp maxButtonWidth gives a column at most 640 dp wide.
 */
@Composable
fun ExpandedMainContent(
    innerPadding: PaddingValues,
    state: MainScreenState,
    dims: ExpiredLayoutDimens,
    statusStyle: StatusStyle,
    onIntent: (MainScreenIntent) -> Unit,
    isConnecting: Boolean,
    isError: Boolean,
    buttonAlpha: Float,
    buttonScale: Float,
    footerTranslate: Float,
    footerAlpha: Float,
) {
    // The same content, centred and capped at the expanded width.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // The cap is passed as the modifier, which CompactMainContent puts before fillMaxSize, so
        // the column fills only up to that cap.
        CompactMainContent(
            innerPadding = innerPadding,
            state = state,
            statusStyle = statusStyle,
            dims = dims,
            onIntent = onIntent,
            isConnecting = isConnecting,
            isError = isError,
            buttonAlpha = buttonAlpha,
            buttonScale = buttonScale,
            footerTranslate = footerTranslate,
            footerAlpha = footerAlpha,
            modifier = Modifier.widthIn(max = dims.maxButtonWidth * 2),
        )
    }
}

/**
 * The turbo area: the turbo toggle, the extend button while turbo may still be extended, and,
 * while not connected, the link to the turbo explanation. Written from ExpandedDrawerContent.
 */
@Composable
private fun TurboControls(state: MainScreenState, onIntent: (MainScreenIntent) -> Unit, isConnected: Boolean) {
    // The info dialog flag is local UI state and not part of MainScreenState. It resets when these
    // controls leave composition, for example when the subscription stops being active.
    var showTurboInfo by remember { mutableStateOf(false) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // While turbo is active, the label shows the turboRemaining text from state instead of
            // the fixed title.
            TurboButton(
                active = state.isTurboActive,
                label = if (state.isTurboActive) state.turboRemaining else stringResource(R.string.turbo_hedgehog),
                content = { onIntent(MainScreenIntent.ToggleTurbo) },
                modifier = Modifier,
                kind = 0,
                paddingHorizontal = 16f,
                paddingVertical = 8f,
                iconSize = 18f,
            )
            // tween(300, 200) is a 300 ms animation after a 200 ms delay. The extend button
            // therefore appears shortly after turbo activates, but it leaves with no delay.
            AnimatedVisibility(
                visible = state.isTurboActive && state.canExtendTurbo,
                enter = scaleIn(tween(300, 200)) + fadeIn(tween(400, 200)),
                exit = scaleOut(tween(300)) + fadeOut(tween(300)),
            ) {
                ExtendTurboButton(onClick = { onIntent(MainScreenIntent.ExtendTurbo) })
            }
        }
        // Exit takes 200 ms, shorter than the 300 ms enter.
        AnimatedVisibility(
            visible = !isConnected,
            enter = fadeIn(tween(300)) + slideInVertically(tween(300)),
            exit = fadeOut(tween(200)) + slideOutVertically(tween(200)),
        ) {
            // The link only sets the local flag; it sends no intent.
            TurboInfoLink { showTurboInfo = true }
        }
    }
    // The dialog is composed outside the Column, so it does not affect the column's layout.
    if (showTurboInfo) TurboInfoDialog(onDismiss = { showTurboInfo = false })
}

@Composable
fun StatusProgressBar(progress: Float, style: StatusStyle, height: Dp, cornerRadius: Dp) {
    // The bar turns the error colour for TrialEnded and Expired; every other style uses the accent
    // colour.
    val color = if (style == StatusStyle.TrialEnded || style == StatusStyle.Expired) AppColors.error else AppColors.accent
    // The track is the same colour at 20% alpha, so the filled part stands out against it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(color.copy(alpha = 0.2f), RoundedCornerShape(cornerRadius))
    ) {
        // The fill width is the progress fraction of the track width, clamped to 0..1. For
        // example, 1.4 draws a full bar and -0.2 draws none.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .height(height)
                .background(color, RoundedCornerShape(cornerRadius))
        )
    }
}

/** The way to a subscription from the expired card: the Telegram bot sells it. */
@Composable
fun SubscriptionPrices(onSubscribe: () -> Unit) {
    // The button only calls onSubscribe; the caller supplies the action, which here is the
    // OpenTelegram intent.
    FogOutlineButton(text = stringResource(R.string.button_subscribe), onClick = onSubscribe)
}
