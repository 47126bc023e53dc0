/*
 * Routes one three-argument call to one of twenty-one targets, picked by the integer tag given at
 * construction, after casting the untyped arguments to the types that target expects. Five targets
 * are private composable lambdas declared here: two lazy-list bottom spacers, two update-button
 * labels and a focus-driven scale modifier. The rest are library members grouped by argument
 * shape, such as measure triples, composable-content triples and inset triples. Callers must pass
 * arguments in the order and types their tag expects, or the cast throws ClassCastException before
 * any target runs.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.contextmenu.`ComposableSingletons$ContextMenuUiKt`
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.gestures.DragGestureDetectorKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsConnection_androidKt
import androidx.compose.foundation.layout.WindowInsetsSizeKt
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.foundation.text.`ComposableSingletons$BasicTextFieldKt`
import androidx.compose.foundation.text.`ComposableSingletons$CoreTextFieldKt`
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.Operation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinefen.app.R

/**
 * Padding comes first and height second, so the spacer is the navigation-bar inset plus 24dp tall;
 * with a 48dp inset it occupies 72dp.
 */
private val aboutBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.navigationBarsPadding().height(24.dp))
}

/**
 * Same body as aboutBottomSpacer, but kept as its own value and reached by tag 11 instead of tag
 * 4.
 */
private val settingsBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.navigationBarsPadding().height(24.dp))
}

/**
 * Sets colour, size, weight and font through one TextStyle, and the label's text comes from string
 * resources.
 */
private val updateLaterButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.update_button_later),
        style = TextStyle(
            color = Palette.laterButtonText,
            fontSize = 12.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
            fontFamily = AppFonts.main
        )
    )
}

/**
 * Unlike the later-button label, it passes colour, size and font as separate arguments and leaves
 * the weight at Text's default.
 */
private val updateCloseAppButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.update_button_close_app),
        color = Palette.closeButtonText,
        fontSize = 12.sp,
        fontFamily = AppFonts.main
    )
}

/**
 * The remembered focus flag drives an animated scale of 1.0 or 1.1 over 200ms, so a focused item
 * grows by 10% and shrinks back on blur; it uses remember and so must run during composition,
 * which tag 17 supplies through the Composer.
 */
private val tvFocusScale: @Composable Modifier.() -> Modifier = {
    var isFocused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.1f else 1.0f,
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 200),
        label = "focus_scale"
    )
    this
        .onFocusChanged { isFocused = it.isFocused }
        .scale(scale)
}

/**
 * The tag is fixed for the object's lifetime, so each dispatch target needs its own instance.
 */
class ComposeSwitchFunction(val tag: Int) : (Any?, Any?, Any?) -> Any? {
    // Composable lambdas are compiled to functions that also take the Composer and the changed flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (tag) {
            // Tags 0, 1, 3 and 16 share the layout-measure argument shape of scope, child and
            // constraints.
            0 -> AccessibilityUtilKt.f(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            1 -> AccessibilityUtilKt.d(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            // Here the third argument is the changed-flags Int, and the Composer is the second.
            2 -> AndroidCursorHandle_androidKt.c(p1 as Modifier, p2 as Composer, p3 as Int)
            3 -> BadgeKt.c(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            // The cast to Function3 lets this untyped call pass the Composer and flags explicitly,
            // since the lambda's declared type hides those parameters.
            4 -> (aboutBottomSpacer as Function3<LazyItemScope, Composer, Int, Unit>)(
                p1 as LazyItemScope, p2 as Composer, p3 as Int
            )
            // Tags 5 to 8 and 10 all take a composable content lambda, then the Composer and
            // flags.
            5 -> `ComposableSingletons$BasicTextFieldKt`.c(
                p1 as Function2<Composer, Int, Unit>, p2 as Composer, p3 as Int
            )
            6 -> `ComposableSingletons$BasicTextFieldKt`.d(
                p1 as Function2<Composer, Int, Unit>, p2 as Composer, p3 as Int
            )
            7 -> `ComposableSingletons$BasicTextFieldKt`.a(
                p1 as Function2<Composer, Int, Unit>, p2 as Composer, p3 as Int
            )
            8 -> `ComposableSingletons$BasicTextFieldKt`.b(
                p1 as Function2<Composer, Int, Unit>, p2 as Composer, p3 as Int
            )
            9 -> `ComposableSingletons$ContextMenuUiKt`.a(p1 as ContextMenuColors, p2 as Composer, p3 as Int)
            10 -> `ComposableSingletons$CoreTextFieldKt`.a(
                p1 as Function2<Composer, Int, Unit>, p2 as Composer, p3 as Int
            )
            11 -> (settingsBottomSpacer as Function3<LazyItemScope, Composer, Int, Unit>)(
                p1 as LazyItemScope, p2 as Composer, p3 as Int
            )
            12 -> (updateLaterButtonContent as Function3<RowScope, Composer, Int, Unit>)(
                p1 as RowScope, p2 as Composer, p3 as Int
            )
            13 -> (updateCloseAppButtonContent as Function3<RowScope, Composer, Int, Unit>)(
                p1 as RowScope, p2 as Composer, p3 as Int
            )
            // Receives two pointer changes and an Offset in that order.
            14 -> DragGestureDetectorKt.p(p1 as PointerInputChange, p2 as PointerInputChange, p3 as Offset)
            // Receives the applier, slot writer and remember manager, each cast to its own type.
            15 -> Operation.TestOperation.a(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
            16 -> SliderDefaults.b(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            17 -> (tvFocusScale as Function3<Modifier, Composer, Int, Modifier>)(
                p1 as Modifier, p2 as Composer, p3 as Int
            )
            18 -> WindowInsetsConnection_androidKt.b(p1 as Modifier, p2 as Composer, p3 as Int)
            // Any tag outside 0 to 19, negative values and 20 included, falls through to the else
            // branch with the same inset, direction and density arguments as tag 19.
            19 -> WindowInsetsSizeKt.d(p1 as WindowInsets, p2 as LayoutDirection, p3 as Density)
            else -> WindowInsetsSizeKt.a(p1 as WindowInsets, p2 as LayoutDirection, p3 as Density)
        }
    }
}
