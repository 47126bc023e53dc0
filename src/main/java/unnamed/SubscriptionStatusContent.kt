/*
 * Two composables lay out the expired screen in a full-size ConstraintLayout, both centred on one
 * connection button that the other sections hang off. They take the same inputs: connection state,
 * a UI state snapshot, an event callback, layout dimensions and four animated State values. Those
 * values are read during composition, so each animation frame recomposes the faded, scaled and
 * offset parts. The main variant stacks its sections with bottom barriers, so each section starts
 * below whichever earlier section reaches lower. The compact variant puts the cards inside the
 * action column and pins the footer to the bottom of the screen. User actions go out through
 * onEvent as ExpiredEvent values.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.brinefen.app.R

/**
 * Expired screen layout: title or status header, connection button, animated
 * subscription sections, action column, subscription detail and footer.
 */
@Composable
internal fun ExpiredMainContent(
    connectionState: ConnectionState,
    uiState: ExpiredUiState,
    onEvent: (ExpiredEvent) -> Unit,
    dimens: ExpiredLayoutDimens,
    isTrial: Boolean,
    videoReady: Boolean,
    contentAlpha: State<Float>,
    contentScale: State<Float>,
    footerOffsetY: State<Float>,
    footerAlpha: State<Float>
) {
    // Every child below is placed only through its constrainAs reference, so a child's position
    // depends on the constraints set in its block.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // The second reference is created but never constrained.
        val (title, spare, button, actionColumn, infoCards, trialAbout, successBadge, detail, footer) = createRefs()
        // Any connection state other than DisabledState or ConnectingState gets the status header;
        // those two states get a plain text title instead.
        if (connectionState != DisabledState && connectionState != ConnectingState) {
            StatusHeader(
                connectionState = connectionState,
                modifier = Modifier
                    .constrainAs(title) {
                        // The header's bottom touches the button's top with no margin, so it
                        // follows the button when the button moves between centred and
                        // top-aligned.
                        bottom.linkTo(button.top)
                        centerHorizontallyTo(parent)
                    }
                    .alpha(contentAlpha.value),
                isTransitioning = uiState.isTransitioning,
                iconSize = dimens.statusIconSize
            )
        } else {
            // Auto-size starts at 22sp and steps down 1sp at a time to no less than 16sp until the
            // single line fits, so a title too wide at 22sp tries 21sp, then 20sp, and so on.
            Text(
                text = if (connectionState == DisabledState) {
                    // This branch is reached only for DisabledState.
                    stringResource(R.string.expired_title_trial)
                } else {
                    // The else branch here can only be ConnectingState, given the check above.
                    stringResource(R.string.expired_title_subscription)
                },
                modifier = Modifier
                    .constrainAs(title) {
                        // Unlike the status header, the plain title keeps a section-spacing gap
                        // above the button.
                        bottom.linkTo(button.top, margin = dimens.sectionSpacing)
                        centerHorizontallyTo(parent)
                    }
                    .alpha(contentAlpha.value),
                color = AppColors.textPrimary,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 16.sp,
                    maxFontSize = 22.sp,
                    stepSize = 1.sp
                ),
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                letterSpacing = 2.sp,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
        // The button is the anchor for the layout: the title sits above it, and the cards and
        // barriers below all start from its bottom edge.
        AnimatedConnectionButton(
            state = connectionState,
            modifier = Modifier
                .constrainAs(button) {
                    centerHorizontallyTo(parent)
                    // While the success message shows, the button moves to the top of the parent
                    // to make room for the cards and badge below it; otherwise it is centred
                    // vertically. The constraint changes on recomposition when the flag flips.
                    if (uiState.showSuccessMessage) top.linkTo(parent.top) else centerVerticallyTo(parent)
                }
                .scale(contentScale.value)
                .alpha(contentAlpha.value),
            onClick = { onEvent(ExpiredEvent.ConnectionButtonClicked(connectionState)) },
            isTransitioning = uiState.isTransitioning,
            buttonSize = dimens.buttonSize,
            powerIconSize = dimens.powerIconSize,
            fingerprintIconSize = dimens.fingerprintIconSize,
            restrictedIconSize = dimens.restrictedIconSize,
            spinnerSize = dimens.spinnerSize
        )
        // Only ActiveSubscriptionState counts as active; that flag shows the info cards and hides
        // the trial section, so the two swap in the same spot.
        val subscriptionState = uiState.subscriptionState
        val isActive = subscriptionState is ActiveSubscriptionState
        AnimatedVisibility(
            visible = isActive,
            modifier = Modifier
                .constrainAs(infoCards) {
                    // The cards start one section spacing below the button, whether or not they
                    // are visible.
                    top.linkTo(button.bottom, margin = dimens.sectionSpacing)
                    centerHorizontallyTo(parent)
                }
                .alpha(contentAlpha.value),
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(250))
        ) {
            SubscriptionInfoCards(
                state = uiState,
                onEvent = onEvent,
                dimens = dimens
            )
        }
        // The badge sits directly under the cards; its scale and fade start 200ms late, so it
        // appears after the cards have begun to fade in.
        AnimatedVisibility(
            visible = uiState.showSuccessMessage,
            modifier = Modifier.constrainAs(successBadge) {
                top.linkTo(infoCards.bottom)
                centerHorizontallyTo(parent)
            },
            enter = scaleIn(animationSpec = tween(300, delayMillis = 200)) +
                fadeIn(animationSpec = tween(400, delayMillis = 200)),
            exit = scaleOut(animationSpec = tween(300)) + fadeOut(animationSpec = tween(300))
        ) {
            RenewalSuccessBadge(onEvent = onEvent)
        }
        // This section is linked to the cards' top, so it takes the cards' spot rather than
        // stacking below them. It shows only while the subscription is not active and stays hidden
        // while a transition runs.
        AnimatedVisibility(
            visible = !isActive && !uiState.isTransitioning,
            modifier = Modifier.constrainAs(trialAbout) {
                // Because this shares the cards' top anchor, the section starts one section
                // spacing below the button.
                top.linkTo(infoCards.top)
                centerHorizontallyTo(parent)
            },
            enter = fadeIn(animationSpec = tween(300)) + slideInVertically(
                animationSpec = tween(300),
                initialOffsetY = { it / 4 }
            ),
            exit = fadeOut(animationSpec = tween(200)) + slideOutVertically(
                animationSpec = tween(200),
                targetOffsetY = { -it / 4 }
            )
        ) {
            TrialExpiredAboutSection(onEvent = onEvent)
        }
        // The barrier follows whichever of the button and the cards reaches lower. With the button
        // ending at 400px and the cards spanning 424px to 600px, the column starts at 600px plus
        // section spacing.
        val actionsBarrier = createBottomBarrier(button, infoCards)
        Column(
            modifier = Modifier
                .constrainAs(actionColumn) {
                    top.linkTo(actionsBarrier, margin = dimens.sectionSpacing)
                    centerHorizontallyTo(parent)
                }
                .alpha(contentAlpha.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The subscription is copied to a local val so the null check below can smart-cast it
            // to non-null for the call.
            val subscription = subscriptionState.subscription
            // The renew action needs the renew flag, no open detail, and a subscription. Opening
            // the detail hides it, and the detail appears in the same place.
            if (uiState.showRenewAction && uiState.subscriptionDetail == null && subscription != null) {
                ExpiredSubscriptionAction(
                    subscription = subscription,
                    onClick = { onEvent(ExpiredEvent.RenewSubscription) },
                    connectionState = connectionState,
                    dimens = dimens
                )
            }
            // The trial button likewise hides while a detail is open; it reports an expired trial
            // when the subscription state is TrialState.
            if (uiState.showTrialAction && uiState.subscriptionDetail == null) {
                TrialActionButton(
                    isTrialExpired = subscriptionState is TrialState,
                    onClick = { onEvent(ExpiredEvent.BuySubscription) },
                    dimens = dimens
                )
            }
        }
        // The detail uses the same barrier and margin as the action column, so it takes the place
        // of the action buttons, which are hidden while a detail is set.
        AnimatedVisibility(
            visible = uiState.subscriptionDetail != null,
            modifier = Modifier.constrainAs(detail) {
                top.linkTo(actionsBarrier, margin = dimens.sectionSpacing)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            enter = fadeIn(animationSpec = tween(300, easing = FastOutSlowInEasing)),
            exit = fadeOut(animationSpec = tween(250, easing = FastOutSlowInEasing))
        ) {
            SubscriptionDetailSection(
                state = uiState,
                onEvent = onEvent,
                dimens = dimens
            )
        }
        // The footer goes below whichever of the action column and the detail reaches lower, so it
        // moves down when the detail opens.
        val footerBarrier = createBottomBarrier(actionColumn, detail)
        // ParticlesLayer acts as the footer. Its vertical offset and alpha come from the animated
        // State values, so it can slide and fade apart from the main content.
        ParticlesLayer(
            modifier = Modifier
                .constrainAs(footer) {
                    top.linkTo(footerBarrier, margin = dimens.sectionSpacing)
                    centerHorizontallyTo(parent)
                }
                .offset(y = footerOffsetY.value.dp)
                .alpha(footerAlpha.value),
            isConnected = uiState.isConnected,
            isTrial = isTrial,
            videoReady = videoReady,
            isTransitioning = uiState.isTransitioning,
            particleSize = dimens.particleSize
        )
    }
}

/**
 * Shorter variant of the expired screen: the active-subscription cards sit in the
 * action column and there is no success badge or trial section.
 */
@Composable
internal fun ExpiredCompactContent(
    connectionState: ConnectionState,
    uiState: ExpiredUiState,
    onEvent: (ExpiredEvent) -> Unit,
    dimens: ExpiredLayoutDimens,
    isTrial: Boolean,
    videoReady: Boolean,
    contentAlpha: State<Float>,
    contentScale: State<Float>,
    footerOffsetY: State<Float>,
    footerAlpha: State<Float>
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // The second reference is created but never constrained.
        val (title, spare, button, actionColumn, detail, footer) = createRefs()
        // The title logic matches the main variant: the status header for most states, and plain
        // text for DisabledState and ConnectingState.
        if (connectionState != DisabledState && connectionState != ConnectingState) {
            StatusHeader(
                connectionState = connectionState,
                modifier = Modifier
                    .constrainAs(title) {
                        bottom.linkTo(button.top)
                        centerHorizontallyTo(parent)
                    }
                    .alpha(contentAlpha.value),
                isTransitioning = uiState.isTransitioning,
                iconSize = dimens.statusIconSize
            )
        } else {
            // This title has no auto-size or line limit, so long text wraps instead of shrinking.
            Text(
                text = if (connectionState == DisabledState) {
                    stringResource(R.string.expired_title_trial)
                } else {
                    stringResource(R.string.expired_title_subscription)
                },
                modifier = Modifier
                    .constrainAs(title) {
                        // The plain title again keeps section spacing above the button, while the
                        // header touches it.
                        bottom.linkTo(button.top, margin = dimens.sectionSpacing)
                        centerHorizontallyTo(parent)
                    }
                    .alpha(contentAlpha.value),
                color = AppColors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                letterSpacing = 2.sp,
                textAlign = TextAlign.Center
            )
        }
        AnimatedConnectionButton(
            state = connectionState,
            modifier = Modifier
                .constrainAs(button) {
                    centerHorizontallyTo(parent)
                    // The success flag still moves the button to the top, even though this variant
                    // shows no success badge.
                    if (uiState.showSuccessMessage) top.linkTo(parent.top) else centerVerticallyTo(parent)
                }
                .scale(contentScale.value)
                .alpha(contentAlpha.value),
            onClick = { onEvent(ExpiredEvent.ConnectionButtonClicked(connectionState)) },
            isTransitioning = uiState.isTransitioning,
            buttonSize = dimens.buttonSize,
            powerIconSize = dimens.powerIconSize,
            fingerprintIconSize = dimens.fingerprintIconSize,
            restrictedIconSize = dimens.restrictedIconSize,
            spinnerSize = dimens.spinnerSize
        )
        val subscriptionState = uiState.subscriptionState
        // The column starts right under the button. Because the cards are inside it, showing them
        // grows the column and pushes the action buttons down without a barrier.
        Column(
            modifier = Modifier
                .constrainAs(actionColumn) {
                    top.linkTo(button.bottom, margin = dimens.sectionSpacing)
                    centerHorizontallyTo(parent)
                }
                .alpha(contentAlpha.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Cards show only for ActiveSubscriptionState, with the same 300ms fade in and 250ms
            // fade out as the main variant.
            AnimatedVisibility(
                visible = subscriptionState is ActiveSubscriptionState,
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(250))
            ) {
                SubscriptionInfoCards(
                    state = uiState,
                    onEvent = onEvent,
                    dimens = dimens
                )
            }
            // The local val lets the null check below smart-cast the subscription for the renew
            // action.
            val subscription = subscriptionState.subscription
            // The renew and trial actions follow the same conditions as the main variant: both
            // hide while a subscription detail is open.
            if (uiState.showRenewAction && uiState.subscriptionDetail == null && subscription != null) {
                ExpiredSubscriptionAction(
                    subscription = subscription,
                    onClick = { onEvent(ExpiredEvent.RenewSubscription) },
                    connectionState = connectionState,
                    dimens = dimens
                )
            }
            // TrialState marks the trial as expired for the button's appearance.
            if (uiState.showTrialAction && uiState.subscriptionDetail == null) {
                TrialActionButton(
                    isTrialExpired = subscriptionState is TrialState,
                    onClick = { onEvent(ExpiredEvent.BuySubscription) },
                    dimens = dimens
                )
            }
        }
        AnimatedVisibility(
            visible = uiState.subscriptionDetail != null,
            modifier = Modifier.constrainAs(detail) {
                // The detail is attached to the column's bottom with no margin, so it appears
                // directly under the cards or the remaining buttons.
                top.linkTo(actionColumn.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            enter = fadeIn(animationSpec = tween(300, easing = FastOutSlowInEasing)),
            exit = fadeOut(animationSpec = tween(250, easing = FastOutSlowInEasing))
        ) {
            SubscriptionDetailSection(
                state = uiState,
                onEvent = onEvent,
                dimens = dimens
            )
        }
        // Unlike the main variant, the footer is not linked to the content above it.
        ParticlesLayer(
            modifier = Modifier
                .constrainAs(footer) {
                    // It is pinned to the parent's bottom with footerMargin, so its position does
                    // not depend on how tall the content is. The animated offset and alpha are
                    // then applied on top of that position.
                    bottom.linkTo(parent.bottom, margin = dimens.footerMargin)
                    centerHorizontallyTo(parent)
                }
                .offset(y = footerOffsetY.value.dp)
                .alpha(footerAlpha.value),
            isConnected = uiState.isConnected,
            isTrial = isTrial,
            videoReady = videoReady,
            isTransitioning = uiState.isTransitioning,
            particleSize = dimens.particleSize
        )
    }
}
