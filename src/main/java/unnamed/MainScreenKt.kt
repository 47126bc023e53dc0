package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.main.MainIntent
import com.brinefen.app.presentation.feature.main.MainViewModel

@Composable
fun MainScreen(
    viewModel: MainViewModel,
    onNavigateToPayment: () -> Unit,
    onNavigateToPaymentForExtension: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsStateWithLifecycle()

    // VPN permission launcher
    val vpnPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK counts as consent; a cancelled or denied dialog leaves the view model
            // untouched.
            viewModel.onVpnPermissionGranted()
        }
    }

    // Notification permission launcher
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) {
        // The granted flag is ignored on purpose: permission state is re-read in every case, which
        // also covers a denial or a request the system skipped without asking.
        viewModel.onIntent(MainIntent.RefreshPermissions)
    }

    // Split Tunneling permission launcher — requests PACKAGE_USAGE_STATS
    val usageStatsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // The usage access settings screen gives no useful result code, so permissions are re-read
        // whenever the user returns from it.
        viewModel.onIntent(MainIntent.RefreshPermissions)
    }

    // Keyed on Unit, so events are collected once for as long as this screen stays in composition,
    // not restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is MainEvent.RequestVpnPermission -> {
                    // VpnService.prepare returns null once this app already holds VPN consent, so
                    // the system consent screen is launched only when an intent comes back.
                    val intent = VpnService.prepare(context)
                    when {
                        intent != null -> vpnPermissionLauncher.launch(intent)
                        // With consent already held, a request that carries a config is routed to
                        // onServerPermissionGranted, and one without a config to
                        // onVpnPermissionGranted.
                        event.config != null -> viewModel.onServerPermissionGranted()
                        else -> viewModel.onVpnPermissionGranted()
                    }
                }
                MainEvent.RequestNotificationPermission -> {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                is MainEvent.RequestUsageStatsPermission -> {
                    usageStatsLauncher.launch(
                        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                            // The package URI asks the settings screen to open on this app's entry
                            // rather than the full list.
                            data = "package:${context.packageName}".toUri()
                        }
                    )
                }
                MainEvent.NavigateToPayment -> onNavigateToPayment()
                MainEvent.NavigateToPaymentForExtension -> onNavigateToPaymentForExtension()
                is MainEvent.OpenTelegramChannel -> {
                    val tgIntent = Intent(Intent.ACTION_VIEW, event.url.toUri())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // runCatching swallows the failure when no app can handle the link, so an
                    // unhandled URL does nothing instead of crashing.
                    runCatching { context.startActivity(tgIntent) }
                }
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Permissions can change in system settings while the app is in the background, so they are
    // re-read on every resume.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onIntent(MainIntent.RefreshPermissions)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed when the owner changes or the screen leaves composition, so no
        // stale observer keeps calling into the view model.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The dialog stays on screen while activeDialog is non-null; each callback only sends an
    // intent, and the view model decides when to clear it.
    state.activeDialog?.let { dialog ->
        VpnDialog(
            dialogState = dialog,
            dialogIndex = state.dialogIndex,
            onDismiss = { viewModel.onIntent(MainIntent.DismissDialog) },
            onDismiss2 = { viewModel.onIntent(MainIntent.DismissDialogWithClick(2)) },
            onClick = { viewModel.onIntent(MainIntent.OpenServerDialog) },
            onClick2 = { viewModel.onIntent(MainIntent.OpenSplitTunneling) },
            onOpenEula = { viewModel.onIntent(MainIntent.OpenEula) },
            onOpenPrivacyPolicy = { viewModel.onIntent(MainIntent.OpenPrivacyPolicy) },
        )
    }

    MainScreenContent(
        state = state,
        onIntent = viewModel::onIntent,
        modifier = modifier,
    )
}

@Composable
internal fun MainScreenContent(
    state: MainUiState,
    onIntent: (MainIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val windowSizeClass = LocalWindowSizeClass.current
    val dims = LocalExpiredLayoutDimens.current

    // Medium and Expanded widths share the expanded layout; every other width class falls back to
    // the compact one.
    when (windowSizeClass.widthSizeClass) {
        WindowWidthSizeClass.Expanded,
        WindowWidthSizeClass.Medium -> ExpandedMainLayout(state, onIntent, dims, modifier)
        else -> CompactMainLayout(state, onIntent, dims, modifier)
    }
}

@Composable
fun CompactMainLayout(
    state: MainUiState,
    onIntent: (MainIntent) -> Unit,
    dims: ExpiredLayoutDimens,
    modifier: Modifier,
) {
    // The flags start false so the first frame draws with the hidden values and the animations
    // have something to run from.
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
    // The button grows from 88% to full size while fading in, over the same 550 ms as the other
    // values.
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
    // The footer slides from an offset of 20 to 0 while it fades in.
    val footerTranslate by animateFloatAsState(
        targetValue = if (footerVisible) 0f else 20f,
        animationSpec = tween(durationMillis = 550, easing = FastOutSlowInEasing),
        label = "footer_translate",
    )

    val statusStyle = statusStyleFor(state)
    // Both flags come from connectionState alone, so they can be set even when accessStatus has
    // already chosen Expired or TrialEnded as the style.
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

    MainOverlays(state, onIntent)
}

@Composable
fun ExpandedMainLayout(
    state: MainUiState,
    onIntent: (MainIntent) -> Unit,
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

// Chooses the status style from the access status and, for an active access, the connection state
private fun statusStyleFor(state: MainUiState): StatusStyle = when (state.accessStatus) {
    is AccessStatus.Loading -> StatusStyle.Loading
    is AccessStatus.Expired -> StatusStyle.Expired
    is AccessStatus.TrialEnded -> StatusStyle.TrialEnded
    is AccessStatus.Active -> when (state.connectionState) {
        is ConnectionState.Connected -> StatusStyle.Connected
        is ConnectionState.Connecting -> StatusStyle.Connecting
        is ConnectionState.Disconnected -> if (state.isReady) StatusStyle.Ready else StatusStyle.Disconnected
        is ConnectionState.Error -> StatusStyle.Error
    }
}

// Dialogs and sheets shown on top of the main layout
@Composable
private fun MainOverlays(
    state: MainUiState,
    onIntent: (MainIntent) -> Unit,
) {
    // Each overlay has its own flag, so several can be composed at the same time.
    if (state.showNotificationDialog) {
        NotificationPermissionDialog(
            onAllow = { onIntent(MainIntent.RequestNotificationPermission) },
            onOpenSettings = { onIntent(MainIntent.OpenNotificationSettings) },
            onDismiss = { onIntent(MainIntent.DismissNotificationDialog) },
        )
    }
    if (state.showInfoDialog) {
        InfoDialog(
            onDismiss = { onIntent(MainIntent.DismissInfoDialog) },
        )
    }
    if (state.showSplitTunneling) {
        SplitTunnelingSheet(
            onToggleApp = { app -> onIntent(MainIntent.ToggleSplitApp(app)) },
            onRequestPermission = { onIntent(MainIntent.RequestUsageStatsPermission) },
            onDismiss = { onIntent(MainIntent.CloseSplitTunneling) },
        )
    }
    if (state.showServerDialog) {
        ServerSelectionDialog(
            selectedIndex = state.selectedServerIndex,
            onSelect = { index -> onIntent(MainIntent.SelectServer(index)) },
            onDismiss = { onIntent(MainIntent.CloseServerDialog) },
        )
    }
}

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
        surfaceSpacerHeight = dims.verticalGap,
    ) {
        Text(
            text = subtitle,
            style = AppTypography.expiredSubtitle,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(dims.verticalGap))
        SubscriptionPrices(
            onSubscribe = onSubscribe,
        )
    }
}

@Composable
fun TrialActionButton(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The 50 is a percentage of the size, which rounds the ends into a pill shape.
    val shape = RoundedCornerShape(50)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .composed {
                // composed lets remember run inside the modifier chain, which keeps one
                // interaction source per button; indication = null removes the press ripple.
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
        // The title stays on one line, shrinking from 14 sp down to 11 sp in 1 sp steps to fit.
        Text(
            text = title,
            color = TextColors.primary,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 11.sp,
                maxFontSize = 14.sp,
                stepSize = 1.sp,
            ),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.main,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(1.dp))
        Text(
            text = subtitle,
            color = TextColors.secondary,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.main,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

@Composable
fun TrialStatusSection(
    modifier: Modifier = Modifier,
    subscription: Subscription,
    onExtendClick: () -> Unit,
    statusStyle: StatusStyle,
    dims: ExpiredLayoutDimens,
) {
    // A missing day count shows as 0, and toInt drops any fractional part.
    val daysRemaining = subscription.daysRemaining?.toInt() ?: 0
    val totalDays = subscription.totalDays
    // The check on totalDays avoids dividing by zero; for example, 3 days remaining out of 7 gives
    // about 0.43, and 0 total days gives an empty bar.
    val progress = if (totalDays > 0L) daysRemaining.toFloat() / totalDays else 0f

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dims.horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.trial_days_remaining, daysRemaining, totalDays),
            color = TextColors.primary,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 9.sp,
                maxFontSize = 12.sp,
                stepSize = 1.sp,
            ),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.main,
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
