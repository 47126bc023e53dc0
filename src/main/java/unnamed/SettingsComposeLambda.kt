/*
 * Packs four Compose lambdas into one three-argument function object, selected by kind, with three
 * captured values fixed at construction. Kinds 0 and 1 forward their captures and arguments to
 * carousel-shape and drag-handle helpers. Kind 2 composes a centered footer with logo, version and
 * links into a lazy item, and any higher kind composes a pairing panel that toggles between QR and
 * code views.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DragHandleKt
import androidx.compose.material3.DragHandleSizes
import androidx.compose.material3.Text
import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinefen.app.R

class SettingsComposeLambda(
	private val captured0: Any?,
	private val captured1: Any?,
	private val captured2: Any?,
	private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
		// Each branch casts the captures to the types it expects, so a kind paired with the wrong
		// captures fails with a ClassCastException.
		return when (kind) {
			0 -> CarouselItemScopeImpl.a(
				captured0 as CarouselItemScopeImpl,
				captured1 as Shape,
				captured2 as Density,
				arg1 as Path,
				arg2 as Size,
				arg3 as LayoutDirection
			)

			1 -> DragHandleKt.f(
				captured0 as DragHandleSizes,
				captured1 as State<*>,
				captured2 as MutableState<*>,
				arg1 as MeasureScope,
				arg2 as Measurable,
				arg3 as Constraints
			)

			// The footer's opacity follows alphaState, which is read again each time the column
			// recomposes.
			2 -> {
				val alphaState = captured0 as State<Float>
				val settings = captured1 as SettingsState
				val onEvent = captured2 as (Any?) -> Unit
				val content: @Composable LazyItemScope.() -> Unit = {
					verticalSpacer(48f, Modifier)
					Column(
						modifier = Modifier
							.fillMaxWidth()
							.alpha(alphaState.value),
						verticalArrangement = Arrangement.Top,
						horizontalAlignment = Alignment.CenterHorizontally
					) {
						Image(
							painter = painterResource(id = R.drawable.ic_hedgehog_small),
							contentDescription = stringResource(id = R.string.app_name),
							modifier = Modifier.size(28.dp)
						)
						verticalSpacer(4f, Modifier)
						Text(
							text = stringResource(
								id = R.string.app_version,
								settings.appVersion
							),
							color = AppColors.textSecondary.copy(alpha = 0.5f),
							fontSize = 11.sp,
							fontFamily = AppFontFamily.regular
						)
						Spacer(modifier = Modifier.height(4.dp))
						// Both callbacks wrap the same onEvent and differ only in their second
						// argument; keying remember on onEvent rebuilds them when a new handler
						// arrives and reuses them otherwise.
						linkText(
							remember(onEvent) { EventCallback(onEvent, 24) },
							remember(onEvent) { EventCallback(onEvent, 25) },
							null
						)
					}
				}
				// Composable content runs through its compiled (receiver, composer, changed) form.
				(content as (LazyItemScope, Composer, Int) -> Unit)(
					arg1 as LazyItemScope,
					arg2 as Composer,
					arg3 as Int
				)
				// The composable returns nothing, so the function object yields Unit.
				Unit
			}

			else -> {
				// The captures here are the code to show, a click handler for the code view and
				// the state that picks the view.
				val pairingCode = captured0 as String
				val onClick = captured1 as () -> Unit
				val showQr = captured2 as MutableState<Boolean>
				val content: @Composable AnimatedVisibilityScope.() -> Unit = {
					Column(
						modifier = Modifier.fillMaxWidth(),
						verticalArrangement = Arrangement.spacedBy(14.dp),
						horizontalAlignment = Alignment.CenterHorizontally
					) {
						// The callback is remembered without keys, so it keeps the showQr it saw
						// first for as long as this content stays composed.
						pairingModeSwitch(showQr.value, remember { StateUpdateCallback(showQr, 10) })
						// Reading showQr.value here makes a change of the switch recompose this
						// column and swap the QR view for the code view or back.
						if (showQr.value) {
							pairingQrContent(pairingCode)
						} else {
							pairingCodeContent(pairingCode, onClick)
						}
					}
				}
				// Composable content runs through its compiled (receiver, composer, changed) form.
				(content as (AnimatedVisibilityScope, Composer, Int) -> Unit)(
					arg1 as AnimatedVisibilityScope,
					arg2 as Composer,
					arg3 as Int
				)
				Unit
			}
		}
	}
}
