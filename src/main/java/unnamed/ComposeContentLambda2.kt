/*
 * Builds dialog content for Compose as one lambda object: caseIndex picks a body, and Compose
 * calls it with a Composer and a changed-flags Int. Each body casts the four captured values to
 * the types its case expects, then emits its layout nodes by hand. Each node is opened with
 * startReusableNode, given a measure policy, composition locals, a modifier and a key hash, filled
 * with children, and closed with endNode in the reverse order it was opened. Cases 1 and 2 share
 * one layout: a dimmed full-screen box centring a black card that has a faint vertical gradient
 * and a centred column. The last case puts the card at full width, with a scrolling column and two
 * rows whose focus lambdas refer to each other's FocusRequester. Remembered values are read by
 * slot position, so the order of rememberedValue calls within a case must stay the same from one
 * composition to the next.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import com.brinefen.app.R

/**
 * Holds four untyped captures and a case index, and each case reads the captures differently.
 * firstCapture, for example, is a Modifier in case 0, a State in case 1, a nullable Bitmap in case
 * 2 and a FocusRequester for any other index. A capture of the wrong type is not caught when the
 * object is built; it fails with ClassCastException at the cast inside invoke.
 */
class ComposeContentLambda2(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val fourthCapture: Any?,
    val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Compose calls this with the Composer and the changed bitmask. caseIndex values 0, 1 and 2
     * select their own bodies, and every other value, including negative ones, falls to the last
     * branch. Cases 1, 2 and the last one return Unit, while case 0 returns whatever e returns.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (caseIndex) {
            // Casts the four captures to Modifier, MutableState, a composable lambda and
            // BasicTextContextMenuProvider, and passes them with the composer and flags unchanged
            // to e.
            0 -> BasicTextContextMenuProviderKt.e(
                firstCapture as Modifier,
                secondCapture as MutableState<*>,
                thirdCapture as (Composer, Int) -> Unit,
                fourthCapture as BasicTextContextMenuProvider,
                composerArg as Composer,
                changedArg as Int
            )
            1 -> {
                // In this case, state is the key for the remembered draw block, state1 and state2
                // give the icon's two offsets, and onButtonClick goes to the single button.
                val state = firstCapture as State<*>
                val onButtonClick = secondCapture as () -> Unit
                val state1 = thirdCapture as State<*>
                val state2 = fourthCapture as State<*>
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                // When the low two bits of the flags equal 2, the first argument is false and the
                // composer may skip the whole body through skipToGroupEnd. For example, flags 6
                // give 6 and 3 = 2, so the body can be skipped, while flags 1 give 1 and 3 = 1, so
                // the first argument is true.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The tracing calls run only while a trace is being recorded. This start must
                    // be matched by traceEventEnd after the final endNode, and the key and label
                    // only name the group inside the trace.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            424218380, intValue, -1,
                            "com.brinefen.app.presentation.components.TurboInfoDialog.<anonymous> (TurboInfoDialog.kt:101)"
                        )
                    }
                    val companion = Modifier
                    // The outermost node fills the screen and paints black at 85% alpha, which
                    // forms the dim backdrop behind the card.
                    val modifier = SizeKt.fillMaxSize(companion)
                    val companion1 = Color
                    val modifier1 = BackgroundKt.background_bw27NRU(
                        modifier,
                        Color.copy_wmQWz5c(companion1.getBlack_0d7_KjU(), alpha = 0.85f)
                    )
                    val companion2 = Alignment
                    // Centre alignment in the box policy places the card in the middle of the
                    // backdrop.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getCenter(), false)
                    // The key hash and the current locals are read before the node is opened, so
                    // they describe this position in the composition. Both are written onto the
                    // node as soon as it has been created or reused.
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    // materializeModifier resolves any composed elements in the chain against this
                    // composer before the chain is stored on the node.
                    val modifier2 = ComposedModifierKt.materializeModifier(composer, modifier1)
                    val companion3 = ComposeUiNode
                    val constructor = companion3.getConstructor()
                    // A composer without an applier has nowhere to insert nodes, so invalidApplier
                    // is called and it fails instead of emitting.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Opens the backdrop node. It stays open until the last of the three endNode
                    // calls at the end of this case, and every child below is emitted inside it.
                    composer.startReusableNode()
                    // On the first composition a new node is built from the ComposeUiNode
                    // constructor; on recomposition the node already at this slot is reused.
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Updater wraps the composer so that the set calls that follow write into the
                    // node just opened.
                    val composer1 = Updater.constructor_impl(composer)
                    // Passes the policy and locals read above to ComposeNodeHelper. The next line
                    // then sets the materialized modifier together with the value returned by
                    // applyCompositeKeyHash, using the same Updater.
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl(composer1, modifier2, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer1, hashCode, composer1))
                    val scope = BoxScopeInstance
                    // Builds the card modifier: 40dp horizontal padding from padding_VpY3zN4, then
                    // roundedClip with 16, then withShadow with 16dp, and finally a solid black
                    // background. The black fill is appended after the clip and shadow in the
                    // chain.
                    val modifier3 = BackgroundKt.background_bw27NRU(
                        CardShadowKt.withShadow(
                            ModifierHelpers.roundedClip(PaddingKt.padding_VpY3zN4(companion, Dp.constructor_impl(40.0f)), 16.0f),
                            Dp.constructor_impl(16.0f)
                        ),
                        companion1.getBlack_0d7_KjU()
                    )
                    // The card node aligns its children top start, so the gradient layer and the
                    // column both start at its top-left corner.
                    val policy1 = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getTopStart(), false)
                    val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap1 = composer.getCurrentCompositionLocalMap()
                    val modifier4 = ComposedModifierKt.materializeModifier(composer, modifier3)
                    val constructor1 = companion3.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor1)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer2, policy1, composer2, currentCompositionLocalMap1)
                    Updater.set_impl(composer2, modifier4, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer2, hashCode1, composer2))
                    // matchParentSize sizes the gradient box to the card after the card's other
                    // content has been measured. The overlay therefore covers the card without
                    // changing the card's size.
                    val modifier5 = scope.matchParentSize(companion)
                    val companion4 = Brush
                    // verticalGradient spreads these three colours evenly from top to bottom: the
                    // tint at 3% alpha, then fully transparent at the middle, then the tint at 2%
                    // alpha. The array is turned into a list because the gradient takes a List of
                    // colours.
                    val colors = arrayOfNulls<Color>(3)
                    val tint = AppColors2.gradientTint
                    colors[0] = Color.box_impl(Color.copy_wmQWz5c(tint, alpha = 0.03f))
                    colors[1] = Color.box_impl(companion1.getTransparent_0d7_KjU())
                    colors[2] = Color.box_impl(Color.copy_wmQWz5c(tint, alpha = 0.02f))
                    // This box has no children. Because it is emitted before the column, it draws
                    // underneath the text and the button.
                    BoxKt.Box(
                        BackgroundKt.background(
                            modifier5,
                            companion4.verticalGradient_8A_3gB4(ArrayUtils.toList(colors))
                        ),
                        composer,
                        0
                    )
                    // The column fills the card's width minus 20dp on each side. For example, a
                    // 320dp card leaves 280dp for content.
                    val modifier6 = PaddingKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion), Dp.constructor_impl(20.0f))
                    val centerHorizontally = companion2.getCenterHorizontally()
                    // Children are centred horizontally and separated by 20dp. With the four
                    // children here (icon box, title, body and button), that adds three gaps, 60dp
                    // in all.
                    val policy2 = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy_0680j_4(Dp.constructor_impl(20.0f)),
                        centerHorizontally,
                        composer,
                        54
                    )
                    val hashCode2 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap()
                    val modifier7 = ComposedModifierKt.materializeModifier(composer, modifier6)
                    val constructor2 = companion3.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val composer3 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer3, policy2, composer3, currentCompositionLocalMap2)
                    Updater.set_impl(composer3, modifier7, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer3, hashCode2, composer3))
                    val instance = ColumnScopeInstance
                    val center = companion2.getCenter()
                    // The icon holder is a fixed 48dp square with a layer drawn behind its
                    // content.
                    val modifier8 = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(48.0f))
                    // The LayerDrawer is rebuilt only when composer.changed reports a different
                    // state object, or on the first composition when the slot still holds the
                    // Empty sentinel. Otherwise the remembered instance is reused and drawBehind
                    // keeps getting the same lambda.
                    val changed = composer.changed(state)
                    var drawBlock = composer.rememberedValue()
                    if (changed || drawBlock == Composer.getEmpty()) {
                        drawBlock = LayerDrawer(state, 9)
                        composer.updateRememberedValue(drawBlock)
                    }
                    // The cast gives the remembered value the DrawScope receiver type that
                    // drawBehind requires.
                    val modifier9 = DrawModifierKt.drawBehind(modifier8, drawBlock as DrawScope.() -> Unit)
                    // Centre alignment keeps the 24dp icon in the middle of the 48dp square,
                    // leaving 12dp on each side before any offset is applied.
                    val policy3 = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                    val hashCode3 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap3 = composer.getCurrentCompositionLocalMap()
                    val modifier10 = ComposedModifierKt.materializeModifier(composer, modifier9)
                    val constructor3 = companion3.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composer4 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer4, policy3, composer4, currentCompositionLocalMap3)
                    Updater.set_impl(composer4, modifier10, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer4, hashCode3, composer4))
                    val painter = PainterResources_androidKt.painterResource(R.drawable.ic_bolt, composer, 0)
                    // The bolt icon is tinted with goldColor, has no content description, is 24dp
                    // square, and is shifted by the two state values read as dp. For example,
                    // state1 = 3 and state2 = -2 move it 3dp along x and 2dp up. Reading both
                    // values here ties this composition to those states, and each value must be a
                    // Number or the cast throws.
                    val iconTint = TurboInfoDialogKt.goldColor
                    IconKt.Icon_ww6aTOc_3(
                        painter,
                        null,
                        OffsetKt.offset_VpY3zN4(
                            SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(24.0f)),
                            Dp.constructor_impl((state1.value as Number).toFloat()),
                            Dp.constructor_impl((state2.value as Number).toFloat())
                        ),
                        iconTint,
                        composer,
                        Painter.`$stable` or 0xc30,
                        0
                    )
                    // Closes the icon box; the column stays open for the title, body and button.
                    composer.endNode()
                    // The title is 16sp SemiBold in the primary font, coloured textPrimary and
                    // centred.
                    val title = StringResources_androidKt.stringResource(R.string.turbo_info_title, composer, 0)
                    val fontFamily = AppFontFamily.primary
                    val companion5 = FontWeight
                    val semiBold = companion5.getSemiBold()
                    val sp = TextUnitKt.getSp(16)
                    val titleColor = AppColors.textPrimary
                    val companion6 = TextAlign
                    val center_e0LSkKk = companion6.getCenter_e0LSkKk()
                    TextKt.Text_Nvy7gAk(
                        title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null,
                        TextStyle(
                            titleColor, sp, semiBold, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                            null, null, center_e0LSkKk, 0, 0L, null, null, null, 0, 0, null, 16744408, null
                        ),
                        composer, 0, 0, 131070
                    )
                    // The body is 13sp Normal in textSecondary, centred. The 17sp value is passed
                    // in the TextStyle line-height position, giving the smaller text taller lines.
                    val body = StringResources_androidKt.stringResource(R.string.turbo_info_body, composer, 0)
                    val normal = companion5.getNormal()
                    val sp1 = TextUnitKt.getSp(13)
                    val bodyColor = AppColors.textSecondary
                    val sp2 = TextUnitKt.getSp(17)
                    val center_e0LSkKk1 = companion6.getCenter_e0LSkKk()
                    TextKt.Text_Nvy7gAk(
                        body, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null,
                        TextStyle(
                            bodyColor, sp1, normal, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                            null, null, center_e0LSkKk1, 0, sp2, null, null, null, 0, 0, null, 16613336, null
                        ),
                        composer, 0, 0, 131070
                    )
                    // The one action button takes its label from turbo_info_button and receives
                    // onButtonClick unchanged.
                    PrimaryOutlineButton(
                        StringResources_androidKt.stringResource(R.string.turbo_info_button, composer, 0), onButtonClick,
                        null, false, null, null, null, null, null, composer, 0, 1020
                    )
                    // Closes the column, then the card, then the backdrop, the reverse of the
                    // order they were opened. A missing or extra endNode would leave the
                    // composer's node stack out of step with the emitted tree.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When skipped, nothing is emitted and the nodes from the previous composition
                    // stay as they are.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                // A null bitmap drops the image block entirely. The url is shown as faint text,
                // and onDismiss and requester both go to the dismiss button.
                val bitmap = firstCapture as Bitmap?
                val url = secondCapture as String
                val onDismiss = thirdCapture as () -> Unit
                val requester = fourthCapture as FocusRequester
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                // Uses the same skip test on the low two flag bits as the other cases.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1096860479, intValue, -1,
                            "com.brinefen.app.presentation.components.TvUrlFallbackDialog.<anonymous> (TvUrlFallbackDialog.kt:78)"
                        )
                    }
                    val companion = Modifier
                    // The backdrop is built exactly as in case 1: full screen, black at 85% alpha,
                    // with the card centred in it.
                    val modifier = SizeKt.fillMaxSize(companion)
                    val companion1 = Color
                    val modifier1 = BackgroundKt.background_bw27NRU(
                        modifier,
                        Color.copy_wmQWz5c(companion1.getBlack_0d7_KjU(), alpha = 0.85f)
                    )
                    val companion2 = Alignment
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getCenter(), false)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val modifier2 = ComposedModifierKt.materializeModifier(composer, modifier1)
                    val companion3 = ComposeUiNode
                    val constructor = companion3.getConstructor()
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
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl(composer1, modifier2, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer1, hashCode, composer1))
                    val scope = BoxScopeInstance
                    // The card also matches case 1: 40dp horizontal inset, roundedClip with 16,
                    // withShadow with 16dp, and a black fill.
                    val modifier3 = BackgroundKt.background_bw27NRU(
                        CardShadowKt.withShadow(
                            ModifierHelpers.roundedClip(PaddingKt.padding_VpY3zN4(companion, Dp.constructor_impl(40.0f)), 16.0f),
                            Dp.constructor_impl(16.0f)
                        ),
                        companion1.getBlack_0d7_KjU()
                    )
                    val policy1 = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getTopStart(), false)
                    val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap1 = composer.getCurrentCompositionLocalMap()
                    val modifier4 = ComposedModifierKt.materializeModifier(composer, modifier3)
                    val constructor1 = companion3.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor1)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer2, policy1, composer2, currentCompositionLocalMap1)
                    Updater.set_impl(composer2, modifier4, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer2, hashCode1, composer2))
                    // Adds the same three-stop gradient overlay, sized to the card through
                    // matchParentSize.
                    val modifier5 = scope.matchParentSize(companion)
                    val companion4 = Brush
                    val colors = arrayOfNulls<Color>(3)
                    val tint = AppColors2.gradientTint
                    colors[0] = Color.box_impl(Color.copy_wmQWz5c(tint, alpha = 0.03f))
                    colors[1] = Color.box_impl(companion1.getTransparent_0d7_KjU())
                    colors[2] = Color.box_impl(Color.copy_wmQWz5c(tint, alpha = 0.02f))
                    BoxKt.Box(
                        BackgroundKt.background(
                            modifier5,
                            companion4.verticalGradient_8A_3gB4(ArrayUtils.toList(colors))
                        ),
                        composer,
                        0
                    )
                    // This column uses 24dp padding and 16dp spacing. With a bitmap it has five
                    // children (title, body, image box, url and button) and four gaps of 16dp,
                    // 64dp in all. Without a bitmap it has four children and 48dp of gaps.
                    val modifier6 = PaddingKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion), Dp.constructor_impl(24.0f))
                    val centerHorizontally = companion2.getCenterHorizontally()
                    val policy2 = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy_0680j_4(Dp.constructor_impl(16.0f)),
                        centerHorizontally,
                        composer,
                        54
                    )
                    val hashCode2 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap()
                    val modifier7 = ComposedModifierKt.materializeModifier(composer, modifier6)
                    val constructor2 = companion3.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val composer3 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer3, policy2, composer3, currentCompositionLocalMap2)
                    Updater.set_impl(composer3, modifier7, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer3, hashCode2, composer3))
                    val instance = ColumnScopeInstance
                    // The title and body use the same text styles as case 1, filled with this
                    // dialog's own strings.
                    val title = StringResources_androidKt.stringResource(R.string.tv_url_fallback_title, composer, 0)
                    val fontFamily = AppFontFamily.primary
                    val companion5 = FontWeight
                    val semiBold = companion5.getSemiBold()
                    val sp = TextUnitKt.getSp(16)
                    val titleColor = AppColors.textPrimary
                    val companion6 = TextAlign
                    val center_e0LSkKk = companion6.getCenter_e0LSkKk()
                    TextKt.Text_Nvy7gAk(
                        title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null,
                        TextStyle(
                            titleColor, sp, semiBold, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                            null, null, center_e0LSkKk, 0, 0L, null, null, null, 0, 0, null, 16744408, null
                        ),
                        composer, 0, 0, 131070
                    )
                    val body = StringResources_androidKt.stringResource(R.string.tv_url_fallback_body, composer, 0)
                    val normal = companion5.getNormal()
                    val sp1 = TextUnitKt.getSp(13)
                    val bodyColor = AppColors.textSecondary
                    val sp2 = TextUnitKt.getSp(17)
                    val center_e0LSkKk1 = companion6.getCenter_e0LSkKk()
                    TextKt.Text_Nvy7gAk(
                        body, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null,
                        TextStyle(
                            bodyColor, sp1, normal, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                            null, null, center_e0LSkKk1, 0, sp2, null, null, null, 0, 0, null, 16613336, null
                        ),
                        composer, 0, 0, 131070
                    )
                    // Each branch opens a replace group with its own key, so switching bitmap
                    // between null and non-null replaces the group instead of reading old slots in
                    // the wrong shape. The empty group in the else branch emits no node, so it
                    // adds no spacing gap to the column.
                    if (bitmap != null) {
                        composer.startReplaceGroup(-1232205405)
                        // The image holder is a 200dp square passed through roundedClip with 12,
                        // filled white, then padded 12dp inside. Because the padding comes after
                        // the background, the white covers the full 200dp and the image gets 200 −
                        // 2 × 12 = 176dp.
                        val modifier8 = PaddingKt.padding_3ABfNKs(
                            BackgroundKt.background_bw27NRU(
                                ModifierHelpers.roundedClip(SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(200.0f)), 12.0f),
                                companion1.getWhite_0d7_KjU()
                            ),
                            Dp.constructor_impl(12.0f)
                        )
                        val policy3 = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getCenter(), false)
                        val hashCode3 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val currentCompositionLocalMap3 = composer.getCurrentCompositionLocalMap()
                        val modifier9 = ComposedModifierKt.materializeModifier(composer, modifier8)
                        val constructor3 = companion3.getConstructor()
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.getInserting()) {
                            composer.createNode(constructor3)
                        } else {
                            composer.useNode()
                        }
                        val composer4 = Updater.constructor_impl(composer)
                        ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer4, policy3, composer4, currentCompositionLocalMap3)
                        Updater.set_impl(composer4, modifier9, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer4, hashCode3, composer4))
                        // The Bitmap is wrapped as an ImageBitmap and fills the padded area. The
                        // title string is reused as its content description.
                        ImageKt.Image_5h_nEew(
                            AndroidImageBitmap_androidKt.asImageBitmap(bitmap),
                            StringResources_androidKt.stringResource(R.string.tv_url_fallback_title, composer, 0),
                            SizeKt.fillMaxSize(companion), null, null, 0.0f, null, 0,
                            composer, 384, 248
                        )
                        // Closes the image box before its replace group ends, so the node and the
                        // group stay correctly nested.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1231498109)
                        composer.endReplaceGroup()
                    }
                    val normal1 = companion5.getNormal()
                    val sp3 = TextUnitKt.getSp(11)
                    // The URL line is 11sp Normal and centred, in the body colour at 60% alpha, so
                    // it reads fainter than the body text above it.
                    val urlColor = Color.copy_wmQWz5c(bodyColor, alpha = 0.6f)
                    val center_e0LSkKk2 = companion6.getCenter_e0LSkKk()
                    TextKt.Text_Nvy7gAk(
                        url, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 2, 0,
                        null,
                        TextStyle(
                            urlColor, sp3, normal1, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                            null, null, center_e0LSkKk2, 0, 0L, null, null, null, 0, 0, null, 16744408, null
                        ),
                        composer, 0, 24576, 114686
                    )
                    // Of the three dialogs, only this button call passes a FocusRequester, in the
                    // fifth argument. onDismiss is passed as the action.
                    PrimaryOutlineButton(
                        StringResources_androidKt.stringResource(R.string.tv_url_fallback_dismiss, composer, 0),
                        onDismiss, null, false, requester, null, null, null, null, composer, 196608, 988
                    )
                    // Closes the column, the card and the backdrop in reverse order; the optional
                    // image box was already closed inside its group.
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
                // The captures form two pairs: requester with onLinkClick for the link row, and
                // requester1 with onButtonClick for the button row. Each row's remembered lambda
                // is built from the other row's requester.
                val requester = firstCapture as FocusRequester
                val onLinkClick = secondCapture as () -> Unit
                val requester1 = thirdCapture as FocusRequester
                val onButtonClick = fourthCapture as () -> Unit
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -971213308, intValue, -1,
                            "com.brinefen.app.presentation.components.VpnDisclosureDialog.<anonymous> (VpnDisclosureDialog.kt:72)"
                        )
                    }
                    val companion = Modifier
                    // This case has no backdrop. The outermost node is the card itself: full
                    // width, roundedClip with 16, withShadow with 16dp, and black, with its
                    // children aligned top start.
                    val modifier = CardShadowKt.withShadow(
                        ModifierHelpers.roundedClip(SizeKt.fillMaxWidth(companion), 16.0f),
                        Dp.constructor_impl(16.0f)
                    )
                    val companion1 = Color
                    val modifier1 = BackgroundKt.background_bw27NRU(modifier, companion1.getBlack_0d7_KjU())
                    val companion2 = Alignment
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getTopStart(), false)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val modifier2 = ComposedModifierKt.materializeModifier(composer, modifier1)
                    val companion3 = ComposeUiNode
                    val constructor = companion3.getConstructor()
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
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl(composer1, modifier2, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer1, hashCode, composer1))
                    // The same gradient overlay as the other dialogs, sized to the card through
                    // matchParentSize.
                    val modifier3 = BoxScopeInstance.matchParentSize(companion)
                    val companion4 = Brush
                    val colors = arrayOfNulls<Color>(3)
                    val tint = AppColors2.gradientTint
                    colors[0] = Color.box_impl(Color.copy_wmQWz5c(tint, alpha = 0.03f))
                    colors[1] = Color.box_impl(companion1.getTransparent_0d7_KjU())
                    colors[2] = Color.box_impl(Color.copy_wmQWz5c(tint, alpha = 0.02f))
                    BoxKt.Box(
                        BackgroundKt.background(
                            modifier3,
                            companion4.verticalGradient_8A_3gB4(ArrayUtils.toList(colors))
                        ),
                        composer,
                        0
                    )
                    // rememberScrollState starts at position 0, so the disclosure opens at its
                    // top. Padding comes before verticalScroll in the chain, so the 20dp inset
                    // stays fixed while the content scrolls inside it.
                    val modifier4 = ScrollKt.verticalScroll(
                        PaddingKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion), Dp.constructor_impl(20.0f)),
                        ScrollKt.rememberScrollState(0, composer, 0, 1)
                    )
                    val centerHorizontally = companion2.getCenterHorizontally()
                    // Children are centred and spaced 12dp apart. A 4dp Spacer between two
                    // children therefore gives 12 + 4 + 12 = 28dp of separation, as around the
                    // link row.
                    val policy1 = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy_0680j_4(Dp.constructor_impl(12.0f)),
                        centerHorizontally,
                        composer,
                        54
                    )
                    val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap1 = composer.getCurrentCompositionLocalMap()
                    val modifier5 = ComposedModifierKt.materializeModifier(composer, modifier4)
                    val constructor1 = companion3.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor1)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer2, policy1, composer2, currentCompositionLocalMap1)
                    Updater.set_impl(composer2, modifier5, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer2, hashCode1, composer2))
                    val instance = ColumnScopeInstance
                    // The title uses the same 16sp SemiBold centred style as the other dialogs.
                    val title = StringResources_androidKt.stringResource(R.string.vpn_disclosure_title, composer, 0)
                    val fontFamily = AppFontFamily.primary
                    val semiBold = FontWeight.getSemiBold()
                    val sp = TextUnitKt.getSp(16)
                    val titleColor = AppColors.textPrimary
                    val center_e0LSkKk = TextAlign.getCenter_e0LSkKk()
                    TextKt.Text_Nvy7gAk(
                        title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null,
                        TextStyle(
                            titleColor, sp, semiBold, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                            null, null, center_e0LSkKk, 0, 0L, null, null, null, 0, 0, null, 16744408, null
                        ),
                        composer, 0, 0, 131070
                    )
                    ModifierHelpers.heightSpacer(4.0f, companion, composer, 6)
                    // Three FooterSection calls follow, each taking a title string and a body
                    // string for one part of the disclosure, in a fixed order.
                    FooterSection(
                        StringResources_androidKt.stringResource(
                            R.string.vpn_disclosure_what_we_do_title, composer, 0
                        ),
                        StringResources_androidKt.stringResource(
                            R.string.vpn_disclosure_what_we_do_body, composer, 0
                        ),
                        composer, 0
                    )
                    FooterSection(
                        StringResources_androidKt.stringResource(
                            R.string.vpn_disclosure_what_we_collect_title, composer, 0
                        ),
                        StringResources_androidKt.stringResource(
                            R.string.vpn_disclosure_what_we_collect_body, composer, 0
                        ),
                        composer, 0
                    )
                    FooterSection(
                        StringResources_androidKt.stringResource(
                            R.string.vpn_disclosure_what_we_dont_title, composer, 0
                        ),
                        StringResources_androidKt.stringResource(
                            R.string.vpn_disclosure_what_we_dont_body, composer, 0
                        ),
                        composer, 0
                    )
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(4.0f)), composer, 6)
                    // The link row gets withBorder with a RoundedCornerShape of 4dp corners.
                    val modifier6 = ModifiersKt.withBorder(
                        companion, 0.0f, 0L,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(4.0f)), 15
                    )
                    // The lambda built from requester1 is remembered with no key. It is created
                    // the first time the slot holds Empty and reused on every later composition.
                    // The link row passes it to focusNavigation in the fourth argument, while the
                    // button row places its own lambda in the third.
                    var requestButtonFocus = composer.rememberedValue()
                    val companion5 = Composer
                    if (requestButtonFocus == companion5.getEmpty()) {
                        requestButtonFocus = FocusRequestLambda(requester1, 8)
                        composer.updateRememberedValue(requestButtonFocus)
                    }
                    // Adds 8dp horizontal and 4dp vertical padding after focusNavigation in the
                    // chain.
                    val modifier7 = PaddingKt.padding_VpY3zN4(
                        ModifiersKt.focusNavigation(modifier6, requester, null, requestButtonFocus as () -> Unit, null, onLinkClick, 26),
                        Dp.constructor_impl(8.0f),
                        Dp.constructor_impl(4.0f)
                    )
                    val policy2 = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getTopStart(), false)
                    val hashCode2 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap()
                    val modifier8 = ComposedModifierKt.materializeModifier(composer, modifier7)
                    val constructor2 = companion3.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val composer3 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer3, policy2, composer3, currentCompositionLocalMap2)
                    Updater.set_impl(composer3, modifier8, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer3, hashCode2, composer3))
                    // LinkText receives onLinkClick and the same textPrimary colour as the title.
                    LinkText(onLinkClick, titleColor, composer, 48)
                    composer.endNode()
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(4.0f)), composer, 6)
                    // The button row gets withBorder with RoundedCornerShape(50); a 50 percent
                    // corner radius rounds the short sides completely.
                    val modifier9 = ModifiersKt.withBorder(
                        companion, 0.0f, 0L, RoundedCornerShapeKt.RoundedCornerShape(50), 15
                    )
                    // This second remembered slot is read after the first one, and the two reads
                    // must keep that order because slots are matched by position.
                    var requestLinkFocus = composer.rememberedValue()
                    if (requestLinkFocus == companion5.getEmpty()) {
                        requestLinkFocus = FocusRequestLambda(requester, 9)
                        composer.updateRememberedValue(requestLinkFocus)
                    }
                    // The button row registers requester1 and receives the lambda built from
                    // requester, together with onButtonClick.
                    val modifier10 = ModifiersKt.focusNavigation(modifier9, requester1, requestLinkFocus as () -> Unit, null, null, onButtonClick, 28)
                    val policy3 = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getTopStart(), false)
                    val hashCode3 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap3 = composer.getCurrentCompositionLocalMap()
                    val modifier11 = ComposedModifierKt.materializeModifier(composer, modifier10)
                    val constructor3 = companion3.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composer4 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion3, composer4, policy3, composer4, currentCompositionLocalMap3)
                    Updater.set_impl(composer4, modifier11, ComposeNodeHelper.applyCompositeKeyHash(companion3, composer4, hashCode3, composer4))
                    // The button's label comes from vpn_disclosure_button, and onButtonClick is
                    // passed unchanged.
                    PrimaryOutlineButton(
                        StringResources_androidKt.stringResource(R.string.vpn_disclosure_button, composer, 0),
                        onButtonClick, null, false, null, null, null, null, null, composer, 0, 1020
                    )
                    // Closes the button row. The 8dp spacer after it sits at the bottom of the
                    // scrolling content.
                    composer.endNode()
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(8.0f)), composer, 6)
                    // Closes the column, then the card, matching the two nodes still open.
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
        }
    }
}
