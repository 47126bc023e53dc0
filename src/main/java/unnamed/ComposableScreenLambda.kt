/*
 * Packs several three-argument callbacks into one class: invoke runs the body picked by kind,
 * casting the captured first and second values and the call arguments p1 to p3 to the types that
 * body needs. Kinds 0 and 1 are screen bodies that take padding, a composer and change flags. Kind
 * 0 draws a background and a lazy list inside a box layout node. Kind 1 draws a background, then a
 * column of settings sections with an optional dialog and an optional confirm dialog. Every other
 * kind forwards to a library function and returns its result.
 */
package unnamed

import android.text.Spannable
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.`TabRowKt$ScrollableTabRowImpl$1$scope$1$1`
import androidx.compose.material3.`TabRowKt$TabRowImpl$1$scope$1$1`
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel

// Several three-argument lambdas share this class; kind selects the body.
class ComposableScreenLambda : Func3 {
    /**
     * Fixed at construction; invoke matches it against 0 to 7, and any other value, negative ones
     * included, falls to the last branch.
     */
    @JvmField
    val kind: Int

    /**
     * first and second are the two captured values that each branch casts back to its own types; a
     * kind built with values of other types fails with ClassCastException on the first invoke, not
     * at construction.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds the kind 1 body: the view model goes into second and the state into first, the
     * reverse of the argument order, because kind 1 reads them back from those fields.
     */
    constructor(viewModel: AdvancedSettingsViewModel, state: State<*>) {
        kind = 1
        second = viewModel
        first = state
    }

    /**
     * Returns unit for kinds 0 and 1, which emit UI into the composer passed as p2; every other
     * kind returns whatever its delegate returns.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        val second = this.second
        val first = this.first
        when (kind) {
            0 -> {
                val state = first as State<*>
                val state1 = second as State<*>
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                var intValue = p3 as Int
                // The bits under mask 6 say what the caller already knows about values; when they
                // are zero the composer is asked, and 4 (changed) or 2 (same) is recorded.
                // Example: p3 = 0 with unchanged padding gives intValue = 2.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composer.changed(values)) 4 else 2
                }
                // The body is skipped only when the bits under 0x13 equal exactly 18 and the
                // composer allows skipping. With intValue = 2 from the example, 2 and 0x13 is 2,
                // not 18, so the body runs. Bit 0 is handed through as the second argument.
                if (composer.shouldExecute((intValue and 0x13) != 18, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            239762776, intValue, -1,
                            "com.brinefen.app.presentation.feature.about.AboutScreen.<anonymous> (AboutScreen.kt:126)"
                        )
                    }
                    val companion = Modifier.Companion
                    val modifier = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
                    val companion1 = Alignment.Companion
                    // A top-start box that does not propagate minimum constraints holds both the
                    // background and the list, so the list is laid out over the background in one
                    // layout node.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(companion1.getTopStart(), false)
                    val hashCode = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                    val companion2 = ComposeUiNode.Companion
                    val constructor = companion2.getConstructor()
                    // A composer without an applier cannot create layout nodes, so this is checked
                    // before the node group opens.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // On first composition a new node is created, and on later passes the existing
                    // one is reused; the matching endNode below must run on every executed path to
                    // close this group.
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    // Measure policy, composition locals, key hash and modifier are written
                    // through the updater, so a reused node picks up the current values.
                    ComposeNodeHelpers.setPolicyAndLocals(companion2, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl(composer1, modifier1, ComposeNodeHelpers.setKeyHash(companion2, composer1, hashCode, composer1))
                    // Emitted as the box's first child, so it lies under the list that follows.
                    ScreenBackground.Background(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), true, false, composer, 54, 4)
                    // The incoming padding values are applied first, then 24 dp of horizontal
                    // padding on top of them; vertical padding keeps its default.
                    val modifier2 = PaddingKt.`padding_VpY3zN4$default`(
                        PaddingKt.padding(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), values),
                        Dp.constructor_impl(24.0f), 0.0f, 2, null
                    )
                    val centerHorizontally = companion1.getCenterHorizontally()
                    val vertical = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(0.0f))
                    // The list content is rebuilt only when either state compares different from
                    // the last composition, or on first composition, when the slot still holds the
                    // Empty sentinel; otherwise the remembered instance is passed again.
                    val changed = composer.changed(state) or composer.changed(state1)
                    var listContent = composer.rememberedValue()
                    if (changed || listContent === Composer.Companion.getEmpty()) {
                        listContent = StateListContent(state, state1, 0)
                        composer.updateRememberedValue(listContent)
                    }
                    // Only the modifier, vertical arrangement, horizontal alignment and content
                    // are supplied; the other parameters take their defaults.
                    LazyDslKt.LazyColumn(
                        modifier2, null, null, false, vertical, centerHorizontally, null, false,
                        null, listContent as Func1, composer, 221184, 462
                    )
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping leaves the previous output in place and still returns unit, just as
                    // the executed path does.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val model = second as AdvancedSettingsViewModel
                val state = first as State<*>
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                var intValue = p3 as Int
                // Same change-bit handling as kind 0, applied to the padding passed to the
                // settings screen.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composer.changed(values)) 4 else 2
                }
                if (composer.shouldExecute((intValue and 0x13) != 18, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1751188736, intValue, -1,
                            "com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsScreen.<anonymous> (AdvancedSettingsScreen.kt:120)"
                        )
                    }
                    val companion = Modifier.Companion
                    // Unlike kind 0, the background is emitted before the column node opens, so it
                    // is a sibling of the column rather than a child of a box.
                    ScreenBackground.Background(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), true, false, composer, 438, 0)
                    val modifier = PaddingKt.`padding_VpY3zN4$default`(
                        PaddingKt.padding(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), values),
                        Dp.constructor_impl(24.0f), 0.0f, 2, null
                    )
                    val centerHorizontally = Alignment.Companion.getCenterHorizontally()
                    // Children are stacked from the top and centred horizontally.
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48)
                    val hashCode = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                    val companion1 = ComposeUiNode.Companion
                    val constructor = companion1.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    ComposeNodeHelpers.setPolicyAndLocals(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl(composer1, modifier1, ComposeNodeHelpers.setKeyHash(companion1, composer1, hashCode, composer1))
                    // One 16 dp spacer sits above the first section and another separates the two
                    // sections.
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(16.0f)), composer, 6)
                    // Each section's content lambda is remembered under its own key, so its
                    // identity survives recomposition; the first reads both the model and the
                    // state, the second only the model.
                    SettingsSection.Section(
                        null, 0.0f, 0.0f,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1965081438, true, SettingsStateLambda(0, model, state), composer, 54
                        ),
                        composer, 3072, 7
                    )
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(16.0f)), composer, 6)
                    SettingsSection.Section(
                        null, 0.0f, 0.0f,
                        ComposableLambdaKt.rememberComposableLambda(
                            2016593945, true, SettingsModelLambda(model, 1), composer, 54
                        ),
                        composer, 3072, 7
                    )
                    // The state is read again at each decision point instead of once, so each
                    // check sees the value current at that point of this composition.
                    val dialog = (state.getValue() as AdvancedSettingsState).dialog
                    // Any dialog value other than NoSettingsDialog shows the dialog view with the
                    // current dialog text.
                    if (!Equality.areEqual(dialog, NoSettingsDialog.INSTANCE)) {
                        // Both branches open and close a replace group with distinct keys, so
                        // switching between shown and hidden replaces only that group and keeps
                        // the slots after it aligned.
                        composer.startReplaceGroup(-939204555)
                        val dialogText = (state.getValue() as AdvancedSettingsState).dialogText
                        // The three callbacks sit in consecutive remembered slots, so the order of
                        // these rememberedValue calls must stay fixed. Each callback is rebuilt
                        // only when the model instance changes or its slot is still empty.
                        val changedInstance = composer.changedInstance(model)
                        var onTextChange = composer.rememberedValue()
                        if (changedInstance || onTextChange === Composer.Companion.getEmpty()) {
                            onTextChange = SettingsModelLambda(model, 2)
                            composer.updateRememberedValue(onTextChange)
                        }
                        val textChange = onTextChange as Func2
                        val changedInstance1 = composer.changedInstance(model)
                        var onConfirm = composer.rememberedValue()
                        if (changedInstance1 || onConfirm === Composer.Companion.getEmpty()) {
                            onConfirm = SettingsModelAction(model, 2)
                            composer.updateRememberedValue(onConfirm)
                        }
                        val confirm = onConfirm as Func0
                        val changedInstance2 = composer.changedInstance(model)
                        var onDismiss = composer.rememberedValue()
                        if (changedInstance2 || onDismiss === Composer.Companion.getEmpty()) {
                            onDismiss = SettingsModelAction(model, 3)
                            composer.updateRememberedValue(onDismiss)
                        }
                        SettingsDialogView.Show(dialog, dialogText, textChange, confirm, onDismiss as Func0, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-938659668)
                        composer.endReplaceGroup()
                    }
                    // This check is independent of the dialog check above, so the settings dialog
                    // and the confirm dialog can both be composed in the same pass.
                    if ((state.getValue() as AdvancedSettingsState).isConfirmVisible) {
                        composer.startReplaceGroup(-938581114)
                        val changedInstance = composer.changedInstance(model)
                        var onClose = composer.rememberedValue()
                        if (changedInstance || onClose === Composer.Companion.getEmpty()) {
                            onClose = SettingsModelAction(model, 4)
                            composer.updateRememberedValue(onClose)
                        }
                        ConfirmDialog.Show(onClose as Func0, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-938421588)
                        composer.endReplaceGroup()
                    }
                    // Closes the column node opened above; it comes after both dialog groups, so
                    // those groups are composed inside the column's node group.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kinds 2 to 7 and the final branch pass the captured pair, followed by the three call
            // arguments in that order, and return the callee's result unchanged.
            2 -> return ContextMenuUiKt.e(
                first as Func1, second as ContextMenuColors, p1 as ColumnScope, p2 as Composer, p3 as Int
            )
            3 -> return IndicationKt.b(
                first as Indication, second as InteractionSource, p1 as Modifier, p2 as Composer, p3 as Int
            )
            4 -> return SearchBarKt.m(
                first as Density, second as Animatable, p1 as Path, p2 as Size, p3 as LayoutDirection
            )
            5 -> return SpannableExtensions_androidKt.a(
                first as Spannable, second as Func4, p1 as SpanStyle, p2 as Int, p3 as Int
            )
            6 -> return `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`.a(
                first as Func4,
                second as `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`, p1 as MeasureScope, p2 as Measurable,
                p3 as Constraints
            )
            7 -> return `TabRowKt$TabRowImpl$1$scope$1$1`.a(
                first as Func4, second as `TabRowKt$TabRowImpl$1$scope$1$1`, p1 as MeasureScope,
                p2 as Measurable, p3 as Constraints
            )
            else -> return TextFieldPressGestureFilterKt.b(
                first as Func1, second as MutableInteractionSource, p1 as Modifier, p2 as Composer, p3 as Int
            )
        }
    }
}
