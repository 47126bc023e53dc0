/*
 * Shows a TV welcome screen. TvWelcomeScreen gets WelcomeViewModel from Hilt, collects its state
 * with the lifecycle, runs WelcomeEffects, and passes the state and the view model's onIntent into
 * TvWelcomeScreenContent. The content draws a black backdrop with a fog overlay. On top sits a
 * ConstraintLayout with a title, two cards, a button, an optional error and a footer, which fade
 * in from the bottom up in 120 ms steps. Focus goes to the button once, on entry, so the D-pad
 * starts there. FixedWidthGradientButton swaps its gradient and text colour on focus.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brinefen.app.R
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel

/**
 * The card has no fixed size; it wraps its two texts plus padding. The caller's modifier comes
 * first, then the clip, so whatever later modifiers and the texts draw is bounded by 16 dp rounded
 * corners, and the 24 dp padding insets only the texts.
 */
@Composable
fun TvWelcomeCard(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .withShadow(16.dp)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = AppColors.textPrimary,
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        // Fixed 12 dp gap between title and subtitle.
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = subtitle,
            color = AppColors.textSecondary,
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

/**
 * Stateful entry point. It owns the view model and its effects, and leaves layout and animation to
 * TvWelcomeScreenContent.
 */
@Composable
fun TvWelcomeScreen(
    onNavigateToMain: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same view model.
    val viewModel: WelcomeViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Links, the VPN consent, the demo-VPN / Telegram dialog and leaving for main, as on the phone
    WelcomeEffects(viewModel, onNavigateToMain)

    // Every button press becomes a WelcomeIntent sent to viewModel.onIntent; the content keeps no
    // state of its own beyond focus and the fade flags.
    TvWelcomeScreenContent(
        uiState = uiState,
        onButtonClick = viewModel::onIntent,
        modifier = modifier
    )
}

@Composable
fun TvWelcomeScreenContent(
    uiState: WelcomeUiState,
    onButtonClick: (WelcomeIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition; it is handed to the button below.
    val focusRequester = remember { FocusRequester() }
    // Runs once when the content enters composition, after the first frame is applied, so the
    // button's focusRequester modifier is already attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Staggered reveal of the screen sections
    var showTitle by remember { mutableStateOf(false) }
    // All four flags start false, so every section begins fully transparent.
    var showCards by remember { mutableStateOf(false) }
    var showButton by remember { mutableStateOf(false) }
    var showFooter by remember { mutableStateOf(false) }

    // The reveal runs bottom-up: the footer at 0 ms, the button at 120 ms, the cards at 240 ms and
    // the title at 360 ms. With 550 ms fades, the title is fully opaque at about 910 ms. The flags
    // are remembered, not saved, so re-entering composition replays the sequence.
    LaunchedEffect(Unit) {
        showFooter = true
        kotlinx.coroutines.delay(120)
        showButton = true
        kotlinx.coroutines.delay(120)
        showCards = true
        kotlinx.coroutines.delay(120)
        showTitle = true
    }

    // The flags only ever go from false to true, so each alpha animates only upward, from 0 to 1.
    val titleAlpha by animateFloatAsState(
        targetValue = if (showTitle) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "title_alpha"
    )
    val cardsAlpha by animateFloatAsState(
        targetValue = if (showCards) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "cards_alpha"
    )
    val buttonAlpha by animateFloatAsState(
        targetValue = if (showButton) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "button_alpha"
    )
    val footerAlpha by animateFloatAsState(
        targetValue = if (showFooter) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "footer_alpha"
    )

    // Children of the Box stack in order, so the fog draws over the black background and the
    // ConstraintLayout draws over the fog.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // Visibility is fixed to true, so the fog is always shown on this screen.
        FullScreenFogOverlay(modifier = Modifier.fillMaxSize(), visible = true)

        // Every constraint to parent below is measured inside this 48 dp horizontal and 27 dp
        // vertical inset.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 48.dp, vertical = 27.dp)
        ) {
            // errorRef is created on every pass but constrained only while an error message
            // exists.
            val (titleRef, card1Ref, card2Ref, buttonRef, errorRef, footerRef) = createRefs()

            // Title
            Text(
                text = stringResource(R.string.welcome_title),
                color = AppColors.textPrimary,
                fontFamily = AppFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 32.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .graphicsLayer { this.alpha = titleAlpha }
                    .constrainAs(titleRef) {
                        // Alpha is set in a graphicsLayer, so a hidden section still takes up its
                        // layout space and positions do not shift as sections appear.
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
            )

            // Two cards in a row
            createHorizontalChain(card1Ref, card2Ref)
            // With the default spread chain style, the two cards are spaced evenly across the
            // padded width.
            TvWelcomeCard(
                title = stringResource(R.string.welcome_card1_title),
                subtitle = stringResource(R.string.welcome_card1_description),
                modifier = Modifier
                    .graphicsLayer { this.alpha = cardsAlpha }
                    .constrainAs(card1Ref) {
                        // Each card is centred vertically on its own, so cards of different
                        // heights share a centre line, not a top edge.
                        centerVerticallyTo(parent)
                    }
            )
            // Both cards read the same cardsAlpha, so they fade together.
            TvWelcomeCard(
                title = stringResource(R.string.welcome_card2_title),
                subtitle = stringResource(R.string.welcome_card2_description),
                modifier = Modifier
                    .graphicsLayer { this.alpha = cardsAlpha }
                    .constrainAs(card2Ref) {
                        centerVerticallyTo(parent)
                    }
            )

            // Button below the cards
            FixedWidthGradientButton(
                text = stringResource(R.string.welcome_button),
                // As the phone's button: a referral not yet failed is activated, otherwise continue.
                onClick = {
                    onButtonClick(
                        if (uiState.hasReferral && !uiState.activationFailed) WelcomeIntent.ActivateReferral
                        else WelcomeIntent.ContinueClicked
                    )
                },
                modifier = Modifier
                    .graphicsLayer { this.alpha = buttonAlpha }
                    .constrainAs(buttonRef) {
                        // Only card1 is used as the anchor. Both cards share a vertical centre,
                        // so if card2 is taller, the button can overlap it.
                        top.linkTo(card1Ref.bottom)
                        // There is no margin, so the button's top touches card1's bottom edge.
                        centerHorizontallyTo(parent)
                    },
                focusRequester = focusRequester
            )

            // A failed registration's message, under the button
            uiState.errorMessage?.let { error ->
                Text(
                    text = error,
                    color = AppColors.error,
                    fontFamily = AppFontFamily,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.constrainAs(errorRef) {
                        // The error is laid out only while errorMessage is non-null. It has no
                        // graphicsLayer, so it appears at full opacity at once, 16 dp below the
                        // button.
                        top.linkTo(buttonRef.bottom, margin = 16.dp)
                        centerHorizontallyTo(parent)
                    }
                )
            }

            // Footer hint
            Text(
                text = stringResource(R.string.welcome_legal_text_tv),
                color = AppColors.textMuted,
                fontFamily = AppFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .graphicsLayer { this.alpha = footerAlpha }
                    .constrainAs(footerRef) {
                        // The footer is pinned to the padded bottom edge and is the first section
                        // to fade in.
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    }
            )
        }
    }
}

/** A 280 dp pill with a gradient fill; focusable for the D-pad through [focusRequester]. */
@Composable
fun FixedWidthGradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // Starts false, so the button shows the dark gradient until focus actually arrives.
    var focused by remember { mutableStateOf(false) }
    // Modifier order matters here. The clip comes before the background, so the gradient is cut to
    // a pill; RoundedCornerShape(50) means 50 percent corners. focusRequester and onFocusChanged
    // come before clickable, whose focus target they attach to and observe. Placed after it, they
    // would not see its focus.
    Box(
        modifier = modifier
            .width(280.dp)
            .clip(RoundedCornerShape(50))
            .background(
                Brush.horizontalGradient(
                    if (focused) listOf(AppColors.primary, AppColors.accent) else listOf(Color(0xFF1A1A1A), Color(0xFF2A2A2A))
                )
            )
            .focusRequester(focusRequester)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The text colour follows the same focused flag as the gradient, so both change in the
        // same recomposition.
        Text(
            text = text,
            color = if (focused) AppColors.onPrimary else AppColors.textPrimary,
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
        )
    }
}
