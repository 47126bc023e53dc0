/*
 * Declares the welcome screen's body inside a constraint layout, as a lambda called with a
 * composer and change flags. Each run writes launchTrigger, resets the constraint scope and
 * creates four refs in order: title, cards, footer and legal text. The cards block is linked to
 * the title ref and the footer block to the cards ref, so the three form a chain; the title and
 * legal blocks come from shared fixed blocks. Each group's opacity comes from its own alpha State.
 * When the constraint helpers change during a run, onComposed is scheduled to run after the
 * composition is applied.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinefen.app.R

/**
 * Body of the welcome screen's constraint layout: title, two cards, the start
 * button with its optional message, and the legal text, each faded by its own
 * alpha state.
 */
class WelcomeScreenContent(
    val launchTrigger: MutableState<Unit>,
    val constraints: ConstraintScope,
    val onComposed: () -> Unit,
    val titleAlpha: State<Float>,
    val cardsAlpha: State<Float>,
    val footerAlpha: State<Float>,
    val buttonFocusRequester: FocusRequester,
    val uiState: WelcomeUiState,
    val onButtonClick: (Any?) -> Unit,
    val legalAlpha: State<Float>
) : ComposeLambda(2),
    Function2<Any?, Any?, Unit> {

    /**
     * The helpers hash is read before reset() so it can be compared with the value after all four
     * children have been constrained. Only a difference between the two schedules onComposed at
     * the end.
     */
    private val content: @Composable () -> Unit = {
        launchTrigger.value = Unit
        val previousHelpersHash = constraints.helpersHash
        constraints.reset()

        val refs = constraints.createRefs().scope
        val titleRef = refs.createRef()
        val cardsRef = refs.createRef()
        val footerRef = refs.createRef()
        val legalRef = refs.createRef()

        val title = stringResource(R.string.welcome_title)
        val titleConstraints = remember { ConstrainBlocks.titleConstraints }

        Text(
            text = title,
            modifier = ConstraintScope.constrainAs(Modifier, titleRef, titleConstraints)
                .alpha(titleAlpha.value),
            color = AppColors.textPrimary,
            style = AppFontFamily.titleStyle
        )

        val cardsConstraints = remember(titleRef) { LinkedConstrainBlock(titleRef, 9) }

        Row(
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top,
            modifier = ConstraintScope.constrainAs(Modifier, cardsRef, cardsConstraints)
                .fillMaxWidth(0.8f)
                .alpha(cardsAlpha.value)
        ) {
            // Both cards take weight 1f, so they split the row equally after the 24.dp gap. For
            // example, an 800.dp row leaves 776.dp, which gives 388.dp per card.
            WelcomeCard(
                title = stringResource(R.string.welcome_card1_title),
                description = stringResource(R.string.welcome_card1_description),
                modifier = Modifier.weight(1f)
            )

            // Has the same weight as the first card, so long text in either card changes only its
            // height, not its share of the width.
            WelcomeCard(
                title = stringResource(R.string.welcome_card2_title),
                description = stringResource(R.string.welcome_card2_description),
                modifier = Modifier.weight(1f)
            )
        }

        val footerConstraints = remember(cardsRef) { LinkedConstrainBlock(cardsRef, 10) }

        Column(
            modifier = ConstraintScope.constrainAs(Modifier, footerRef, footerConstraints)
                .alpha(footerAlpha.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clips the button to a pill shape, where 50 means 50 percent corners, and adds a
            // shadow before focusOutline is applied, so the outline wraps the clipped, shadowed
            // shape.
            val outlined = FocusModifiers.focusOutline(
                Modifier
                    .clip(RoundedCornerShape(50))
                    .withShadow(50.dp),
                0f, 0L, RoundedCornerShape(50), 15
            )
            // Keyed on uiState and onButtonClick, so a new ButtonClickAction is built only when
            // one of them changes; otherwise the same action object is reused across runs.
            val onClick = remember(uiState, onButtonClick) { ButtonClickAction(uiState, onButtonClick) }

            // focusClick attaches buttonFocusRequester and onClick to the outlined modifier. The
            // padding comes after it, so the 48.dp by 14.dp space lies inside the clickable,
            // focusable area.
            Box(
                modifier = FocusModifiers.focusClick(outlined, buttonFocusRequester, null, null, null, onClick, 30)
                    .padding(horizontal = 48.dp, vertical = 14.dp),
                contentAlignment = Alignment.Center
            ) {

                // While loading, a 20.dp spinner takes the place of the label inside the same
                // padded box.
                if (uiState.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = AppColors.textMuted,
                        strokeWidth = 2.dp
                    )
                } else {

                    // The label is shown only when uiState.isLoading is false.
                    Text(
                        text = stringResource(R.string.welcome_button),
                        color = AppColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily.family,
                        letterSpacing = 1.sp
                    )
                }
            }

            // When message is null, no text is emitted and the footer holds only the button;
            // otherwise the message sits 16.dp below it.
            uiState.message?.let { message ->

                Text(
                    text = message,
                    color = ColorTokens.statusText,
                    fontSize = 13.sp,
                    fontFamily = AppFontFamily.family,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }
        }

        val legalText = stringResource(R.string.welcome_legal_text_tv)
        val legalConstraints = remember { ConstrainBlocks.legalConstraints }

        Text(
            text = legalText,
            color = AppColors.textMuted,
            fontSize = 12.sp,
            fontFamily = AppFontFamily.family,
            textAlign = TextAlign.Center,
            modifier = ConstraintScope.constrainAs(Modifier, legalRef, legalConstraints)
                .alpha(legalAlpha.value)
        )

        if (!(previousHelpersHash == constraints.helpersHash)) {
            // SideEffect runs onComposed only after this composition is applied, and only on runs
            // where the helpers hash has changed.
            SideEffect(onComposed)
        }
    }

    // Runs the composable body with the composer and change flags handed in by the caller.
    override fun invoke(p1: Any?, p2: Any?) {
        // The change flags arrive as any Number and are converted to Int before the body is called
        // with the composer.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
    }
}
