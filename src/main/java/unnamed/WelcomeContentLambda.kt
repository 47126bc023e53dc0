/*
 * Builds composable content as an object that can be invoked like a compiled composable lambda,
 * with an argument, a Composer and a changed mask. In scaffold mode it stacks a full-screen fog
 * overlay beneath a padded, top-centred BoxWithConstraints. That box's content comes from a second
 * instance in mode 0. The mode 0 instance caps the width, derives a panel width from the available
 * height, and passes the shared text states, UI state, action callback and sweep flags to
 * ReportProblemDialog.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Both content lambdas are created on every instance, and mode only picks which one invoke runs.
 * Any mode other than 0 selects the scaffold content.
 */
class WelcomeContentLambda(
    private val contentMaxWidth: Dp,
    private val titleState: State<String>,
    private val bodyState: State<String>,
    private val confirmLabelState: State<String>,
    private val uiState: WelcomeUiState,
    private val onAction: (WelcomeAction) -> Unit,
    private val sweepState: State<Boolean>,
    private val enterSweepState: State<Boolean>,
    private val mode: Int
) : Function3<Any, Composer, Int, Unit> {

    // Mode 0: width-capped constraint layout placed inside the BoxWithConstraints.
    val constrainedContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        val panelWidth = (maxHeight * 0.03f).coerceIn(
            12.dp,
            20.dp
        )
        ConstraintLayout(
            modifier = Modifier
                .widthIn(max = contentMaxWidth)
                .fillMaxSize()
        ) {
            // panelWidth is 3% of maxHeight clamped to 12–20 dp. A maxHeight of 500 dp gives 15
            // dp, 800 dp gives 24 and clamps to 20 dp, and 300 dp gives 9 and rises to 12 dp.
            ReportProblemDialog(
                title = titleState,
                panelWidth = panelWidth,
                body = bodyState,
                confirmLabel = confirmLabelState,
                uiState = uiState,
                onAction = onAction,
                sweep = sweepState,
                enterSweep = enterSweepState
            )
        }
    }

    // Mode 1: scaffold body with the fog overlay and the padded BoxWithConstraints.
    val scaffoldContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Box draws its children in order, so the overlay placed first sits under the padded
            // content.
            FullScreenFogOverlay(
                modifier = Modifier.fillMaxSize(),
                visible = true
            )

            // The scaffold padding is applied here, before the mode 0 content adds its own width
            // cap. Every field is copied into the nested instance, so both modes render the same
            // states and callback.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.TopCenter,
                content = WelcomeContentLambda(
                    contentMaxWidth = contentMaxWidth,
                    titleState = titleState,
                    bodyState = bodyState,
                    confirmLabelState = confirmLabelState,
                    uiState = uiState,
                    onAction = onAction,
                    sweepState = sweepState,
                    enterSweepState = enterSweepState,
                    mode = 0
                ).constrainedContent
            )
        }
    }

    // Composable lambdas are invoked through their compiled (argument, Composer, changed) form.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any,
        p2: Composer,
        p3: Int
    ) {
        when (mode) {
            // Mode 0 requires p1 to be the BoxWithConstraintsScope, and the else branch requires
            // PaddingValues. Passing the other type throws a ClassCastException at the cast.
            0 -> (constrainedContent as (BoxWithConstraintsScope, Composer, Int) -> Unit)(
                p1 as BoxWithConstraintsScope,
                p2,
                p3
            )

            else -> (scaffoldContent as (PaddingValues, Composer, Int) -> Unit)(
                p1 as PaddingValues,
                p2,
                p3
            )
        }
    }
}
