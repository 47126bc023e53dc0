/*
 * Builds the TV main screen in Compose from a view model's state and relays user actions back to
 * it as intents. TvMainScreen collects the state and one-shot effects, runs permission requests
 * and link opens, and refreshes the subscription on each resume. It then hands the state to
 * TvMainScreenContent, which lays out a header, a central row and a footer and fades them in once.
 * HedgehogAnimations picks a motion and tint for a small hedgehog from the connection flags, with
 * error taking priority over turbo, connected and connecting in that order. The private helpers
 * trialOf and isExpired decide whether the right panel is shown and what it says.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.main.MainViewModel

@Composable
fun HedgehogAnimations(
    modifier: Modifier,
    isConnected: Boolean,
    isConnecting: Boolean,
    isError: Boolean,
    isTurbo: Boolean,
) {
    // One infinite transition drives all five looping values below. They all keep running whatever
    // the state is; the flags only choose which of them is read into the offset and rotation.
    val transition = rememberInfiniteTransition("hedgehog_animation")

    // The value is in dp, because it is converted with toPx below. A negative translationY moves
    // the image up. Each leg takes 150 ms, so one up-and-down hop lasts 300 ms, which is the
    // length of one tilt swing.
    val walkBounce by transition.animateFloat(
        initialValue = 0f,
        targetValue = -3f,
        animationSpec = infiniteRepeatable(
            animation = tween(150, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "hedgehog_walk_bounce",
    )

    val walkTilt by transition.animateFloat(
        initialValue = -4f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(300, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "hedgehog_walk_tilt",
    )

    // This bounce is slower and deeper than walking, at 4 dp and 400 ms per leg, and it comes with
    // no tilt.
    val connectingBounce by transition.animateFloat(
        initialValue = 0f,
        targetValue = -4f,
        animationSpec = infiniteRepeatable(
            animation = tween(400, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "hedgehog_connecting_bounce",
    )

    // Turbo doubles the pace of walking. Each leg takes 100 ms, so one hop lasts 200 ms and
    // matches one 200 ms swing of turboTilt.
    val turboBounce by transition.animateFloat(
        initialValue = 0f,
        targetValue = -5f,
        animationSpec = infiniteRepeatable(
            animation = tween(100, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "hedgehog_turbo_bounce",
    )

    val turboTilt by transition.animateFloat(
        initialValue = -6f,
        targetValue = 6f,
        animationSpec = infiniteRepeatable(
            animation = tween(200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "hedgehog_turbo_tilt",
    )

    // A damping ratio below 1 makes the spring overshoot a little before it settles 4 dp lower.
    // When isError clears, the same spring carries it back to 0.
    val errorFall by animateFloatAsState(
        targetValue = if (isError) 4f else 0f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f),
        label = "hedgehog_error_fall",
    )

    // A 180 degree target turns the hedgehog upside down on error. It is added to the rotation in
    // the layer, so it flips the whole image.
    val errorTilt by animateFloatAsState(
        targetValue = if (isError) 180f else 0f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f),
        label = "hedgehog_error_rotation",
    )

    // Order decides ties. An error while connected gives the red tint, and turbo while connected
    // gives gold. Color.Unspecified marks the idle case, which has no tint.
    val targetHedgehogColor = when {
        isError -> Color(0xFFFF9797)
        isTurbo -> Color(0xFFFFD700)
        isConnecting -> Color(0xFF0099FF)
        !isConnected -> Color.Unspecified
        else -> Color(0xFF52BE80)
    }

    // The animated colour needs a concrete colour, so idle animates toward white. Going from idle
    // to connecting therefore fades from white to blue over 600 ms, even though the white itself
    // is never drawn.
    val animatedColor by animateColorAsState(
        targetValue = if (targetHedgehogColor == Color.Unspecified) Color.White else targetHedgehogColor,
        animationSpec = tween(600),
        label = "hedgehog_tint",
    )

    // When idle the filter is null, so the drawable keeps its own colours. The tint is dropped at
    // once rather than faded out.
    val hedgehogFilter = if (isError || isConnecting || isConnected) {
        ColorFilter.tint(animatedColor)
    } else {
        null
    }

    // An error stops all bouncing so that only errorFall moves the image. Turbo is checked before
    // connected, so while isTurbo is true and there is no error the fast bounce wins.
    val yOffset = when {
        isError -> 0f
        isTurbo -> turboBounce
        isConnected -> walkBounce
        isConnecting -> connectingBounce
        else -> 0f
    }

    // Connecting only bounces: it falls to the else branch and gets no tilt.
    val rotation = when {
        isError -> 0f
        isTurbo -> turboTilt
        isConnected -> walkTilt
        else -> 0f
    }

    Image(
        painter = painterResource(R.drawable.ic_hedgehog_small),
        contentDescription = stringResource(R.string.app_name),
        modifier = modifier
            .size(42.dp)
            .graphicsLayer {
                // the error fall and flip are added on top of the walking motion
                translationY = (yOffset + errorFall).dp.toPx()
                // In the error state the when above yields 0, so only errorTilt turns the image.
                // For example, 180 degrees flips it, while 4 dp of fall plus 0 of bounce shifts it
                // down.
                rotationZ = rotation + errorTilt
            },
        colorFilter = hedgehogFilter,
    )
}

/**
 * Wires the view model to the UI. State flows down to TvMainScreenContent, and both UI events and
 * launcher results flow back through onIntent.
 */
@Composable
fun TvMainScreen(
    viewModel: MainViewModel,
    onNavigateToSettings: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // collectAsState recomposes this function whenever the view model emits a new state.
    val state by viewModel.state.collectAsState()

    // Only RESULT_OK counts as granted. A cancel or any other code is reported as false.
    val vpnPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onIntent(MainScreenIntent.VpnPermissionResult(result.resultCode == Activity.RESULT_OK))
    }

    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        viewModel.onIntent(MainScreenIntent.NotificationPermissionResult(granted))
    }

    // Keyed on Unit, this starts once when the screen enters composition and collects effects
    // until it leaves. It is not restarted by recomposition. The launchers it uses are remembered,
    // so they stay the same objects across recompositions.
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is RequestVpnPermissionEffect -> vpnPermissionLauncher.launch(effect.intent)
                // This is an object and not a class, so it is matched by equality rather than with
                // is.
                RequestNotificationPermissionEffect ->
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                OpenSettings -> onNavigateToSettings()
                // A TV may have no app for the link; the toast then shows the address instead.
                is OpenUrl -> runCatching {
                    // FLAG_ACTIVITY_NEW_TASK lets the activity be started from the composition's
                    // context even when that context is not an activity. Any exception thrown by
                    // startActivity is caught by runCatching.
                    context.startActivity(Intent(Intent.ACTION_VIEW, effect.url.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }.onFailure { Toast.makeText(context, effect.url, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner: if the owner changes, the old observer is removed and a new
    // one is added. onDispose removes the observer when the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // An observer added while the lifecycle is already resumed is brought up to date
                // and receives ON_RESUME right away. So this refresh runs on first display and
                // again each time the app returns to the foreground.
                viewModel.onIntent(MainScreenIntent.RefreshSubscription)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The content only reads state and reports intents, with no reference to the view model.
    TvMainScreenContent(
        state = state,
        onIntent = viewModel::onIntent,
        modifier = modifier,
    )

    // Dismissing clears the banner in the view model, so it stays hidden until the next one.
    state.banner?.let { banner ->
        ErrorBanner(banner.message, { viewModel.onIntent(MainScreenIntent.DismissBanner) })
    }
}

/**
 * Lays out the screen from a MainScreenState and reports every user action through onIntent. Entry
 * animations and initial focus run once per composition.
 */
@Composable
fun TvMainScreenContent(
    state: MainScreenState,
    onIntent: (MainScreenIntent) -> Unit,
    modifier: Modifier,
) {
    // The requesters are remembered so the same instances stay attached to their modifiers. Only
    // the power button's requester is asked for focus here.
    val headerFocusRequester = remember { FocusRequester() }
    val powerButtonFocusRequester = remember { FocusRequester() }
    val footerFocusRequester = remember { FocusRequester() }

    // This runs after the first composition is applied, when the power button's focus modifier is
    // attached. D-pad focus therefore starts on the power button.
    LaunchedEffect(Unit) {
        powerButtonFocusRequester.requestFocus()
    }

    // The flags start false and are only set true inside the effect. This makes the animations
    // below begin from 0 and play a fade-in; starting them true would skip it.
    var headerVisible by remember { mutableStateOf(false) }
    var contentVisible by remember { mutableStateOf(false) }
    var footerVisible by remember { mutableStateOf(false) }

    // All three flags change in the same frame, so the header, content and footer fade together
    // with no stagger.
    LaunchedEffect(Unit) {
        headerVisible = true
        contentVisible = true
        footerVisible = true
    }

    val headerFade by animateFloatAsState(
        targetValue = if (headerVisible) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "header_fade",
    )

    val contentAlpha by animateFloatAsState(
        targetValue = if (contentVisible) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "content_alpha",
    )

    // The centre row grows from 88% to full size as it fades in. Scaling in graphicsLayer changes
    // only how it is drawn, not the layout.
    val contentScale by animateFloatAsState(
        targetValue = if (contentVisible) 1f else 0.88f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "content_scale",
    )

    val footerAlpha by animateFloatAsState(
        targetValue = if (footerVisible) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "footer_alpha",
    )

    // The same status value feeds both the power button icon and the right panel's progress bar.
    val status = statusOf(state)

    val isConnected = state.connectionState is ConnectionState.Connected
    val isConnecting = state.connectionState is ConnectionState.Connecting
    val isError = state.connectionState is ConnectionState.Error
    // The right panel is shown only for an active trial or an expired subscription. A paid active
    // subscription, a cancelled one, or a null state while loading shows no panel.
    val showRightPanel = trialOf(state) != null || isExpired(state)
    val isSubscriptionActive = state.subscriptionState is ActiveSubscriptionState

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, so it sits behind the layout. It is visible only while connected, and its
        // accent follows turbo.
        FullScreenFogOverlay(
            modifier = Modifier.fillMaxSize(),
            visible = isConnected,
            accent = state.isTurboActive,
        )

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 48.dp, vertical = 27.dp),
        ) {
            // Three references let the centre row be placed between the header and the footer.
            val (header, content, footer) = createRefs()

            HeaderSection(
                isSubscriptionActive = isSubscriptionActive,
                onSettingsClick = { onIntent(MainScreenIntent.ToggleSettings) },
                focusRequester = headerFocusRequester,
                modifier = Modifier
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .alpha(headerFade),
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                modifier = Modifier
                    .constrainAs(content) {
                        // Linking the top and bottom to the header and footer centres the row
                        // vertically in the space left between them.
                        top.linkTo(header.bottom)
                        bottom.linkTo(footer.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .graphicsLayer {
                        alpha = contentAlpha
                        scaleX = contentScale
                        scaleY = contentScale
                    },
            ) {
                // weight(1f) lets the card take whatever width remains after the power button and
                // the optional right panel.
                SubscriptionInfoCard(
                    state = state,
                    modifier = Modifier.weight(1f),
                )

                // The Box stacks the hedgehog over the power button and pins it to the bottom
                // centre.
                Box(contentAlignment = Alignment.Center) {
                    // Without an active subscription the button is dimmed and ignores both clicks
                    // and Enter.
                    PowerButton(
                        status = status,
                        isEnabled = isSubscriptionActive,
                        onToggle = { onIntent(MainScreenIntent.ToggleVpn) },
                        focusRequester = powerButtonFocusRequester,
                    )

                    HedgehogAnimations(
                        Modifier.align(Alignment.BottomCenter),
                        isConnected,
                        isConnecting,
                        isError,
                        state.isTurboActive,
                    )
                }

                if (showRightPanel) {
                    TvRightPanel(
                        state = state,
                        status = status,
                    )
                }
            }

            FooterSection(
                onIntent = onIntent,
                focusRequester = footerFocusRequester,
                modifier = Modifier
                    .constrainAs(footer) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .alpha(footerAlpha),
            )
        }
    }

    // Placed after the Box, so when the flag is set the dialog is drawn over the whole screen.
    if (state.showVpnDisclosure) {
        VpnDisclosureDialog(
            { onIntent(MainScreenIntent.DisclosureAccepted) },
            { onIntent(MainScreenIntent.OpenPrivacyPolicy) },
            { onIntent(MainScreenIntent.DisclosureDismissed) },
        )
    }
}

// The subscription of an active trial, or null.
private fun trialOf(state: MainScreenState): Subscription? =
    (state.subscriptionState as? ActiveSubscriptionState)?.subscription?.takeIf { it.type == Subscription.Type.TRIAL }

/**
 * Both the expired trial and the expired paid subscription count as expired here.
 */
private fun isExpired(state: MainScreenState): Boolean =
    state.subscriptionState is ExpiredSubscriptionState || state.subscriptionState is ExpiredPaidSubscriptionState

/**
 * A 260 dp side panel. For a trial it shows the days left with a progress bar and a pairing hint;
 * when expired it shows a message that depends on which expiry it is. In any other state the
 * column is empty.
 */
@Composable
fun TvRightPanel(
    state: MainScreenState,
    status: DisplayedStatus,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .width(260.dp)
            .clip(RoundedCornerShape(16.dp))
            .withShadow(16.dp)
            .background(Color.Black)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when {
            trialOf(state) != null -> {
                // trialOf is called again to get a value that can be null-checked for a smart
                // cast. The check is true whenever the branch above was taken.
                val subscription = trialOf(state)
                if (subscription != null) {
                    // A null remaining-days count is shown as 0 days.
                    val remaining = subscription.daysRemaining?.toInt() ?: 0
                    val totalDays = subscription.totalDays
                    // Worked example: 5 days remaining of 7 gives a progress of 5/7 ≈ 0.71. A
                    // totalDays of 0 gives 0, which avoids dividing by zero.
                    val progress = if (totalDays > 0L) {
                        remaining.toFloat() / totalDays
                    } else {
                        0f
                    }
                    Text(
                        text = stringResource(R.string.trial_days_remaining, remaining, totalDays.toInt()),
                        color = AppColors.textPrimary,
                        fontFamily = AppFontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    FogProgressBar(
                        modifier = Modifier,
                        progress = progress,
                        state = status,
                        width = 200.dp,
                        height = 12.dp,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.tv_main_pair_in_settings),
                        color = AppColors.textSecondary,
                        fontFamily = AppFontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // This branch runs only when there is no active trial. The subtitle then tells an
            // expired trial apart from an expired paid subscription.
            isExpired(state) -> {
                Text(
                    text = stringResource(
                        if (state.subscriptionState is ExpiredSubscriptionState) R.string.expired_subtitle_trial
                        else R.string.expired_subtitle_subscription
                    ),
                    color = AppColors.textSecondary,
                    fontFamily = AppFontFamily,
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.tv_expired_subscribe_phone),
                    color = AppColors.textPrimary,
                    fontFamily = AppFontFamily,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/** The TV header: the app title and the settings button, which D-pad focus can reach. */
@Composable
fun HeaderSection(
    isSubscriptionActive: Boolean,
    onSettingsClick: () -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pushes the title to the start and the settings button to the end.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.app_title),
            color = AppColors.textPrimary,
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 24.sp,
        )
        // Without an active subscription the way forward is pairing in settings, so the button is
        // outlined in the accent colour.
        Box(
            modifier = Modifier
                .size(56.dp)
                .withBorder(
                    borderColor = if (isSubscriptionActive) AppColors.primary.copy(alpha = 0.15f) else AppColors.primary,
                    shape = RoundedCornerShape(50),
                )
                .focusNavigation(focusRequester, onEnter = onSettingsClick)
                .clickable(onClick = onSettingsClick),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_settings),
                contentDescription = stringResource(R.string.content_description_settings),
                modifier = Modifier.size(28.dp),
            )
        }
    }
}

/** The TV power button: the morphing connection icon in a focusable circle. */
@Composable
fun PowerButton(
    status: DisplayedStatus,
    isEnabled: Boolean,
    onToggle: () -> Unit,
    focusRequester: FocusRequester,
) {
    // Enter reaches onToggle through focusNavigation, so the isEnabled check is repeated there.
    // clickable's enabled flag covers only clicks.
    Box(
        modifier = Modifier
            .size(160.dp)
            .withBorder(shape = RoundedCornerShape(50))
            .focusNavigation(focusRequester, onEnter = { if (isEnabled) onToggle() })
            .clickable(enabled = isEnabled, onClick = onToggle)
            .alpha(if (isEnabled) 1f else 0.5f),
        contentAlignment = Alignment.Center,
    ) {
        MorphingConnectionIcon(status, Modifier.size(96.dp))
    }
}

/** What the subscription is: loading, trial, days left, expired or none. */
@Composable
fun SubscriptionInfoCard(state: MainScreenState, modifier: Modifier = Modifier) {
    // The when is exhaustive over the states, so adding a new subscription state requires a branch
    // here. A null state means the subscription is still loading.
    val subscriptionState = state.subscriptionState
    val text = when (subscriptionState) {
        null -> stringResource(R.string.status_loading)
        is ActiveSubscriptionState -> {
            val days = subscriptionState.subscription.daysRemaining
            when {
                // A trial is checked before the day count, so a trial shows only a status line
                // here. Its days are shown in the right panel instead.
                subscriptionState.subscription.type == Subscription.Type.TRIAL -> stringResource(R.string.status_trial_active)
                days != null -> stringResource(R.string.settings_subscription_days_left, days.toInt())
                else -> stringResource(R.string.main_status_connected)
            }
        }
        is ExpiredSubscriptionState -> stringResource(R.string.status_trial_expired)
        is ExpiredPaidSubscriptionState -> stringResource(R.string.status_subscription_expired)
        // This is an object and so it is matched without is.
        CancelledSubscriptionState -> stringResource(R.string.status_no_subscription)
    }
    FogBorderCard(modifier = modifier) {
        Text(
            text = text,
            color = AppColors.textPrimary,
            fontFamily = AppFontFamily,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** The TV footer: the privacy policy link. */
@Composable
fun FooterSection(
    onIntent: (MainScreenIntent) -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    // One lambda is shared by Enter and click, so both paths send the same intent.
    val openPolicy = { onIntent(MainScreenIntent.OpenPrivacyPolicy) }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.settings_privacy_policy),
            color = AppColors.textSecondary,
            fontFamily = AppFontFamily,
            fontSize = 12.sp,
            modifier = Modifier
                .withBorder(shape = RoundedCornerShape(4.dp))
                .focusNavigation(focusRequester, onEnter = openPolicy)
                .clickable(onClick = openPolicy)
                .padding(horizontal = 8.dp, vertical = 4.dp),
        )
    }
}
