/*
 * Renders a top bar as a composable function object: the constructor fixes the flags, focus
 * requesters, states and one key handler, and invoke runs Content on the composer it is given.
 * Content resets the shared AnimationScope2, creates one reference per element plus a guideline,
 * and places each element with constrainAs. The settings button is placed from the title's
 * reference, while status, menu column and details are placed from the connection button's. Input
 * from the buttons and menus goes through keyHandler, wrapped in callbacks that differ only by an
 * integer.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.brinefen.app.R

/**
 * Inputs are fixed per instance, so new flags need a new instance; the State fields are read
 * inside Content, so their changes are tracked there.
 */
class TopBarContent(
    private val resetTrigger: MutableState<Unit>,
    private val scope: AnimationScope2,
    private val onSideEffect: () -> Unit,
    private val focusRequester: FocusRequester,
    private val keyHandler: (Any?) -> Unit,
    private val initialFocus: FocusRequester,
    private val expanded: Boolean,
    private val menuState: SubscriptionCardModel,
    private val panelState: DisplayedStatus,
    private val showDetails: Boolean,
    private val showBottomBar: Boolean,
    private val showNavigation: Boolean,
    private val isDarkTheme: Boolean,
    private val contentAlpha: State<Float>,
    private val contentScale: State<Float>,
    private val iconAlpha: State<Float>,
    private val secondaryFocus: FocusRequester,
    private val overlayAlpha: State<Float>,
) : (Composer, Int) -> Unit {

    /**
     * Built once per instance, so every invoke runs the same Content lambda.
     */
    private val content: @Composable () -> Unit = { Content() }

    /**
     * The caller's composer and i are passed through unchanged.
     */
    override fun invoke(composer: Composer, i: Int) {
        // A composable lambda is compiled to a (Composer, Int) function, so it can run on the given composer.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, i)
    }

    @Composable
    private fun Content() {
        // Writes into the shared state at the start of each pass of Content.
        resetTrigger.value = Unit
        val scope = this.scope
        // The hash is captured before reset and ref creation so the check at the end can see
        // whether this pass changed the helpers.
        val initialKey = scope.helpersHashCode
        scope.reset()
        // The cast throws ClassCastException if owner is not an AnimationScope2; the four refs
        // below come from that owner rather than from scope.
        val animationSpecs = scope.createRefs().owner as AnimationScope2
        val animationSpec = animationSpecs.createRef()
        val animationSpec2 = animationSpecs.createRef()
        val animationSpec3 = animationSpecs.createRef()
        val animationSpec4 = animationSpecs.createRef()
        // These three refs and the guideline come straight from scope.
        val animationSpec5 = scope.createRef()
        val animationSpec6 = scope.createRef()
        val statusSpec = scope.createRef()
        val springSpec = scope.createGuideline(0.27f)

        Text(
            text = stringResource(R.string.app_title),
            modifier = AnimationScope2.constrainAs(
                Modifier,
                animationSpec2,
                remember { LayoutLambdas.titleConstraints }
            ).alpha(contentAlpha.value),
            color = AppColors.foreground,
            style = AppFontFamily.titleStyle
        )

        // The settings button is positioned from the title's ref (animationSpec2), so moving the
        // title moves this button. The glow is drawn first and the clip after it, so the 56dp
        // circle also bounds the click area.
        val clickableModifier = ModifierExtensions.glowBorder(
            AnimationScope2.constrainAs(
                Modifier,
                animationSpec,
                remember(animationSpec2) { RefConstraints(animationSpec2, 8) }
            )
                .size(56.dp)
                .alpha(contentAlpha.value),
            1.1f,
            Palette.accent.copy(alpha = 0.25f),
            CircleShape,
            3
        ).clip(CircleShape)

        // Focus callback and key callback share keyHandler with the click handler below; the
        // callbacks differ only by their integer.
        val focusModifier = ModifierExtensions.focusActions(
            clickableModifier,
            focusRequester,
            null,
            remember { FocusCallback(initialFocus, 1) },
            null,
            remember(keyHandler) { EventCallback(keyHandler, 17) },
            26
        )

        // indication = null draws no ripple, and the remembered interaction source lives across
        // recompositions.
        Box(
            modifier = focusModifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(keyHandler) { EventCallback(keyHandler, 18) }
            ),
            contentAlignment = Alignment.Center
        ) {
            val iconVector = ImageVector.vectorResource(R.drawable.ic_settings)
            val contentDescription = stringResource(R.string.content_description_settings)

            Icon(
                imageVector = iconVector,
                contentDescription = contentDescription,
                modifier = Modifier.size(28.dp),
                tint = AppColors.foreground
            )
        }

        // The connection button hangs off the guideline, scales with contentScale and fades with
        // iconAlpha. focusRequester(initialFocus) must come before focusable() so that requesting
        // initialFocus targets this element.
        val connectionButtonModifier = AnimationScope2.constrainAs(
            Modifier,
            animationSpec3,
            remember(springSpec) { GuidelineConstraints(springSpec, 0) }
        )
            .scale(contentScale.value)
            .alpha(iconAlpha.value)
            .composed(factory = ComposedModifiers(17))
            .focusRequester(initialFocus)
            .focusable()
            .onKeyEvent(
                remember(expanded, keyHandler) {
                    // Rebuilt only when expanded or keyHandler changes; focusRequester and
                    // secondaryFocus are captured from the pass that built it.
                    ConnectionKeyHandler(focusRequester, expanded, secondaryFocus, keyHandler)
                }
            )

        Box(modifier = connectionButtonModifier, contentAlignment = Alignment.Center) {
            // The connection state comes from menuState, and the click callback is rebuilt only
            // when keyHandler changes.
            AnimatedConnectionButton(
                panelState,
                remember(keyHandler) { EventCallback(keyHandler, 12) },
                isConnected = menuState.isConnected
            )
        }

        // Status text is positioned from the connection button's ref and shares its iconAlpha.
        StatusText(
            panelState,
            AnimationScope2.constrainAs(
                Modifier,
                statusSpec,
                remember(animationSpec3) { RefConstraints(animationSpec3, 5) }
            ).alpha(iconAlpha.value),
            menuState.isConnected
        )

        // The column holding the expanded menu and the message panel is also positioned from the
        // connection button's ref.
        Column(
            modifier = AnimationScope2.constrainAs(
                Modifier,
                animationSpec6,
                remember(animationSpec3) { RefConstraints(animationSpec3, 6) }
            ).alpha(iconAlpha.value),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fades in over 300 ms and out over 250 ms whenever expanded flips.
            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn(tween(300)),
                exit = fadeOut(tween(250)),
                content = ExpandedMenuContent(secondaryFocus, keyHandler, initialFocus, menuState)
            )

            // Shown while menuState.message is non-null: enter slides and fades over 400 ms and
            // 350 ms, and exit takes 300 ms and 250 ms.
            AnimatedVisibility(
                visible = menuState.message != null,
                enter = slideInHorizontally(
                    tween(400, easing = FastOutSlowInEasing),
                    remember { LayoutLambdas.messageSlideIn }
                ) + fadeIn(tween(350, easing = FastOutSlowInEasing)),
                exit = slideOutHorizontally(
                    tween(300, easing = FastOutSlowInEasing),
                    remember { LayoutLambdas.messageSlideOut }
                ) + fadeOut(tween(250, easing = FastOutSlowInEasing)),
                content = PanelContent(menuState, keyHandler, 0)
            )
        }

        // The details panel takes no alpha state, so only its own fade and slide change its
        // visibility. Its exit tweens give no easing, so they use tween's default
        // FastOutSlowInEasing.
        AnimatedVisibility(
            visible = showDetails,
            enter = fadeIn(tween(400, easing = FastOutSlowInEasing)) + slideInHorizontally(
                tween(400, easing = FastOutSlowInEasing),
                remember { LayoutLambdas.detailsSlideIn }
            ),
            exit = fadeOut(tween(300)) + slideOutHorizontally(
                tween(300),
                remember { LayoutLambdas.detailsSlideOut }
            ),
            modifier = AnimationScope2.constrainAs(
                Modifier,
                animationSpec5,
                remember(animationSpec3) { RefConstraints(animationSpec3, 7) }
            ),
            content = PanelContent(menuState, panelState, 1)
        )

        // The footer fades with overlayAlpha, separate from the content and icon alphas.
        BottomPanel(
            AnimationScope2.constrainAs(
                Modifier,
                animationSpec4,
                remember { LayoutLambdas.footerConstraints }
            ).alpha(overlayAlpha.value),
            showBottomBar,
            showNavigation,
            isDarkTheme,
            menuState.isConnected
        )

        // Helpers changed during this pass: notify after composition.
        if (scope.helpersHashCode != initialKey) {
            // SideEffect runs onSideEffect only after this composition commits, and only in passes
            // where the hash moved.
            SideEffect(onSideEffect)
        }
    }
}
