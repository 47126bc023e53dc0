/*
 * Implements one two-argument function whose behaviour is fixed at construction by an integer case
 * number, with 0 to 18 each taking their own branch and every other value falling through to a
 * final branch. Each branch casts the two captured values, and sometimes the call arguments, to
 * the types it expects. It then either builds Compose UI or passes them on to another function.
 * The three constructor values are the only state and none of them change after construction.
 * UI-building branches return Unit, and forwarding branches return whatever the callee returns.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.g
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.f
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.e
import androidx.compose.foundation.lazy.grid.f
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.foundation.lazy.layout.f
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.f
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.b
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.g
import androidx.compose.foundation.text.selection.l
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.b
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.b
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinefen.app.R
import com.brinefen.app.domain.model.AppUpdateState
import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel
import java.util.Locale
import kotlinx.serialization.KSerializer

/**
 * Two-argument function whose body is selected by [caseIndex]; [firstCaptured] and
 * [secondCaptured] hold the values captured by the selected body.
 */
@Suppress("UNCHECKED_CAST")
class ComposableDispatcher(val caseIndex: Int, val firstCaptured: Any?, val secondCaptured: Any?) : (Any?, Any?) -> Any? {

    /**
     * Cases 0, 15, 16, 17, 18 and the fallback read neither call argument, and case 10 reads only
     * arg1. If the captured values do not match the types a case casts to, that case throws
     * ClassCastException before doing any work.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (caseIndex) {
        0 -> {
            val viewModel = firstCaptured as AdvancedSettingsViewModel
            val state = secondCaptured as State<AdvancedSettingsUiState>
            // Lays out a label-and-switch row, a 6dp gap and then a description line, all at full
            // width and aligned to the start.
            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
                Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    // The label and switch sit at opposite ends of the row because of
                    // SpaceBetween, and both are centred vertically.
                    Text(
                        text = stringResource(R.string.advanced_settings_detailed_notifications),
                        color = TextColors.primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppTypography.fontFamily
                    )
                    // The value is read from the State inside composition, so this block
                    // recomposes whenever the detailed-notifications flag changes.
                    val s_ = state.value.detailedNotificationsEnabled
                    // Keying remember on the view model gives the switch the same callback
                    // instance across recompositions until the view model changes. The 2 is passed
                    // unchanged to ToggleCallback.
                    val onToggle = remember(viewModel) { ToggleCallback(viewModel, 2) }
                    Switch(
                        checked = s_,
                        onCheckedChange = onToggle as (Boolean) -> Unit,
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.Black,
                            checkedTrackColor = AccentColors.primary,
                            uncheckedThumbColor = TextColors.muted,
                            uncheckedTrackColor = Color(0xFF1A1A1A)
                        )
                    )
                }
                Spacer(Modifier.height(6.dp))
                // The description uses the secondary text colour at 12sp, which sets it below the
                // 15sp medium-weight label.
                Text(text = stringResource(R.string.advanced_settings_detailed_notifications_description), color = TextColors.secondary, fontSize = 12.sp, fontFamily = AppTypography.fontFamily)
            }
            Unit
        }

        1 -> {
            // Forwards both captured values and both arguments to f, with the arguments cast to
            // Float.
            f(firstCaptured as AnchoredDragScope, secondCaptured as AnchorSet, arg1 as Float, arg2 as Float)
        }

        2 -> {
            // Forwards to g a String, a composable lambda, and the Composer and Int from the call.
            g(firstCaptured as String, secondCaptured as (Composer, Int) -> Unit, arg1 as Composer, arg2 as Int)
        }

        3 -> {
            // Forwards to c a measure policy, a three-argument function, a subcompose scope and
            // constraints.
            c(firstCaptured as MeasurePolicy, secondCaptured as Function3<Any?, Any?, Any?, Any?>, arg1 as SubcomposeMeasureScope, arg2 as Constraints)
        }

        4 -> {
            // The second captured value is handed to ComposerImpl.c uncast.
            ComposerImpl.c(firstCaptured as MovableContent<Any?>, secondCaptured, arg1 as Composer, arg2 as Int)
        }

        5 -> {
            // arg2 is passed through uncast, while arg1 is cast to Int.
            b(firstCaptured as RememberManager, secondCaptured as SlotWriter, arg1 as Int, arg2)
        }

        6 -> {
            // Same forwarding pattern, with a context-menu data provider and session as the
            // captured pair.
            f(firstCaptured as TextContextMenuDataProvider, secondCaptured as TextContextMenuSession, arg1 as Composer, arg2 as Int)
        }

        7 -> {
            // Cases 7 and 8 differ in the callee and in whether a horizontal or a vertical
            // arrangement is captured.
            f(firstCaptured as GridCells, secondCaptured as Arrangement.Horizontal, arg1 as Density, arg2 as Constraints)
        }

        8 -> {
            e(firstCaptured as GridCells, secondCaptured as Arrangement.Vertical, arg1 as Density, arg2 as Constraints)
        }

        9 -> {
            // Forwards the item content factory and measure policy together with the subcompose
            // scope and constraints.
            f(firstCaptured as LazyLayoutItemContentFactory, secondCaptured as LazyLayoutMeasurePolicy, arg1 as SubcomposeMeasureScope, arg2 as Constraints)
        }

        10 -> {
            val onRatingSelected = firstCaptured as (Any?) -> Any?
            val fullRating = secondCaptured as MutableFloatState
            val pointerInputChange = arg1 as PointerInputChange
            // The change is consumed before the check below, so it is marked consumed even when no
            // rating is reported.
            pointerInputChange.consume()
            // The callback fires only while fullRating holds a positive value. With 0f, for
            // example, the press is swallowed and nothing is reported. The x position and
            // fullRating go into ratingToStars, and its result goes to the callback.
            if (fullRating.floatValue > 0f) onRatingSelected(ratingToStars(pointerInputChange.position.x, fullRating.floatValue))
            Unit
        }

        11 -> {
            // The argument order differs from case 2: here the composable lambda comes first and
            // the selection manager second.
            g(firstCaptured as (Composer, Int) -> Unit, secondCaptured as SelectionManager, arg1 as Composer, arg2 as Int)
        }

        12 -> {
            // arg2 is passed through uncast, as in case 5.
            b(firstCaptured as KSerializer<Any?>, secondCaptured as SaverConfiguration, arg1 as SaverScope, arg2)
        }

        13 -> {
            val manager = firstCaptured as TextFieldSelectionManager
            val launchScope = secondCaptured as MenuLaunchScope
            val scope = arg1 as TextContextMenuBuilderScope
            // The arguments reach l in swapped order: arg2, the Context, comes before arg1, the
            // builder scope.
            l(manager, launchScope, arg2 as Context, scope)
        }

        14 -> {
            val selectionState = firstCaptured as TextFieldSelectionState
            val launchScope = secondCaptured as MenuLaunchScope
            val scope = arg1 as TextContextMenuBuilderScope
            // Same swapped order as case 13, but for the newer selection state type.
            b(selectionState, launchScope, arg2 as Context, scope)
        }

        15 -> {
            // Only the colour scheme comes from the capture. Typography is always the app's own,
            // and the wrapped content renders inside this theme.
            MaterialTheme(
                colorScheme = firstCaptured as ColorScheme,
                typography = AppTypography.typography,
                content = secondCaptured as @Composable () -> Unit
            )
            Unit
        }

        16 -> {
            val viewModel = firstCaptured as TrafficRulesViewModel
            val s = secondCaptured as String
            // A 64dp bar with 16dp side padding. The Box stacks its three children and places them
            // using start, centre and end alignment.
            Box(Modifier.fillMaxWidth().height(64.dp).padding(horizontal = 16.dp)) {
                // Each button's callback is remembered separately under the view model key. The
                // two instances differ only in the codes 5 and 6.
                val onStartClick = remember(viewModel) { ClickCallback(viewModel, 5) }
                IconButton(onClick = onStartClick as () -> Unit, modifier = Modifier.align(Alignment.CenterStart), content = TrafficRulesIcons.startIcon)
                // Locale.ROOT makes the uppercased title the same whatever the device locale, so
                // for example a Turkish locale does not change how "i" is uppercased.
                Text(text = s.uppercase(Locale.ROOT), modifier = Modifier.align(Alignment.Center), color = TextColors.primary, style = AppTypography.titleStyle)
                val onEndClick = remember(viewModel) { ClickCallback(viewModel, 6) }
                IconButton(onClick = onEndClick as () -> Unit, modifier = Modifier.align(Alignment.CenterEnd), content = TrafficRulesIcons.endIcon)
            }
            Unit
        }

        17 -> {
            // When the state carries no message, the body falls back to the default force-update
            // text. The version line is formatted from the current and minimum versions.
            val state = firstCaptured as AppUpdateState.ForceUpdate
            // The retry callback is wrapped with code 7 into the dialog's actions slot, which is
            // kept stable by its fixed key.
            val onRetryCheck = secondCaptured as (Any?) -> Any?
            updateDialogContent(
                UpdateDialogIcons.forceIcon,
                AccentColors.warning,
                0.01f,
                stringResource(R.string.update_force_title),
                state.message ?: stringResource(R.string.update_force_message),
                stringResource(R.string.update_force_version_info, state.currentVersion, state.minVersion),
                rememberComposableLambda(-773890346, true, DialogActionsContent(onRetryCheck, 7))
            )
            Unit
        }

        18 -> {
            // The content follows the forced branch, but with the soft icon, the primary accent,
            // 0.015f instead of 0.01f, and the new version in place of the minimum.
            val state = firstCaptured as AppUpdateState.SoftUpdate
            // The update callback is wrapped with code 6 rather than 7 and sent to the same
            // actions slot.
            val onUpdate = secondCaptured as (Any?) -> Any?
            updateDialogContent(
                UpdateDialogIcons.softIcon,
                AccentColors.primary,
                0.015f,
                stringResource(R.string.update_soft_title),
                state.message ?: stringResource(R.string.update_soft_message),
                stringResource(R.string.update_soft_version_info, state.currentVersion, state.newVersion),
                rememberComposableLambda(-671754210, true, DialogActionsContent(onUpdate, 6))
            )
            Unit
        }

        else -> {
            // Any index outside 0 to 18, negative ones included, ends up here. A mismatched index
            // therefore shows up as a cast failure in this branch.
            val windowAdaptiveInfo = firstCaptured as WindowSizeClass
            val content = secondCaptured as (Any?, Any?) -> Any?
            provideWindowSizeClassLocal(windowAdaptiveInfo, rememberComposableLambda(-1681784188, true, WrappedContentLambda(3, content)))
            Unit
        }
    }
}
