package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brinefen.app.presentation.feature.welcome.WelcomeIntent
import com.brinefen.app.presentation.feature.welcome.WelcomeViewModel

@Composable
fun TvWelcomeCard(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    // clip comes before tvCard and padding, so everything drawn after it stays inside the 16dp
    // rounded corners. The 24dp padding is inside the card.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .tvCard(16.dp)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = AppColors.titleColor,
            fontFamily = AppFontFamily.primary,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = subtitle,
            color = AppColors.subtitleColor,
            fontFamily = AppFontFamily.primary,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

@Composable
fun TvWelcomeScreen(
    onNavigateToMain: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel: WelcomeViewModel = hiltViewModel()
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Leaves the welcome screen when the view model asks for it
    LaunchedEffect(Unit) {
        // Every emission navigates, whatever its value. Keyed on Unit, so collection is not
        // restarted on recomposition and lasts while this screen is composed.
        viewModel.effect.collect { onNavigateToMain() }
    }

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
    val focusRequester = remember { FocusRequester() }
    // Runs once, after the first composition, so the button holding this requester is already in
    // the tree. D-pad focus then starts on the button.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Staggered reveal of the screen sections
    var showTitle by remember { mutableStateOf(false) }
    var showCards by remember { mutableStateOf(false) }
    var showButton by remember { mutableStateOf(false) }
    var showFooter by remember { mutableStateOf(false) }

    // Sections appear bottom-up: footer at 0 ms, button at 120 ms, cards at 240 ms, title at 360
    // ms. With the 550 ms fades the title is fully shown at about 910 ms. The flags are only ever
    // set to true, so the fades never run backwards.
    LaunchedEffect(Unit) {
        showFooter = true
        kotlinx.coroutines.delay(120)
        showButton = true
        kotlinx.coroutines.delay(120)
        showCards = true
        kotlinx.coroutines.delay(120)
        showTitle = true
    }

    // Each alpha is read inside a graphicsLayer block, so animation frames only redraw. All
    // sections are laid out from the start, and nothing shifts when they fade in.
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

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks children in order, so the fog sits over the black background and under all
        // content.
        FullScreenFogOverlay(modifier = Modifier.fillMaxSize(), withVignette = true)

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 48.dp, vertical = 27.dp)
        ) {
            // Six references, one per constrained child; adding a child means adding a reference
            // here.
            val (titleRef, card1Ref, card2Ref, card3Ref, buttonRef, footerRef) = createRefs()

            // Title
            Text(
                text = uiState.title,
                color = AppColors.textPrimary,
                fontFamily = AppFontFamily.heading,
                fontWeight = FontWeight.Normal,
                fontSize = 32.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .graphicsLayer { this.alpha = titleAlpha }
                    .constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
            )

            // Three cards in a row
            createHorizontalChain(card1Ref, card2Ref, card3Ref)
            // The horizontal position comes only from the chain above. Each constrainAs here sets
            // the vertical placement alone.
            TvWelcomeCard(
                title = uiState.card1Title,
                subtitle = uiState.card1Subtitle,
                modifier = Modifier
                    .graphicsLayer { this.alpha = cardsAlpha }
                    .constrainAs(card1Ref) {
                        centerVerticallyTo(parent)
                    }
            )
            TvWelcomeCard(
                title = uiState.card2Title,
                subtitle = uiState.card2Subtitle,
                modifier = Modifier
                    .graphicsLayer { this.alpha = cardsAlpha }
                    .constrainAs(card2Ref) {
                        centerVerticallyTo(parent)
                    }
            )
            TvWelcomeCard(
                title = uiState.card3Title,
                subtitle = uiState.card3Subtitle,
                modifier = Modifier
                    .graphicsLayer { this.alpha = cardsAlpha }
                    .constrainAs(card3Ref) {
                        centerVerticallyTo(parent)
                    }
            )

            // Button below the cards
            FixedWidthGradientButton(
                text = uiState.buttonText,
                onClick = { onButtonClick(uiState.onButtonClickIntent) },
                modifier = Modifier
                    .graphicsLayer { this.alpha = buttonAlpha }
                    .constrainAs(buttonRef) {
                        // Only card1 is used as the anchor. All three cards share a vertical
                        // centre, so if a taller card2 or card3 is present, the button can overlap
                        // it.
                        top.linkTo(card1Ref.bottom)
                        centerHorizontallyTo(parent)
                    },
                focusRequester = focusRequester
            )

            // Footer hint
            Text(
                text = uiState.footerText,
                color = AppColors.hintTextColor,
                fontFamily = AppFontFamily.primary,
                fontWeight = FontWeight.Normal,
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .graphicsLayer { this.alpha = footerAlpha }
                    .constrainAs(footerRef) {
                        // Pinned to the bottom of the padded area, 27dp above the screen edge.
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    }
            )
        }
    }
}
