/*
 * Acts as one two-argument function object whose integer kind picks which of several unrelated
 * bodies runs, using three captured values stored when it is built. Most kinds are composable
 * bodies: they read a Composer and a change mask from the call arguments, and either emit UI nodes
 * or skip to the end of their group. Examples are a header bar with a title and back button, a
 * confirmation dialog card, a settings list and an app row. Other kinds are not composable: they
 * pass the captured values and call arguments on to other functions, or start a transition seek.
 * Nothing is shared between kinds except the three captured slots, and each call reads them but
 * never writes them.
 */
package unnamed

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt

import com.brinefen.app.R
import com.brinefen.app.domain.model.Subscription

import java.util.Locale

/**
 * A single class serves many call sites, telling them apart by kind. Each branch casts the
 * captured slots and both call arguments to the types it expects. Building an instance with a kind
 * whose slot types do not match therefore fails with a ClassCastException only when it is invoked,
 * not when it is built.
 */
@Suppress("UNCHECKED_CAST")
class ComposeScreenLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. The values 0 through 10 have their own branches, and every
     * other value, negatives included, falls into the app-row branch at the end.
     */
    @JvmField
    val kind: Int

    /**
     * The three slots mean something different for each kind. In kind 0, for example, first is an
     * alpha State, second is the back callback and third is the edit-mode MutableState. The casts
     * at the top of each branch are the only record of what each slot holds.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        // Both constructors fill the same four fields. The only difference between them is which
        // argument lands in second and which in third.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    // The function argument goes to the second slot, the plain one to the third
    constructor(first: Any?, third: Any?, function: Function3<*, *, *, *>, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = function
    }

    /**
     * v1 and v2 change meaning by kind. For composable kinds they are the Composer and its change
     * mask. Kinds 3 and 4 take a Density and Constraints, kind 6 takes a Float progress and
     * ignores v2, and kind 9 takes a pointer change and an Offset. The composable branches return
     * Unit, while the delegating branches return whatever the called function returns.
     */
    override fun invoke(v1: Any?, v2: Any?): Any? = when (kind) {
        // Header bar: a 64 dp tall, full-width Box faded by a State value. It holds an uppercased
        // centered title and an IconButton aligned to the end.
        0 -> {
            val state = first as State<*>
            val onBack = second as Function0<Unit>
            val editState = third as MutableState<*>
            val composer = v1 as Composer
            val changed = v2 as Int

            // The low bits of the change mask decide whether this body runs. If the arguments are
            // not reported as unchanged (bits other than 2) or the force bit is set, the body
            // runs. Otherwise the else branch skips the group and the UI emitted last time is
            // kept.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // Tracing is only opened when a trace is in progress, and the matching
                // traceEventEnd is guarded by the same check. Start and end therefore stay paired.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1346079667,
                        changed,
                        -1,
                        "com.brinefen.app.presentation.feature.about.AboutScreen.<anonymous> (AboutScreen.kt:85)",
                    )
                }

                val companion = Modifier.Companion
                // The order of the calls matters. The width is filled first, the height is fixed
                // at 64 dp, and then 16 dp of horizontal padding is added, with vertical padding
                // left at its default. Alpha wraps all of it, so with a state value of 0.5 the
                // whole bar, including the padding area's content, draws at half opacity. The
                // state value must be a Number, or the cast throws.
                val modifier = AlphaKt.alpha(
                    PaddingKt.`padding_VpY3zN4$default`(
                        SizeKt.height_3ABfNKs(SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null), Dp.constructor_impl(64.0f)),
                        Dp.constructor_impl(16.0f),
                        0.0f,
                        2,
                        null,
                    ),
                    (state.value as Number).toFloat(),
                )
                val alignment = Alignment.Companion
                // The Box places children at the top start unless a child sets its own alignment.
                // Both children below use align, so they land at the center and at the center end.
                val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                val node = ComposeUiNode.Companion
                val constructor = node.Constructor
                // Emitting a node with no applier is an error path. The check runs before any node
                // is started.
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                // When the composition is inserting, a fresh layout node is created. On
                // recomposition the existing node is reused. Every startReusableNode here must be
                // closed by exactly one endNode, or the slot table goes out of step.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // The measure policy, composition locals, key hash and materialized modifier are
                // written into the current node. This must happen after the node is created or
                // reused and before any child is emitted.
                val updater = Updater.constructor_impl(composer)
                ComposeNodeHelpers.setPolicyAndLocals(node, updater, policy, updater, currentCompositionLocalMap)
                Updater.set_impl(updater, materialized, ComposeNodeHelpers.setKeyHash(node, updater, hashCode, updater))
                val scope: BoxScope = BoxScopeInstance
                // Uppercasing with Locale.ROOT avoids language-specific case rules, such as the
                // Turkish dotted and dotless i, so the title looks the same under every device
                // language.
                val title = StringResources_androidKt.stringResource(R.string.about_title, composer, 0)
                    .uppercase(Locale.ROOT)
                val style: TextStyle = AppFontFamily.titleStyle
                val color = AppColors.textPrimary
                TextKt.Text_Nvy7gAk(
                    title, scope.align(companion, alignment.Center), color, null, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 384, 12582912,
                    131064,
                )
                // The button is enabled or disabled from the edit-mode state read during this
                // composition. A change to that state recomposes this body.
                val enabled = editState.value as Boolean
                val buttonModifier = scope.align(companion, alignment.CenterEnd)
                // The click handler is remembered in the next slot. It is rebuilt only on first
                // composition (when the slot still holds Composer.Empty) or when onBack is
                // reported as changed, so unchanged callbacks keep the same lambda instance across
                // recompositions.
                val onBackChanged = composer.changed(onBack)
                var onClick = composer.rememberedValue()
                if (onBackChanged || onClick === Composer.Empty) {
                    onClick = BackClickLambda(onBack, editState, 0)
                    composer.updateRememberedValue(onClick)
                }
                IconButtonKt.IconButton(
                    onClick as Function0<Unit>, buttonModifier, enabled, null, null, null, AboutIcons.content, composer,
                    1572864, 56,
                )
                // This closes the Box node opened above, after both of its children.
                composer.endNode()

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // Skipping keeps the previously emitted title and button as they were, without
                // reading the state values again.
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Pure delegation. Note that the MutableState in third is passed before the function in
        // second, so the argument order differs from the slot order.
        1 -> AndroidTextContextMenuToolbarProvider_androidKt.e(
            first as Modifier,
            third as MutableState<*>,
            second as Function2<*, *, *>,
            v1 as Composer,
            v2 as Int,
        )

        // Pure delegation, with the slots passed in order and the Composer and mask taken from the
        // call.
        2 -> ContextMenuUiKt.a(first as Modifier, second as ContextMenuColors, third as Function1<*, *>, v1 as Composer, v2 as Int)

        // This branch is not composable: v1 and v2 are a Density and Constraints. It differs from
        // kind 4 only in taking a horizontal arrangement in third.
        3 -> LazyStaggeredGridDslKt.d(
            first as PaddingValues,
            second as StaggeredGridCells,
            third as Arrangement.Horizontal,
            v1 as Density,
            v2 as Constraints,
        )

        // This is the vertical counterpart of kind 3, with the same padding and cells slots and
        // Arrangement.Vertical in third.
        4 -> LazyStaggeredGridDslKt.e(
            first as PaddingValues,
            second as StaggeredGridCells,
            third as Arrangement.Vertical,
            v1 as Density,
            v2 as Constraints,
        )

        // Expired-content section: centered secondary-color text, a 16 spacer, then an action card
        // whose click goes to the captured callback.
        5 -> {
            val title = first as String
            val onClick = second as Function0<Unit>
            val expiredLayout = third as ExpiredLayoutDimens
            val composer = v1 as Composer
            val changed = v2 as Int

            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -2018516574,
                        changed,
                        -1,
                        "com.brinefen.app.presentation.feature.main.ExpiredContentSection.<anonymous> (MainScreen.kt:472)",
                    )
                }

                val color = AppColors.textSecondary
                val fontFamily: FontFamily = AppFontFamily.fontFamily
                val normal = FontWeight.Normal
                // The text uses 14 sp type with a 20 sp line height, so wrapped lines leave 6 sp
                // of extra leading. The text is centered across lines.
                val fontSize = TextUnitKt.getSp(14)
                val lineHeight = TextUnitKt.getSp(20)
                TextKt.Text_Nvy7gAk(
                    title, null, color, null, fontSize, null, normal, fontFamily, 0L, null,
                    TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), lineHeight, 0, false, 0, 0, null,
                    null, composer, 14180736, 48, 258858,
                )
                val companion = Modifier.Companion
                // The spacer comes between the message and the card, so the card sits 16 units
                // below the last text line.
                ComposeUtils.verticalSpace(16.0f, companion, composer, 6)
                // Only the maximum width is set from the layout dimensions, and the minimum keeps
                // its default. A maxWidth of 400 on a 360 wide screen still gives at most 360,
                // while on a wider screen the card stops at 400.
                ExpiredActionCardKt.ExpiredActionCard(
                    StringResources_androidKt.stringResource(R.string.expired_action_pay_title, composer, 0),
                    StringResources_androidKt.stringResource(R.string.expired_action_pay_subtitle, composer, 0),
                    onClick,
                    SizeKt.`widthIn_VpY3zN4$default`(companion, 0.0f, expiredLayout.maxWidth, 1, null),
                    composer,
                    0,
                )

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // This branch is not composable: v1 is the seek progress as a Float, and v2 is never read.
        // It hands a SeekTransitionBlock built from the progress, the transition state and its
        // target to Launcher.launch with the captured scope, then returns Unit at once without
        // waiting.
        6 -> {
            val scope = first as LaunchScope
            val transition = second as SeekableTransitionState<*>
            val target = third as TransitionTarget
            val progress = v1 as Float
            Launcher.launch(scope, null, null, SeekTransitionBlock(progress, transition, target, null), 3)
            Unit
        }

        // Settings header: it has the same layout as kind 0 (64 height, 16 horizontal padding,
        // alpha from a State, centered title and end-aligned IconButton). It uses the settings
        // title, SettingsBackClick and the arrow icon, and here onBack is a one-argument function
        // rather than a no-argument one.
        7 -> {
            val state = first as State<*>
            val onBack = second as Function1<*, *>
            val editState = third as MutableState<*>
            val composer = v1 as Composer
            val changed = v2 as Int

            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1893361271,
                        changed,
                        -1,
                        "com.brinefen.app.presentation.feature.settings.SettingsScreenContent.<anonymous> (SettingsScreen.kt:283)",
                    )
                }

                val companion = Modifier.Companion
                val modifier = AlphaKt.alpha(
                    PaddingKt.`padding_VpY3zN4$default`(
                        SizeKt.height_3ABfNKs(SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null), Dp.constructor_impl(64.0f)),
                        Dp.constructor_impl(16.0f),
                        0.0f,
                        2,
                        null,
                    ),
                    (state.value as Number).toFloat(),
                )
                val alignment = Alignment.Companion
                val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                val node = ComposeUiNode.Companion
                val constructor = node.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val updater = Updater.constructor_impl(composer)
                ComposeNodeHelpers.setPolicyAndLocals(node, updater, policy, updater, currentCompositionLocalMap)
                Updater.set_impl(updater, materialized, ComposeNodeHelpers.setKeyHash(node, updater, hashCode, updater))
                val scope: BoxScope = BoxScopeInstance
                // The title is uppercased with Locale.ROOT for the same reason as in kind 0, so
                // that case rules do not depend on the device language.
                val title = StringResources_androidKt.stringResource(R.string.settings_title, composer, 0)
                    .uppercase(Locale.ROOT)
                val style: TextStyle = AppFontFamily.titleStyle
                val color = AppColors.textPrimary
                // This call passes zero masks where kind 0 passes nonzero ones, with the same
                // visible arguments. Changing these masks alters how the callee treats its
                // arguments, not what is shown.
                TextKt.Text_Nvy7gAk(
                    title, scope.align(companion, alignment.Center), color, null, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131064,
                )
                val enabled = editState.value as Boolean
                val buttonModifier = scope.align(companion, alignment.CenterEnd)
                val onBackChanged = composer.changed(onBack)
                var onClick = composer.rememberedValue()
                if (onBackChanged || onClick === Composer.Empty) {
                    onClick = SettingsBackClick(onBack, editState, 0)
                    composer.updateRememberedValue(onClick)
                }
                IconButtonKt.IconButton(
                    onClick as Function0<Unit>, buttonModifier, enabled, null, null, null, ArrowIcons.content, composer,
                    1572864, 56,
                )
                composer.endNode()

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Settings list body: it reads subscription and VPN flags from the captured state and
        // builds four remembered callbacks. These go to SettingsListPreview.
        8 -> {
            val state = first as SettingsState
            val onBack = second as Function1<*, *>
            val animationTriggered = third as MutableState<*>
            val composer = v1 as Composer
            val changed = v2 as Int

            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -640504235,
                        changed,
                        -1,
                        "com.brinefen.app.presentation.feature.settings.SettingsScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:352)",
                    )
                }

                val subscription: Subscription = state.subscription
                val isVpnConnecting = state.isVpnConnecting
                val isVpnActive = state.isVpnActive
                // Three toggle callbacks are each keyed on their own changed(onBack) call. Each
                // changed call and each rememberedValue consumes the next slot, so the order of
                // these remember blocks must stay the same on every composition. Inserting or
                // reordering one would hand it another block's stored value.
                val autostartChanged = composer.changed(onBack)
                var autostart = composer.rememberedValue()
                if (autostartChanged || autostart === Composer.Empty) {
                    autostart = SettingsToggleLambda(onBack, 0)
                    composer.updateRememberedValue(autostart)
                }
                val onAutostartToggle = autostart as Function0<Unit>
                val notificationChanged = composer.changed(onBack)
                var notification = composer.rememberedValue()
                if (notificationChanged || notification === Composer.Empty) {
                    notification = SettingsToggleLambda(onBack, 1)
                    composer.updateRememberedValue(notification)
                }
                val onNotificationToggle = notification as Function0<Unit>
                // The navigation callback has no key and is built once from animationTriggered.
                // After that it is reused for the life of this group, even if other captured
                // values change.
                var navigate = composer.rememberedValue()
                val composerCompanion = Composer.Companion
                if (navigate === composerCompanion.Empty) {
                    navigate = StateLambda(animationTriggered, 9)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigateToNotificationSettings = navigate as Function0<Unit>
                val darkThemeChanged = composer.changed(onBack)
                var darkTheme = composer.rememberedValue()
                if (darkThemeChanged || darkTheme === composerCompanion.Empty) {
                    darkTheme = SettingsToggleLambda(onBack, 2)
                    composer.updateRememberedValue(darkTheme)
                }
                // The eighth argument is passed as null. The mask combines Subscription's
                // stability flag with a fixed bit set.
                SettingsListKt.SettingsListPreview(
                    subscription,
                    isVpnConnecting,
                    isVpnActive,
                    onAutostartToggle,
                    onNotificationToggle,
                    onNavigateToNotificationSettings,
                    darkTheme as Function0<Unit>,
                    null,
                    composer,
                    Subscription.`$stable` or 0x30000,
                )

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Pure delegation, with the slots in order and the pointer change and offset taken from
        // the call.
        9 -> TextFieldSelectionState.e(
            first as SelectionRef,
            second as TextFieldSelectionState,
            third as SelectionRef,
            v1 as PointerInputChange,
            v2 as Offset,
        )

        // Delete confirmation card: a black rounded Box with a faint gradient layer. On top of it
        // sits a padded Column with a title, a formatted body and a Row of cancel and confirm
        // buttons.
        10 -> {
            val message = first as String
            val onCancel = second as Function0<Unit>
            val onConfirm = third as Function0<Unit>
            val composer = v1 as Composer
            val changed = v2 as Int

            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1692594855,
                        changed,
                        -1,
                        "com.brinefen.app.presentation.feature.trafficrules.DeleteConfirmationDialog.<anonymous> (TrafficRulesScreen.kt:850)",
                    )
                }

                val companion = Modifier.Companion
                // The corners are applied before the shadow, so the 16 dp shadow follows the
                // rounded outline.
                val modifier = CardShadowKt.withShadow(
                    ComposeUtils.withCorners(SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null), 16.0f),
                    Dp.constructor_impl(16.0f),
                )
                val colorCompanion = Color.Companion
                // A solid black background is added after the corners and shadow, so it fills the
                // rounded shape. The shape argument is left at its default.
                val boxModifier = BackgroundKt.`background_bw27NRU$default`(
                    modifier,
                    colorCompanion.getBlack_0d7_KjU(),
                    null,
                    2,
                    null,
                )
                val alignment = Alignment.Companion
                val boxPolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
                val boxHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                val boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
                val node = ComposeUiNode.Companion
                val boxConstructor = node.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(boxConstructor)
                } else {
                    composer.useNode()
                }
                val boxUpdater = Updater.constructor_impl(composer)
                ComposeNodeHelpers.setPolicyAndLocals(node, boxUpdater, boxPolicy, boxUpdater, boxLocals)
                Updater.set_impl(boxUpdater, boxMaterialized, ComposeNodeHelpers.setKeyHash(node, boxUpdater, boxHash, boxUpdater))
                // The gradient layer takes the Box's size without adding to its measured size. The
                // Column after it therefore alone decides how tall the card is.
                val backgroundModifier = BoxScopeInstance.matchParentSize(companion)
                val brushCompanion = Brush.Companion
                // There are three gradient stops. The tint at 3% alpha sits at the top,
                // transparent is in the middle, and the tint at 2% alpha is at the bottom, with
                // the tint's other channels kept. The result is a barely visible wash at both
                // edges of a black card.
                val colors = arrayOfNulls<Color>(3)
                val tint = AppColors2.gradientTint
                colors[0] = Color.box_impl(Color.`copy_wmQWz5c$default`(tint, 0.03f, 0.0f, 0.0f, 0.0f, 14, null))
                colors[1] = Color.box_impl(colorCompanion.getTransparent_0d7_KjU())
                colors[2] = Color.box_impl(Color.`copy_wmQWz5c$default`(tint, 0.02f, 0.0f, 0.0f, 0.0f, 14, null))
                // Being emitted before the Column makes this layer draw underneath the text and
                // buttons.
                BoxKt.Box(
                    BackgroundKt.`background$default`(
                        backgroundModifier,
                        Brush.Companion.`verticalGradient_8A_3gB4$default`(
                            brushCompanion,
                            ListHelpers.listOf(colors),
                            0.0f,
                            0.0f,
                            0,
                            14,
                            null,
                        ),
                        null,
                        0.0f,
                        6,
                        null,
                    ),
                    composer,
                    0,
                )
                // A 24 dp padding applies on all four sides inside the full card width.
                val columnModifier = PaddingKt.padding_3ABfNKs(
                    SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null),
                    Dp.constructor_impl(24.0f),
                )
                val arrangement = Arrangement
                // Children are stacked with 12 dp between each pair and aligned to the start edge.
                // With title, body and button row, that is two 12 dp gaps.
                val columnPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(
                    arrangement.spacedBy_0680j_4(Dp.constructor_impl(12.0f)),
                    alignment.Start,
                    composer,
                    6,
                )
                val columnHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                val columnConstructor = node.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(columnConstructor)
                } else {
                    composer.useNode()
                }
                val columnUpdater = Updater.constructor_impl(composer)
                ComposeNodeHelpers.setPolicyAndLocals(node, columnUpdater, columnPolicy, columnUpdater, columnLocals)
                Updater.set_impl(
                    columnUpdater,
                    columnMaterialized,
                    ComposeNodeHelpers.setKeyHash(node, columnUpdater, columnHash, columnUpdater),
                )
                val columnScope = ColumnScopeInstance
                val dialogTitle = StringResources_androidKt.stringResource(R.string.traffic_rules_delete_confirm_title, composer, 0)
                val fontFamily: FontFamily = AppFontFamily.fontFamily
                val semiBold = FontWeight.SemiBold
                val titleSize = TextUnitKt.getSp(16)
                val titleColor = AppColors.textPrimary
                TextKt.Text_Nvy7gAk(
                    dialogTitle, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null,
                    TextStyle(
                        titleColor, titleSize, semiBold, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                        null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
                    ),
                    composer, 0, 0, 131070,
                )
                // The body string gets message as its single format argument. A resource with no
                // placeholder would simply ignore it.
                val body = StringResources_androidKt.stringResource(
                    R.string.traffic_rules_delete_confirm_body,
                    arrayOf<Any>(message),
                    composer,
                    0,
                )
                val bodySize = TextUnitKt.getSp(13)
                val bodyColor = AppColors.textSecondary
                val bodyLineHeight = TextUnitKt.getSp(18)
                TextKt.Text_Nvy7gAk(
                    body, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null,
                    TextStyle(
                        bodyColor, bodySize, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                        null, 0, 0, bodyLineHeight, null, null, null, 0, 0, null, 16646108, null,
                    ),
                    composer, 0, 0, 131070,
                )
                val rowModifier = SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null)
                // The row spaces its two buttons 12 dp apart and aligns them to the top.
                val rowPolicy: MeasurePolicy = RowKt.rowMeasurePolicy(
                    arrangement.spacedBy_0680j_4(Dp.constructor_impl(12.0f)),
                    alignment.Top,
                    composer,
                    6,
                )
                val rowHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                val rowConstructor = node.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                val rowUpdater = Updater.constructor_impl(composer)
                ComposeNodeHelpers.setPolicyAndLocals(node, rowUpdater, rowPolicy, rowUpdater, rowLocals)
                Updater.set_impl(rowUpdater, rowMaterialized, ComposeNodeHelpers.setKeyHash(node, rowUpdater, rowHash, rowUpdater))
                val rowScope = RowScopeInstance
                // Both buttons take weight 1, so they split the width left after the 12 dp gap. In
                // a 300 dp row each button is (300 − 12) / 2 = 144 dp, and this holds whatever the
                // label lengths are.
                DialogButtonKt.DialogButton(
                    StringResources_androidKt.stringResource(R.string.traffic_rules_delete_cancel, composer, 0),
                    onCancel,
                    RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null),
                    false,
                    null, null, null, null, null, composer, 0, 1016,
                )
                DialogButtonKt.DialogButton(
                    StringResources_androidKt.stringResource(R.string.traffic_rules_delete_confirm, composer, 0),
                    onConfirm,
                    RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null),
                    false,
                    null, null, null, null, null, composer, 0, 1016,
                )
                // Three nodes were opened (Box, Column, Row), so three endNode calls close them
                // from the innermost out. Removing one would leave later content nested inside the
                // wrong parent.
                composer.endNode()
                composer.endNode()
                composer.endNode()

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            // App row: an optional 32 dp icon and 12 dp gap, then the app name taking the
            // remaining width, then an IconButton wired to the captured click. Any kind not
            // matched above lands here.
            val appIcon = first as ImageBitmap?
            val app = third as ItemEntry
            val onClick = second as Function0<Unit>
            val composer = v1 as Composer
            val changed = v2 as Int

            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -2105164496,
                        changed,
                        -1,
                        "com.brinefen.app.presentation.feature.trafficrules.AppItem.<anonymous> (TrafficRulesScreen.kt:564)",
                    )
                }

                val companion = Modifier.Companion
                val modifier = SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null)
                // SpaceBetween together with vertical centering keeps the icon, the name and the
                // button on one center line. The weighted name absorbs the free space, which
                // pushes the button to the end.
                val policy: MeasurePolicy = RowKt.rowMeasurePolicy(
                    Arrangement.SpaceBetween,
                    Alignment.Companion.CenterVertically,
                    composer,
                    54,
                )
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                val node = ComposeUiNode.Companion
                val constructor = node.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val updater = Updater.constructor_impl(composer)
                ComposeNodeHelpers.setPolicyAndLocals(node, updater, policy, updater, currentCompositionLocalMap)
                Updater.set_impl(updater, materialized, ComposeNodeHelpers.setKeyHash(node, updater, hashCode, updater))
                val rowScope = RowScopeInstance
                // The two branches use distinct replace-group keys. When the icon appears or
                // disappears between compositions, the image and spacer are inserted or removed as
                // a unit instead of being matched against unrelated slots.
                if (appIcon != null) {
                    composer.startReplaceGroup(-1587236324)
                    ImageKt.Image_5h_nEew(
                        appIcon, null,
                        SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(32.0f)), null, null, 0.0f, null,
                        0, composer, 432, 248,
                    )
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(12.0f)), composer, 6)
                    composer.endReplaceGroup()
                } else {
                    // This empty group keeps the slot structure balanced when there is no icon, so
                    // the name text after it lines up the same in both cases.
                    composer.startReplaceGroup(-1586996074)
                    composer.endReplaceGroup()
                }
                val name = app.name
                val fontFamily: FontFamily = AppFontFamily.fontFamily
                val color = AppColors.textPrimary
                val fontSize = TextUnitKt.getSp(14)
                // Weight 1 makes the name fill whatever is left after the icon, spacer and button.
                // A long name is laid out within that width rather than pushing the button off the
                // row.
                TextKt.Text_Nvy7gAk(
                    name, RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null), color,
                    null, fontSize, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    12607872, 0, 261992,
                )
                // No modifier is passed, so the button keeps its default size at the end of the
                // row. Its content comes from IconPlaceholder.
                IconButtonKt.IconButton(onClick, null, false, null, null, null, IconPlaceholder.content, composer, 1572864, 62)
                composer.endNode()

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
