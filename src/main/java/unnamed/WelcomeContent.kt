/*
 * Builds a welcome screen inside a ConstraintLayout from four stacked sections: a title, two
 * description cards, a button area and a footer of legal links. Each section fades by its own
 * alpha state. The title, cards and footer are pinned to horizontal guidelines set at fractions of
 * the layout height, and the button area floats between the bottom of the cards and the top of the
 * footer. Every user action, whether continue, activate, retry or a legal link, goes out as a
 * WelcomeIntent through the single onRetry callback, so the caller handles all of them in one
 * place.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.brinefen.app.R

/**
 * Every alpha is read from State.value during composition, so each animation frame recomposes this
 * content.
 */
@Composable
fun ConstraintLayoutScope.WelcomeContent(
    titleAlpha: State<Float>,
    cardHeight: Float,
    card1Alpha: State<Float>,
    card2Alpha: State<Float>,
    uiState: WelcomeUiState,
    onRetry: (WelcomeIntent) -> Unit,
    buttonAlpha: State<Float>,
    footerAlpha: State<Float>,
) {
    // The four references come from a single createRefs call. The button column's constraints
    // point at footerId before the footer composable is declared, which works because
    // ConstraintLayout solves all constraints together after composition rather than in
    // declaration order.
    val (titleId, cardsId, buttonsId, footerId) = createRefs()
    // Guidelines anchoring the sections at fractions of the layout height
    val titleGuideline = createGuidelineFromTop(0.05f)
    // For example, on a 1000 px tall layout the title top sits at 50 px, the cards top at 150 px
    // and the footer bottom at 950 px.
    val cardsGuideline = createGuidelineFromTop(0.15f)
    val footerGuideline = createGuidelineFromTop(0.95f)
    // --- Title ---
    Box(
        modifier = Modifier
            .constrainAs(titleId) {
                // Only the top edge is constrained, so the title's height comes from its text. Its
                // width comes from fillMaxWidth minus the 16 dp horizontal padding.
                top.linkTo(titleGuideline)
            }
            .fillMaxWidth().padding(horizontal = 16.dp).alpha(titleAlpha.value)
    ) {
        // The Box spans the padded width, so aligning the Text to Center centres it horizontally
        // whatever the string's length.
        Text(
            text = stringResource(
                R.string.welcome_title
            ),
            modifier = Modifier.align(alignment = Alignment.Center),
            color = AppColors.textPrimary,
            style = AppTypography.titleStyle
        )
    }
    // --- Cards ---
    Column(
        modifier = Modifier
            .constrainAs(cardsId) {
                // The cards are anchored to their own guideline rather than to the title, so a
                // taller title can overlap the cards instead of pushing them down.
                top.linkTo(cardsGuideline)
            }
            .fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each card takes its own alpha, so the two cards can fade in at different times even
        // though they share one Column.
        TvWelcomeCard(
            title = stringResource(
                R.string.welcome_card1_title
            ),
            subtitle = stringResource(
                R.string.welcome_card1_description
            ),
            modifier = Modifier.alpha(alpha = card1Alpha.value)
        )
        // The gap between the cards is a fixed 16 dp and does not scale with the layout height.
        Spacer(modifier = Modifier.height(height = 16.dp))
        TvWelcomeCard(
            title = stringResource(
                R.string.welcome_card2_title
            ),
            subtitle = stringResource(
                R.string.welcome_card2_description
            ),
            modifier = Modifier.alpha(alpha = card2Alpha.value)
        )
    }
    // --- Button ---
    Column(
        modifier = Modifier
            .constrainAs(buttonsId) {
                // With both top and bottom linked and no bias set, the column is centred
                // vertically in the space between the cards' bottom and the footer's top.
                top.linkTo(cardsId.bottom)
                bottom.linkTo(footerId.top)
            }
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reading uiState into a local lets the branches below and the button content lambdas all
        // use the same snapshot of the state.
        val state = uiState
        // Three mutually exclusive states: referral pending activation, activation failed (which
        // wins even when hasReferral is true), and no referral. Each state sends a different
        // WelcomeIntent through the same onRetry callback.
        if (state.hasReferral && !state.activationFailed) {
            // The green check and referral message appear only in this branch, marking a referral
            // that has been detected but not yet activated.
            Row(
                modifier = Modifier.padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no content description because the Text beside it already carries
                // the message.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_check_circle),
                    contentDescription = null,
                    modifier = Modifier.size(size = 18.dp),
                    tint = Color(0xFF4ADE80)
                )
                Spacer(modifier = Modifier.width(width = 6.dp))
                Text(
                    text = stringResource(
                        R.string.welcome_referral_detected
                    ),
                    color = Color(0xFF4ADE80),
                    fontSize = 13.sp,
                    fontFamily = AppFontFamily
                )
            }

            // While isContinuing is true the Button is disabled and ignores taps, so a second
            // ActivateReferral cannot be sent during an ongoing continue.
            val isEnabled = !state.isContinuing
            val shape = RoundedCornerShape(percent = 50)
            // Both the enabled and disabled container colours are transparent, so the border
            // colour and the content colour are the only visible signs of the disabled state.
            val colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = AppColors.textPrimary,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = AppColors.textSecondary
            )
            // The border colour follows the same rule as disabledContentColor, turning
            // textSecondary while continuing so the outline matches the dimmed label.
            Button(
                onClick = {
                    onRetry(WelcomeIntent.ActivateReferral)
                },
                modifier = Modifier.alpha(
                    alpha = buttonAlpha.value
                ).border(
                    width = 1.dp,
                    color = if (state.isContinuing) AppColors.textSecondary else AppColors.textPrimary,
                    shape = RoundedCornerShape(percent = 50)
                ).height(height = 48.dp),
                enabled = isEnabled,
                shape = shape,
                colors = colors,
                content = {
                    DismissButtonContent(
                        state = state
                    )
                }
            )

        } else if (state.activationFailed) {
            // This button looks the same as the referral button but sends ContinueClicked instead
            // of ActivateReferral, which lets the user go on after a failed activation.
            val isEnabled3 = !state.isContinuing
            val shape3 = RoundedCornerShape(percent = 50)
            val colors3 = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = AppColors.textPrimary,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = AppColors.textSecondary
            )
            Button(
                onClick = {
                    onRetry(WelcomeIntent.ContinueClicked)
                },
                modifier = Modifier.alpha(
                    alpha = buttonAlpha.value
                ).border(
                    width = 1.dp,
                    color = if (state.isContinuing) AppColors.textSecondary else AppColors.textPrimary,
                    shape = RoundedCornerShape(percent = 50)
                ).height(height = 48.dp),
                enabled = isEnabled3,
                shape = shape3,
                colors = colors3,
                content = {
                    DismissButtonContent(
                        state = state
                    )
                }
            )

            // The retry link is not gated by isContinuing, so RetryActivation can still be sent
            // while the Continue button beside it is disabled.
            Text(
                text = stringResource(
                    R.string.welcome_retry_activation
                ),
                modifier = Modifier.composed {
                    // composed gives remember a composition scope inside the modifier, so the
                    // interaction source survives recompositions. With indication set to null, a
                    // tap shows no ripple.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            onRetry(WelcomeIntent.RetryActivation)
                        }
                    )
                }.padding(top = 12.dp),
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                textDecoration = TextDecoration.Underline,
                fontFamily = AppFontFamily
            )
        } else {
            // This is the no-referral case. It sends ContinueClicked with the same styling and
            // disabled rule as the other two buttons.
            val isEnabled2 = !state.isContinuing
            val shape2 = RoundedCornerShape(percent = 50)
            val colors2 = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = AppColors.textPrimary,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = AppColors.textSecondary
            )
            Button(
                onClick = {
                    onRetry(WelcomeIntent.ContinueClicked)
                },
                modifier = Modifier.alpha(
                    alpha = buttonAlpha.value
                ).border(
                    width = 1.dp,
                    color = if (state.isContinuing) AppColors.textSecondary else AppColors.textPrimary,
                    shape = RoundedCornerShape(percent = 50)
                ).height(height = 48.dp),
                enabled = isEnabled2,
                shape = shape2,
                colors = colors2,
                content = {
                    DismissButtonContent(
                        state = state
                    )
                }
            )
        }
        // The error text sits below whichever branch ran. Copying it to a local val lets the null
        // check smart-cast it to String for the Text call.
        val error = state.errorMessage
        if (error != null) {
            Text(
                text = error,
                modifier = Modifier.padding(top = 16.dp),
                color = AppColors.error,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
    // --- Footer ---
    Box(
        modifier = Modifier
            .constrainAs(footerId) {
                // Only the footer's bottom edge is pinned. Its top edge therefore moves with its
                // content height, and the button column's bottom constraint uses that top edge.
                bottom.linkTo(footerGuideline)
            }
            .fillMaxWidth().padding(horizontal = 24.dp).alpha(alpha = footerAlpha.value)
    ) {
        // This condition is the exact negation of the first branch's test, so the legal links are
        // hidden only while a referral is waiting to be activated. The Box is still laid out then,
        // keeping the button column's bottom anchor in place.
        if (!uiState.hasReferral || uiState.activationFailed) {
            LegalLinksRow(
                onPrivacy = {
                    onRetry(WelcomeIntent.PrivacyPolicyClicked)
                },
                onTerms = {
                    onRetry(WelcomeIntent.TermsClicked)
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
