/*
 * Gives two kinds of composable body one function type, (Composer, Int) -> Unit, chosen by which
 * constructor built the instance. Mode 0 forwards a modifier and two integers to a library call.
 * Mode 1 draws a dismissable dialog: a dimmed full screen, then a dark card with a faint accent
 * gradient, a title, a message and a button that runs the stored dismiss action. The private
 * primary constructor keeps mode and the type of target in step.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.brinefen.app.R

/**
 * target is typed Any so that both modes fit one field; each branch of invoke casts it back to
 * what its constructor stored.
 */
class TrafficRulesInfoDialogContent private constructor(
    private val mode: Int,
    private val titleRes: Int,
    private val messageRes: Int,
    private val target: Any
) : (Composer, Int) -> Unit {

    // Restart block for the library's cursor handle
    constructor(modifier: Modifier, first: Int, second: Int) : this(0, first, second, modifier)

    /**
     * Sets mode 1; the two integers are string resource ids, read with stringResource when the
     * dialog is drawn.
     */
    constructor(titleRes: Int, messageRes: Int, dismissAction: () -> Unit) : this(1, titleRes, messageRes, dismissAction)

    override fun invoke(composer: Composer, changed: Int) {
        // Only 0 and 1 can reach this point through the public constructors; any value other than
        // 0 shows the dialog.
        when (mode) {
            0 -> AndroidCursorHandle_androidKt.e(target as Modifier, titleRes, messageRes, composer, changed)
            else -> {
                // The cast is unchecked because function types are erased at run time; it holds
                // because only the dismiss-action constructor sets mode 1.
                @Suppress("UNCHECKED_CAST")
                val dismissAction = target as () -> Unit
                // The full-screen box at 85% black dims everything behind it and centers the card.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.85f)),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = SpacerHelper
                            .decorate(Modifier.padding(horizontal = 32.dp), 16.0f)
                            .roundedClip(16.dp)
                            .background(Color.Black)
                    ) {
                        // matchParentSize gives this layer the card's size, which the Column sets,
                        // without changing that size; because it is drawn first, it stays under
                        // the text.
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(
                                    Brush.verticalGradient(
                                        listOf(
                                            AppColors2.accent.copy(alpha = 0.03f),
                                            Color.Transparent,
                                            AppColors2.accent.copy(alpha = 0.02f)
                                        )
                                    )
                                )
                        )
                        // spacedBy puts 20 dp between the title, the message and the button, with
                        // no extra space above or below them.
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(20.dp),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(titleRes),
                                style = TextStyle(
                                    color = AppColors.textPrimary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = AppFonts.primary,
                                    textAlign = TextAlign.Center
                                )
                            )
                            Text(
                                text = stringResource(messageRes),
                                modifier = Modifier.fillMaxWidth(),
                                style = TextStyle(
                                    color = AppColors.textSecondary,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFonts.primary,
                                    textAlign = TextAlign.Start,
                                    lineHeight = 20.sp
                                )
                            )
                            // The button calls dismissAction directly, and nothing in this block
                            // hides the dialog on its own.
                            FogOutlineButton(
                                text = stringResource(R.string.traffic_rules_info_dismiss),
                                onClick = dismissAction
                            )
                        }
                    }
                }
            }
        }
    }
}
