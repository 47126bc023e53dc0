/*
 * Renders one of five settings-screen blocks, chosen by caseIndex, as a three-argument composable
 * body. Every branch draws a vertical Spacer, then emits a Box layout node aligned top-start whose
 * modifier applies the alpha read from alphaState, and places a FogBorderCard inside it whose
 * content lambda is built by SettingsLambdaFactory from contentLambda and a per-branch index.
 * Branches differ only in spacer height, trace key and factory index: case 0 uses 16 dp and index
 * 5; cases 1, 2, 3 and all other values use 12 dp with indexes 4, 2, 3 and 1.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;

public final class SettingsItemContent implements ComposableFunction3 {
    /**
     * Fixed at construction; 0 to 3 pick their own branch and any other value, negative included,
     * runs the default branch.
     */
    public final int caseIndex;

    /**
     * Read through SettingsScreenKt.readFloat on every run of invoke, so the Box alpha follows the
     * state's current value.
     */
    public final State alphaState;
    /**
     * Shared by all branches unchanged; only the index passed with it to SettingsLambdaFactory
     * varies.
     */
    public final ActionCallback contentLambda;

    /**
     * Parameter order is state, callback, index, unlike the field order.
     */
    public SettingsItemContent(State state, ActionCallback actionCallback, int i) {
        this.caseIndex = i;
        this.alphaState = state;
        this.contentLambda = actionCallback;
    }

    /**
     * obj is never read; obj2 must be the Composer and obj3 a boxed Integer of change bits, or the
     * casts throw. The same cv2.a value is returned from every branch.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        cv2 unit = cv2.a;
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer) obj2;
                // Only bits 0x01 and 0x10 of $dirty are tested below.
                int $dirty = (Integer) obj3;
                // The body runs when ($dirty & 0x11) != 16: $dirty = 16 gives 16, a false first
                // argument and 0 as second, letting the composer skip; $dirty = 17 gives 17 and
                // runs the body.
                if (composer.shouldExecute(($dirty & 0x11) != 16, $dirty & 1)) {
                    // traceEventStart here is matched by traceEventEnd after endNode, both guarded
                    // by the same check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-711046928, $dirty, -1,
                                "com.brinefen.app.presentation.feature.settings.SettingsScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:380)");
                    }
                    // The Spacer is emitted before the Box, so the alpha modifier does not fade
                    // it.
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(16.0f)), composer, 6);
                    // Alpha covers the whole Box, card included; the value is taken at composition
                    // time from alphaState.
                    Modifier modifier = AlphaKt.alpha(Modifier.Companion, SettingsScreenKt.readFloat(alphaState));
                    // Children sit at the top-start corner of the Box.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

                    // The long composite key hash is folded to int with Long.hashCode and later
                    // written to the node through Helpers.applyCompositeKeyHash.
                    int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    // Locals and modifier are captured here and applied to the node once it is
                    // open.
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    // The factory is fetched before the node starts so createNode can use it when
                    // inserting.
                    ContentBlock factory$iv = nodeCompanion.getConstructor();
                    // A missing applier goes to ComposablesKt.invalidApplier before any node is
                    // started.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // startReusableNode must be paired with endNode below on every path through
                    // this branch.
                    composer.startReusableNode();
                    // When inserting, a new node is built from the ComposeUiNode constructor; on
                    // recomposition the existing node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(factory$iv);
                    } else {
                        composer.useNode();
                    }
                    // The updater writes measure policy, locals, modifier and key hash onto the
                    // node opened above.
                    Composer updater = Updater.constructor_impl(composer);
                    Helpers.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
                    Updater.set_impl(updater, materialized,
                            Helpers.applyCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater));
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // The card's content lambda is remembered under key -387518082, distinct per
                    // branch; SettingsLambdaFactory receives contentLambda and index 5.
                    FogBorderKt.FogBorderCard(null, 0.0f, 0.0f, ComposableLambdaKt.rememberComposableLambda(-387518082, true, new SettingsLambdaFactory(contentLambda, 5), composer, 54),
                            composer, 3072, 7);
                    // Ends the Box node; the card became its child because it was emitted between
                    // start and end.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipped, the group's previous output is kept and alphaState is not read
                    // in this run.
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Same sequence as case 0 with a 12 dp spacer, lambda key -2031466851 and factory
            // index 4.
            case 1: {
                Composer composer = (Composer) obj2;
                int $dirty = (Integer) obj3;
                if (composer.shouldExecute(($dirty & 0x11) != 16, $dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1939971599, $dirty, -1, "com.brinefen.app.presentation.feature.settings.SettingsScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:393)");
                    }
                    // 12 dp here against 16 dp in case 0, so case 0 gets the larger gap.
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(12.0f)), composer, 6);
                    Modifier modifier = AlphaKt.alpha(Modifier.Companion, SettingsScreenKt.readFloat(alphaState));
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

                    int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    ContentBlock factory$iv = nodeCompanion.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // As in case 0, the node is created only while inserting and reused on
                    // recomposition.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory$iv);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    Helpers.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
                    Updater.set_impl(updater, materialized,
                            Helpers.applyCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater));
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    FogBorderKt.FogBorderCard(null, 0.0f, 0.0f, ComposableLambdaKt.rememberComposableLambda(-2031466851, true, new SettingsLambdaFactory(contentLambda, 4), composer, 54),
                            composer, 3072, 7);
                    // Closes the node opened by startReusableNode in this branch.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Case 2: 12 dp spacer, factory index 2, lambda key 619551676.
            case 2: {
                Composer composer = (Composer) obj2;
                int $dirty = (Integer) obj3;
                // Skip rule identical to case 0: bits 0x11 compared against 16.
                if (composer.shouldExecute(($dirty & 0x11) != 16, $dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(296022830, $dirty, -1, "com.brinefen.app.presentation.feature.settings.SettingsScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:406)");
                    }
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(12.0f)), composer, 6);
                    Modifier modifier = AlphaKt.alpha(Modifier.Companion, SettingsScreenKt.readFloat(alphaState));
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

                    int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    ContentBlock factory$iv = nodeCompanion.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // Node creation versus reuse follows composer.getInserting(), as in case 0.
                    if (composer.getInserting()) {
                        composer.createNode(factory$iv);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    Helpers.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
                    Updater.set_impl(updater, materialized,
                            Helpers.applyCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater));
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // Index 2 here; the indexes do not follow case order (5, 4, 2, 3, 1).
                    FogBorderKt.FogBorderCard(null, 0.0f, 0.0f, ComposableLambdaKt.rememberComposableLambda(619551676, true, new SettingsLambdaFactory(contentLambda, 2), composer,
                            54),
                            composer, 3072,
                            7);
                    // endNode pairs with startReusableNode at the top of this branch.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Case 3: 12 dp spacer, factory index 3, lambda key -1024397093.
            case 3: {
                Composer composer = (Composer) obj2;
                int $dirty = (Integer) obj3;
                if (composer.shouldExecute(($dirty & 0x11) != 16, $dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1347925939, $dirty, -1, "com.brinefen.app.presentation.feature.settings.SettingsScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:419)");
                    }
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(12.0f)), composer, 6);
                    // Alpha again comes from alphaState, so every branch fades by the same value.
                    Modifier modifier = AlphaKt.alpha(Modifier.Companion, SettingsScreenKt.readFloat(alphaState));
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

                    int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    ContentBlock factory$iv = nodeCompanion.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory$iv);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    Helpers.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
                    Updater.set_impl(updater, materialized,
                            Helpers.applyCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater));
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // Index 3 matches the case number here, unlike the other branches.
                    FogBorderKt.FogBorderCard(null, 0.0f, 0.0f, ComposableLambdaKt.rememberComposableLambda(-1024397093, true, new SettingsLambdaFactory(contentLambda, 3), composer,
                            54),
                            composer, 3072,
                            7);
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Default covers caseIndex 4 and any other value outside 0 to 3: 12 dp spacer, factory
            // index 1, lambda key 17469914.
            default: {
                Composer composer = (Composer) obj2;
                int $dirty = (Integer) obj3;
                // Same skip rule: with $dirty = 16 nothing below runs and skipToGroupEnd is
                // called.
                if (composer.shouldExecute(($dirty & 0x11) != 16, $dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1896589492, $dirty, -1, "com.brinefen.app.presentation.feature.settings.SettingsScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:433)");
                    }
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(12.0f)), composer, 6);
                    Modifier modifier = AlphaKt.alpha(Modifier.Companion, SettingsScreenKt.readFloat(alphaState));
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

                    int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    ContentBlock factory$iv = nodeCompanion.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory$iv);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    Helpers.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
                    Updater.set_impl(updater, materialized,
                            Helpers.applyCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater));
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // Index 1 is handed to SettingsLambdaFactory together with the shared
                    // contentLambda.
                    FogBorderKt.FogBorderCard(null, 0.0f, 0.0f, ComposableLambdaKt.rememberComposableLambda(17469914, true, new SettingsLambdaFactory(contentLambda, 1), composer,
                            54),
                            composer,
                            3072, 7);
                    // Closes the Box; after it the trace event ends if tracing is active.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        // Reached after every branch, skipped or not; the returned value does not depend on
        // caseIndex.
        return unit;
    }
}
