package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brinefen.app.R
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel
import kotlinx.coroutines.delay

/**
 * Phone welcome screen: collects WelcomeViewModel, opens the links it asks for, asks for the VPN
 * consent of the demo VPN, and leaves for the main screen through [onNavigateToMain].
 */
@Composable
fun WelcomeScreen(
    onNavigateToMain: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel: WelcomeViewModel = hiltViewModel()
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    WelcomeEffects(viewModel, onNavigateToMain)
    WelcomeScreenContent(uiState, viewModel::onIntent, modifier)
}

/**
 * What both welcome screens (phone and TV) do besides drawing: open the links the view model asks
 * for, ask for the VPN consent of the demo VPN, report resumes, leave for the main screen through
 * [onNavigateToMain], and show the delegate's demo-VPN / Telegram dialog as the main screen does.
 */
@Composable
fun WelcomeEffects(viewModel: WelcomeViewModel, onNavigateToMain: () -> Unit) {
    val context = LocalContext.current
    val vpnPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onIntent(if (it.resultCode == Activity.RESULT_OK) WelcomeIntent.VpnPermissionGranted else WelcomeIntent.DismissVpnPermission)
    }
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            when (effect) {
                WelcomeEffect.NavigateToMain -> onNavigateToMain()
                is WelcomeEffect.OpenUrl -> ArrayUtils.startActivitySafely(context, Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
                // A null intent means the VPN consent is already given.
                WelcomeEffect.RequestVpnPermission -> VpnService.prepare(context)?.let { vpnPermissionLauncher.launch(it) }
                    ?: viewModel.onIntent(WelcomeIntent.VpnPermissionGranted)
            }
        }
    }
    // Coming back (e.g. from Telegram) lets the view model clear its "opening Telegram" state.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.onResumed()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Every button only sends an intent; the view model decides when the dialog closes.
    val vpnDialog by viewModel.vpnTelegramDelegate.dialogState.collectAsStateWithLifecycle()
    vpnDialog?.let { dialog ->
        Dialog(onDismissRequest = { viewModel.onIntent(WelcomeIntent.DismissVpnPermission) }) {
            vpnDialogComposableLambda(
                prompt = dialog,
                demoMinutes = (WelcomeViewModel.DEMO_DURATION_MS / 60_000L).toInt(),
                onAccept = {
                    VpnService.prepare(context)?.let { vpnPermissionLauncher.launch(it) }
                        ?: viewModel.onIntent(WelcomeIntent.VpnDemoAccepted)
                },
                onRetry = { viewModel.onIntent(WelcomeIntent.VpnDemoConfirmed) },
                onStopDemo = { viewModel.onIntent(WelcomeIntent.VpnDemoStopClicked) },
                onDismiss = { viewModel.onIntent(WelcomeIntent.VpnDemoDismissed) },
                onDismissAndOpenTelegram = { viewModel.onIntent(WelcomeIntent.OpenTelegram) },
            )
        }
    }
}

/** The fog, then the title, the two cards, the button for the referral state and the legal links, fading in one after another. */
@Composable
fun WelcomeScreenContent(
    uiState: WelcomeUiState,
    onAction: (WelcomeIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    var step by remember { mutableStateOf(0) }
    LaunchedEffect(Unit) {
        while (step < 5) {
            step++
            delay(120)
        }
    }
    val titleAlpha = animateFloatAsState(if (step >= 1) 1f else 0f, tween(550, easing = FastOutSlowInEasing), label = "title")
    val card1Alpha = animateFloatAsState(if (step >= 2) 1f else 0f, tween(550, easing = FastOutSlowInEasing), label = "card1")
    val card2Alpha = animateFloatAsState(if (step >= 3) 1f else 0f, tween(550, easing = FastOutSlowInEasing), label = "card2")
    val buttonAlpha = animateFloatAsState(if (step >= 4) 1f else 0f, tween(550, easing = FastOutSlowInEasing), label = "button")
    val footerAlpha = animateFloatAsState(if (step >= 5) 1f else 0f, tween(550, easing = FastOutSlowInEasing), label = "footer")

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .systemBarsPadding(),
        containerColor = Color.Black,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The fog is placed first, so it sits beneath the content.
            FullScreenFogOverlay(Modifier.fillMaxSize(), true)
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.TopCenter,
            ) {
                // 3% of the available height, clamped to 12–20dp.
                val cardGap = (maxHeight * 0.03f).coerceIn(12.dp, 20.dp)
                ConstraintLayout(
                    modifier = Modifier
                        .widthIn(max = 600.dp)
                        .fillMaxSize(),
                ) {
                    WelcomeContent(
                        titleAlpha = titleAlpha,
                        cardHeight = cardGap.value,
                        card1Alpha = card1Alpha,
                        card2Alpha = card2Alpha,
                        uiState = uiState,
                        onRetry = onAction,
                        buttonAlpha = buttonAlpha,
                        footerAlpha = footerAlpha,
                    )
                }
            }
        }
    }
}

/** The welcome button's label, or a spinner while continuing. */
@Composable
fun DismissButtonContent(state: WelcomeUiState) {
    if (state.isContinuing) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AppColors.textMuted, strokeWidth = 2.dp)
    } else {
        Text(
            text = stringResource(R.string.welcome_button),
            fontSize = 16.sp,
            fontFamily = AppFontFamily,
        )
    }
}
