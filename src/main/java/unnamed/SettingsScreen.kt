/*
 * Renders the settings screen in Compose on top of a Hilt-provided view model, using an
 * intent/state/effect loop. SettingsScreen collects the view model's state and passes user actions
 * back as SettingsIntent values through onIntent. It also turns the view model's one-shot effects
 * into navigation callbacks, external activities, clipboard writes and the VPN consent request.
 * SettingsScreenContent lays out a fading header, a scrolling column with an account card and
 * action rows, and a footer pinned below the scroll area; only the unlink confirmation and the
 * animation flags live in local state. AccountCard picks a loading line, a linked-account view or
 * an unlinked view, and the unlinked view offers the pairing code either as a QR image or as a row
 * of character boxes.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.VpnService
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import qrcode.QRCode

import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription
import com.brinefen.app.presentation.feature.settings.SettingsViewModel

/**
 * Connects the view model to the host's navigation lambdas. Most callbacks run only in response to
 * view model effects, but onOpenAbout and onOpenAccountDeletion go straight to the content and
 * bypass the view model.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit,
    onOpenAdvancedSettings: () -> Unit,
    onOpenTrafficRules: (mode: String) -> Unit,
    onOpenAbout: () -> Unit,
    onOpenAccountDeletion: () -> Unit
) {
    val context = LocalContext.current
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so it survives
    // recomposition and configuration changes while this screen's entry exists.
    val viewModel: SettingsViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // readers of uiState.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The launcher asks for the VPN consent that the demo VPN needs.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The activity result is reduced to one boolean: any result code other than RESULT_OK,
        // including a back press on the system dialog, is reported as denied.
        viewModel.onIntent(SettingsIntent.VpnDemoPermissionResult(it.resultCode == Activity.RESULT_OK))
    }

    // Keyed on Unit, so one collector starts when the screen enters composition and is cancelled
    // when it leaves. The navigation lambdas it calls are the ones captured at that first
    // composition.
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            when (effect) {
                SettingsEffect.CloseScreen -> onNavigateBack()
                SettingsEffect.NavigateToAdvancedSettings -> onOpenAdvancedSettings()
                // There is no developer-options route.
                SettingsEffect.NavigateToDevOptions -> Unit
                // Both traffic-rule effects open the same destination and differ only in the mode
                // string passed to it.
                SettingsEffect.ShowForceProxyDialog -> onOpenTrafficRules("FORCE_PROXY")
                SettingsEffect.ShowBypassVpnDialog -> onOpenTrafficRules("BYPASS_VPN")
                is SettingsEffect.OpenUrl -> openIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
                is SettingsEffect.OpenEmail -> openIntent(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + effect.email)))
                // Shares a plain-text message containing the store page URL for this app's own
                // package name. The chooser has no title and makes the user pick a target app each
                // time.
                SettingsEffect.ShareInvite -> openIntent(context, Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName), null))
                is SettingsEffect.CopyPairingCode -> {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Pairing code", effect.code))
                    // The clip text is effect.code; "Pairing code" is only the clip's label
                    // metadata and is never pasted.
                    Toast.makeText(context, R.string.settings_code_copied, Toast.LENGTH_SHORT).show()
                }
                // A null intent means the VPN consent is already given.
                is SettingsEffect.PreparedVpnDemoReady -> VpnService.prepare(context)?.let { launcher.launch(it) }
                    ?: viewModel.onIntent(SettingsIntent.VpnDemoPermissionResult(true))
            }
        }
    }

    // Refresh the screen whenever it comes back to the foreground
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so a new owner removes the old observer and registers a fresh one.
    // Adding an observer to an already-resumed lifecycle replays the events up to RESUMED, so
    // Refresh is also sent once on first composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.onIntent(SettingsIntent.Refresh)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a screen that has left composition from sending
        // Refresh to the view model.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The demo-VPN / Telegram dialog lives in view model state. Every button is routed back as an
    // intent, and nothing renders while it is null.
    val dialog = uiState.vpnTelegramDialog
    if (dialog != null) {
        // A back press or a tap outside the dialog sends TelegramCancelled, the same intent as the
        // stop-demo button.
        Dialog(onDismissRequest = { viewModel.onIntent(SettingsIntent.TelegramCancelled) }) {
            // The demo length is fixed here at 5 minutes. Each button maps to one intent, and both
            // close-style buttons send TelegramClosed.
            vpnDialogComposableLambda(
                prompt = dialog,
                demoMinutes = 5,
                onAccept = { viewModel.onIntent(SettingsIntent.VpnTelegramDismissed) },
                onRetry = { viewModel.onIntent(SettingsIntent.TelegramRetryRequested) },
                onStopDemo = { viewModel.onIntent(SettingsIntent.TelegramCancelled) },
                onDismiss = { viewModel.onIntent(SettingsIntent.TelegramClosed) },
                onDismissAndOpenTelegram = { viewModel.onIntent(SettingsIntent.TelegramClosed) },
            )
        }
    }

    // The content gets only state and lambdas, never the view model itself, so what it renders
    // depends entirely on these arguments.
    SettingsScreenContent(uiState, viewModel::onIntent, onOpenAbout, onOpenAccountDeletion, modifier)
}

/**
 * Shows a short error toast when ArrayUtils.startActivitySafely reports false, for example when no
 * installed app can handle the intent. Otherwise it does nothing further.
 */
internal fun openIntent(context: Context, intent: Intent) {
    if (!ArrayUtils.startActivitySafely(context, intent)) {
        Toast.makeText(context, R.string.error_no_app_to_open_link, Toast.LENGTH_SHORT).show()
    }
}

@Composable
fun SettingsScreenContent(uiState: SettingsState, onAction: (SettingsIntent) -> Unit, onOpenAbout: () -> Unit, onOpenAccountDeletion: () -> Unit, modifier: Modifier) {
    // This flag only ever goes from true to false, so CloseClicked is sent at most once while this
    // composable stays in composition.
    var backEnabled by remember { mutableStateOf(true) }
    // Kept with remember rather than rememberSaveable, so an open unlink confirmation does not
    // survive activity recreation.
    var showUnlinkDialog by remember { mutableStateOf(false) }

    // Compact screens use the full width, larger ones are capped
    val contentWidthDp = if (LocalWindowSizeClass.current?.widthSizeClass == WindowWidthSizeClass.Compact) Int.MAX_VALUE.dp else 600.dp

    // All three flags start false, so the first frame draws header, content and footer fully
    // transparent.
    var headerVisible by remember { mutableStateOf(false) }
    var contentVisible by remember { mutableStateOf(false) }
    var footerVisible by remember { mutableStateOf(false) }

    // Staggers the reveal: the header starts at 0 ms, the content after 100 ms and the footer
    // after 200 ms. Each fade takes 550 ms, so the footer is fully opaque at about 750 ms.
    LaunchedEffect(Unit) { headerVisible = true; delay(100); contentVisible = true; delay(100); footerVisible = true }

    // Alpha is applied through graphicsLayer, which changes drawing only. Layout stays the same
    // throughout, and transparent parts still take up space and receive taps.
    val headerAlpha by animateFloatAsState(if (headerVisible) 1f else 0f, tween(550, easing = FastOutSlowInEasing), label = "header")
    val contentAlpha by animateFloatAsState(if (contentVisible) 1f else 0f, tween(550, easing = FastOutSlowInEasing), label = "content")
    val footerAlpha by animateFloatAsState(if (footerVisible) 1f else 0f, tween(550, easing = FastOutSlowInEasing), label = "footer")

    Scaffold(
        modifier = modifier.fillMaxSize().background(Color.Black).systemBarsPadding(),
        topBar = {
            Box(modifier = Modifier.fillMaxWidth().graphicsLayer { alpha = headerAlpha }.padding(horizontal = 8.dp, vertical = 8.dp)) {
                // Ignore repeated back taps while the screen is closing
                IconButton(onClick = { if (backEnabled) { backEnabled = false; onAction(SettingsIntent.CloseClicked) } }) {
                    // The down chevron rotated 90° clockwise points left and serves as the back
                    // arrow. A null contentDescription gives it no accessibility label.
                    Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_chevron_down), contentDescription = null, modifier = Modifier.size(20.dp).rotate(90f), tint = AppColors.textPrimary)
                }
            }
        },
        containerColor = Color.Black
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) gives this column the height left over, which keeps the footer pinned to
            // the bottom; the rows scroll within it. On wider screens the parent's
            // CenterHorizontally centres the capped column.
            Column(
                modifier = Modifier.widthIn(max = contentWidthDp).fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).graphicsLayer { alpha = contentAlpha },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(4.dp))
                // The account card sits on its own rounded dark panel, clipped before the
                // background is drawn so the fill follows the 16dp corners.
                Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color(0xFF0A0A0A)).padding(horizontal = 24.dp, vertical = 18.dp)) {
                    // onUnlink only opens the local confirmation dialog. The UnlinkConfirmed
                    // intent is sent later, from that dialog's confirm button.
                    AccountCard(
                        sub = uiState.subscription,
                        loading = uiState.isLoading,
                        unlinking = uiState.isLoading,
                        onTg = { onAction(SettingsIntent.SubscribeClicked) },
                        onManage = { onAction(SettingsIntent.ManageSubscriptionClicked) },
                        onUnlink = { showUnlinkDialog = true },
                        copy = { onAction(SettingsIntent.PairingCodeCopied) }
                    )
                }
                Spacer(modifier = Modifier.height(1.dp))
                // Rows are separated by half-dp lines of 7% white. The last row calls
                // onOpenAccountDeletion directly instead of dispatching an intent.
                Column {
                    SettingsActionRow(stringResource(R.string.settings_advanced_settings), { onAction(SettingsIntent.AdvancedSettingsClicked) })
                    Box(Modifier.fillMaxWidth().height(0.5.dp).background(Color.White.copy(alpha = 0.07f)))
                    SettingsActionRow(stringResource(R.string.settings_force_proxy), { onAction(SettingsIntent.ForceProxyClicked) })
                    Box(Modifier.fillMaxWidth().height(0.5.dp).background(Color.White.copy(alpha = 0.07f)))
                    SettingsActionRow(stringResource(R.string.settings_bypass_vpn), { onAction(SettingsIntent.BypassVpnClicked) })
                    Box(Modifier.fillMaxWidth().height(0.5.dp).background(Color.White.copy(alpha = 0.07f)))
                    SettingsActionRow(stringResource(R.string.settings_support), { onAction(SettingsIntent.SupportClicked) })
                    Box(Modifier.fillMaxWidth().height(0.5.dp).background(Color.White.copy(alpha = 0.07f)))
                    SettingsActionRow(stringResource(R.string.settings_invite_friends), { onAction(SettingsIntent.InviteFriendsClicked) })
                    Box(Modifier.fillMaxWidth().height(0.5.dp).background(Color.White.copy(alpha = 0.07f)))
                    SettingsActionRow(stringResource(R.string.settings_privacy_policy), { onAction(SettingsIntent.PrivacyPolicyClicked) })
                    Box(Modifier.fillMaxWidth().height(0.5.dp).background(Color.White.copy(alpha = 0.07f)))
                    SettingsActionRow(stringResource(R.string.settings_terms_of_service), { onAction(SettingsIntent.TermsOfUseClicked) })
                    Box(Modifier.fillMaxWidth().height(0.5.dp).background(Color.White.copy(alpha = 0.07f)))
                    SettingsActionRow(stringResource(R.string.settings_account_deletion), onOpenAccountDeletion)
                }
            }
            // The footer sits outside the scrolling column, so it stays visible below the rows. It
            // uses the same width cap, so it lines up with the content above.
            Column(
                modifier = Modifier.widthIn(max = contentWidthDp).fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp).padding(bottom = 24.dp).graphicsLayer { alpha = footerAlpha },
                horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // The version string is shown exactly as the state provides it, with no formatting
                // here.
                Text(text = uiState.appVersion, color = AppColors.textSecondary, fontSize = 10.sp, fontFamily = AppFontFamily)
                Spacer(modifier = Modifier.height(1.dp))
                // These links send the same intents as the privacy and terms rows above, so both
                // paths lead to the same effects.
                LegalLinksRow({ onAction(SettingsIntent.PrivacyPolicyClicked) }, { onAction(SettingsIntent.TermsOfUseClicked) })
                Spacer(modifier = Modifier.height(1.dp))
                // clickable is applied before padding, so the 4dp padding is part of the touch
                // target.
                Text(stringResource(R.string.app_name), color = AppColors.accent.copy(alpha = 0.6f), fontSize = 10.sp, fontFamily = AppFontFamily, modifier = Modifier.clickable(onClick = onOpenAbout).padding(4.dp))
            }
        }
        // Confirming closes the dialog first and then sends UnlinkConfirmed. Cancel and outside
        // taps only close it and send nothing.
        if (showUnlinkDialog) {
            AlertDialog(
                onDismissRequest = { showUnlinkDialog = false },
                confirmButton = {
                    TextButton(onClick = { showUnlinkDialog = false; onAction(SettingsIntent.UnlinkConfirmed) }) { Text(stringResource(R.string.settings_unlink_device)) }
                },
                dismissButton = {
                    TextButton(onClick = { showUnlinkDialog = false }) { Text(stringResource(android.R.string.cancel)) }
                }
            )
        }
    }
}

/**
 * Makes the whole width clickable, with the label at the start and the chevron pushed to the far
 * edge by SpaceBetween. The row adds no padding, so its touch height is just the height of its
 * content.
 */
@Composable
fun SettingsActionRow(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The modifier passed in is applied before fillMaxWidth and clickable, so a caller's padding
    // falls outside the click area.
    Row(modifier = modifier.fillMaxWidth().clickable(onClick = onClick), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(text, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamily)
        // Rotated -90°, the down chevron points right, marking the row as a link to another
        // screen.
        Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_chevron_down), contentDescription = null, modifier = Modifier.size(16.dp).rotate(-90f), tint = AppColors.textSecondary.copy(alpha = 0.5f))
    }
}

/**
 * The order of the when branches matters.
 */
@Composable
fun AccountCard(sub: Subscription?, loading: Boolean, unlinking: Boolean, onTg: () -> Unit, onManage: () -> Unit, onUnlink: () -> Unit, copy: () -> Unit, modifier: Modifier = Modifier) {
    // Loading wins even when a subscription is present, so the card shows only the loading line
    // during a refresh.
    when { loading -> Box(modifier.fillMaxWidth(), Alignment.Center) { Text(stringResource(R.string.status_loading), color = AppColors.textSecondary, fontSize = 14.sp, fontFamily = AppFontFamily) }
           // The linked view is used only when both the subscription and its telegramUser are
           // non-null. A null subscription and every other case fall through to the unlinked view.
           sub?.telegramUser != null -> LinkedAccountContent(sub, unlinking, onManage, onTg, onUnlink, modifier)
           else -> UnlinkedAccountContent(sub, onTg, copy, modifier) }
}

@Composable
fun LinkedAccountContent(sub: Subscription, unlinking: Boolean, onManage: () -> Unit, onSubscribe: () -> Unit, onUnlink: () -> Unit, modifier: Modifier) {
    // trial and paid both compare the same type field, so at most one of them is true.
    val active = sub.isActive; val trial = sub.type == Subscription.Type.TRIAL; val paid = sub.type == Subscription.Type.PAID
    // Worked cases: active TRIAL shows the trial text, active PAID the paid text, inactive TRIAL
    // trial-expired, inactive PAID expired. An active subscription of any other type also reaches
    // the paid text through the bare active branch.
    val statusText = when { active && trial -> stringResource(R.string.settings_subscription_trial); active -> stringResource(R.string.settings_subscription_paid); trial -> stringResource(R.string.settings_subscription_trial_expired); paid -> stringResource(R.string.settings_subscription_expired); else -> stringResource(R.string.settings_subscription_inactive) }
    // Active is always green. An expired trial or paid plan gets the warning colour, and anything
    // else gets secondary text.
    val statusColor = when { active -> AppColors.success; trial || paid -> AppColors.warning; else -> AppColors.textSecondary }
    val days = sub.daysRemaining

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) { Box(Modifier.size(8.dp).clip(CircleShape).background(statusColor)); Spacer(Modifier.width(8.dp)); Text(statusText, color = statusColor, fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamily) }
        // The day count appears only when it is known and the subscription is active. It is
        // converted with toInt to fill the string's format argument.
        if (days != null && active) Text(stringResource(R.string.settings_subscription_days_left, days.toInt()), color = AppColors.textSecondary, fontSize = 13.sp, fontFamily = AppFontFamily)
        // Subscribe shows for every inactive subscription and for an active trial. Manage shows
        // only for an active PAID subscription, and an active subscription of any other type shows
        // neither button.
        if (!(active && !trial)) FogOutlineButton(stringResource(R.string.button_subscribe), onSubscribe)
        else if (active && paid) FogOutlineButton(stringResource(R.string.settings_manage_subscription), onManage)
        // Copied to a local val so the null check smart-casts it. When this view is reached
        // through AccountCard, the value is already non-null.
        val telegramUser = sub.telegramUser
        if (telegramUser != null) Column(modifier = Modifier.padding(top = 4.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            val shape = RoundedCornerShape(20.dp)
            // Background and clip use the same 20dp shape, so the tinted pill and its content
            // share rounded bounds.
            Row(modifier = Modifier.background(AppColors.accentBlue.copy(alpha = 0.12f), shape).clip(shape).padding(horizontal = 12.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = ImageVector.vectorResource(R.drawable.telegram), contentDescription = stringResource(R.string.content_description_telegram_icon), modifier = Modifier.size(14.dp), tint = AppColors.accentBlue)
                Text(telegramUser.displayName, color = AppColors.textMuted, fontSize = 12.sp, fontFamily = AppFontFamily)
            }
            // While unlinking is in progress the action is dimmed and not clickable
            Text(stringResource(R.string.settings_unlink_device), modifier = Modifier.clip(RoundedCornerShape(4.dp)).then(if (unlinking) Modifier else Modifier.clickable(onClick = onUnlink)).padding(horizontal = 8.dp, vertical = 2.dp), color = AppColors.textSecondary.copy(alpha = if (unlinking) 0.2f else 0.4f), fontSize = 12.sp, fontFamily = AppFontFamily)
        }
    }
}

/**
 * Also handles a null subscription, which AccountCard routes here when there is no account data.
 */
@Composable
fun UnlinkedAccountContent(sub: Subscription?, onTg: () -> Unit, copy: () -> Unit, modifier: Modifier) {
    // A missing pairing code becomes empty, and an empty code hides the whole link-by-code section
    // below.
    val pairingCode = sub?.pairingCode ?: ""
    // The QR tab is selected first and the section starts collapsed. Both values reset whenever
    // this view leaves composition, for example while the card shows the loading line.
    var showQr by remember { mutableStateOf(true) }; var expanded by remember { mutableStateOf(false) }
    val active = sub?.isActive == true; val trial = sub?.type == Subscription.Type.TRIAL; val paid = sub?.type == Subscription.Type.PAID
    // The null case is checked first. The remaining branches follow the same mapping as the linked
    // view.
    val statusText = when { sub == null -> stringResource(R.string.settings_subscription_inactive); active && trial -> stringResource(R.string.settings_subscription_trial); active -> stringResource(R.string.settings_subscription_paid); trial -> stringResource(R.string.settings_subscription_trial_expired); paid -> stringResource(R.string.settings_subscription_expired); else -> stringResource(R.string.settings_subscription_inactive) }
    val statusColor = when { sub == null -> AppColors.textSecondary; active -> AppColors.success; trial || paid -> AppColors.warning; else -> AppColors.textSecondary }
    // The chevron sits at 0° (pointing down) when expanded and at -90° (pointing right) when
    // collapsed, animating between them over 200 ms.
    val days = sub?.daysRemaining; val chevron = animateFloatAsState(if (expanded) 0f else -90f, tween(200), label = "chevron")

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) { Box(Modifier.size(8.dp).clip(CircleShape).background(statusColor)); Spacer(Modifier.width(8.dp)); Text(statusText, color = statusColor, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamily) }
        if (days != null && active) Text(stringResource(R.string.settings_subscription_days_left, days.toInt()), color = AppColors.textSecondary, fontSize = 13.sp, fontFamily = AppFontFamily)
        // The go-to-Telegram button appears here in every state, including when the subscription
        // is null.
        FogOutlineButton(stringResource(R.string.settings_go_to_telegram), onTg)
        if (pairingCode.length > 0) {
            // Tapping the header only toggles the local expanded flag; nothing is sent to the view
            // model.
            Row(modifier = Modifier.clip(RoundedCornerShape(4.dp)).clickable { expanded = !expanded }.padding(horizontal = 8.dp, vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_chevron_down), contentDescription = null, modifier = Modifier.size(14.dp).rotate(chevron.value), tint = AppColors.textSecondary)
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.settings_link_by_code), color = AppColors.textSecondary, fontSize = 13.sp, fontFamily = AppFontFamily)
            }
            AnimatedVisibility(visible = expanded, enter = expandVertically(), exit = shrinkVertically()) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The toggle reports the chosen tab back through the lambda, and the selection
                    // itself is stored here.
                    PairingTabToggle(showQr) { showQr = it }
                    // Only one tab's content is composed at a time, so switching back to QR
                    // rebuilds the image: its remember is discarded while the code tab is shown.
                    if (showQr) PairingQrContent(pairingCode) else PairingCodeContent(pairingCode, copy)
                }
            }
        }
    }
}

/**
 * A Row does not wrap, so its width grows with the code length. A 6-character code needs 6×38 +
 * 5×6 = 258dp of boxes plus 8dp of padding.
 */
@Composable
fun PairingCodeContent(code: String, copy: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The whole row is one click target calling copy. AccountCard's caller wires that lambda
        // to PairingCodeCopied.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top, modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = copy).padding(4.dp)) {
            // Iterates over the string's UTF-16 chars and draws one bordered box per char.
            for (c in code) Box(Modifier.size(38.dp).border(1.dp, AppColors.textMuted.copy(alpha = 0.3f), RoundedCornerShape(8.dp)), Alignment.Center) { Text(c.toString(), color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily) }
        }
        Text(stringResource(R.string.settings_tap_to_copy), color = AppColors.textSecondary.copy(alpha = 0.5f), fontSize = 11.sp, fontFamily = AppFontFamily)
        Text(stringResource(R.string.settings_enter_in_miniapp), color = AppColors.textSecondary, fontSize = 13.sp, fontFamily = AppFontFamily, textAlign = TextAlign.Center)
    }
}

@Composable
fun PairingTabToggle(showQr: Boolean, onSelect: (Boolean) -> Unit) {
    val shape = RoundedCornerShape(50)
    Row(modifier = Modifier.border(1.dp, AppColors.textMuted.copy(alpha = 0.3f), shape).clip(shape), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Two fixed tabs: true selects the QR view and false selects the device-code view.
        for ((value, label) in listOf(true to R.string.settings_qr_code, false to R.string.settings_device_code)) {
            val selected = showQr == value
            // The pill is clipped before the highlight is drawn, so the selected tab's tint
            // follows the rounded shape. The padding is 20dp horizontal and 10dp vertical.
            Box(modifier = Modifier.clip(shape).background(if (selected) AppColors.textMuted.copy(alpha = 0.15f) else Color.Transparent).clickable { onSelect(value) }.padding(20.dp, 10.dp), contentAlignment = Alignment.Center) {
                Text(stringResource(label), color = if (selected) AppColors.textPrimary else AppColors.textSecondary, fontSize = 13.sp, fontFamily = AppFontFamily)
            }
        }
    }
}

@Composable
fun PairingQrContent(code: String) {
    // The QR encodes a fixed bot link with the pairing code appended after the pair_ prefix.
    val link = "https://t.me/examplebot/app?startapp=pair_$code"
    // Keyed on the code, so the PNG is rendered and decoded again only when the code changes or
    // this composable re-enters composition.
    val bitmap = remember(code) {
        try {
            // The qrcode library renders the link to PNG bytes, which BitmapFactory then decodes
            // into a platform bitmap.
            val png = QRCode.ofSquares().build(link).renderToBytes()
            // decodeByteArray returns null for bytes it cannot decode, and the safe call passes
            // that null on instead of converting it.
            BitmapFactory.decodeByteArray(png, 0, png.size)?.asImageBitmap()
        } catch (e: Exception) {
            // Any exception during building or rendering also yields null. The image is then left
            // out, but the instruction text below still shows.
            null
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The white background and 10dp padding leave a light margin around the code inside the
        // 160dp tile.
        if (bitmap != null) Image(bitmap, stringResource(R.string.content_description_qr_code), Modifier.size(160.dp).roundedClip(12.dp).background(Color.White).padding(10.dp))
        Text(stringResource(R.string.settings_scan_in_miniapp), color = AppColors.textSecondary, fontSize = 13.sp, fontFamily = AppFontFamily, textAlign = TextAlign.Center)
    }
}

@Composable fun LegalLinksRow(onPrivacy: () -> Unit, onTerms: () -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        LinkText(stringResource(R.string.settings_link_privacy), onPrivacy)
        // A dimmed bullet separates the two links, and its padding keeps them 4dp away on each
        // side.
        Text("•", Modifier.padding(horizontal = 4.dp), color = AppColors.textSecondary.copy(alpha = 0.5f), fontSize = 10.sp)
        LinkText(stringResource(R.string.settings_link_terms), onTerms)
    }
}

@Composable fun LinkText(text: String, onClick: () -> Unit) {
    // A dedicated interaction source exposes the pressed state, which this link uses in place of
    // the ripple.
    val interaction = remember { MutableInteractionSource() }; val pressed by interaction.collectIsPressedAsState()
    // With indication set to null there is no ripple. Press feedback comes only from the alpha
    // dropping from 0.9 to 0.6 while pressed.
    Text(text, Modifier.clip(RoundedCornerShape(4.dp)).clickable(interactionSource = interaction, indication = null, onClick = onClick).padding(6.dp, 2.dp), color = AppColors.accent.copy(alpha = if (pressed) 0.6f else 0.9f), fontSize = 10.sp, fontFamily = AppFontFamily, textDecoration = TextDecoration.Underline)
}
