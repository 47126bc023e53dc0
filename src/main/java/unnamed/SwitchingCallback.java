/*
 * One ActionCallback class whose caseId selects which small action invoke runs, each built from
 * the two captured objects first and second plus the single invoke argument. Most cases only cast
 * the three values and forward them to a static Compose, text-selection, animation or
 * serialization helper. The rest perform short actions inline: signalling a channel when a watched
 * file name matches, resetting animations and setting pop options, moving a lifecycle observer to
 * a new owner, registering a listener, invoking a click handler for a privacy_policy annotation,
 * and declaring lazy list items. Results are the helper's value, a newly built object, the unit
 * singleton, or null when case 2 fails.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TooltipScopeImpl;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.changelist.Operations;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.compose.runtime.snapshots.SnapshotStateList$Companion$CREATOR$1;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.text.AnnotatedString;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.KSerializer;

public final class SwitchingCallback implements ActionCallback {
    /**
     * Fixed at construction; values 0 to 28 have their own case, and any other value runs the
     * lazy-list default.
     */
    public final int caseId;
    public final Object first;
    public final Object second;

    public SwitchingCallback(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        UnitValue result = null;
        UnitValue unit = UnitValue.INSTANCE;
        Object obj2 = this.second;
        Object obj3 = this.first;
        // Each case assumes first, second and the argument have exactly the types it casts to; a
        // mismatch fails with ClassCastException at the cast.
        switch (i) {
            case 0:
                return ModalBottomSheetKt.r((SheetState) obj3, (Animatable) obj2, (GraphicsLayerScope) obj);
            case 1: {
                File file = (File) obj3;
                ChannelProducer producer = (ChannelProducer) obj2;
                // Signals the channel when the changed file is the watched one
                if (Equality.areEqual((String) obj, file.getName())) {
                    Object sendResult = producer.channel.trySend(unit);
                    // trySend does not suspend; a ChannelFailure result means the value was not
                    // accepted, so the send is attempted again by running a ChannelSendBlock
                    // through BlockingRunner.run with an empty context.
                    if (!(sendResult instanceof ChannelFailure)) {
                        UnitValue sent = (UnitValue) sendResult;
                    } else {
                        ChannelSendBlock sendBlock = new ChannelSendBlock(producer, null, 5);
                        Object blockingResult = ((ResultBox) BlockingRunner.run(EmptyContext.INSTANCE, sendBlock)).value;
                    }
                }
                return unit;
            }
            case 2: {
                NavDestinationRef destination = (NavDestinationRef) obj3;
                NavControllerCore controller = ((NavControllerState) obj2).controller;
                NavOptionsConfig options = (NavOptionsConfig) obj;
                NavOptionsHolder holder = options.holder;
                // Both animations are cleared on every call, before the hierarchy check, so they
                // stay zero whether or not pop options are set below.
                holder.enterAnim = 0;
                holder.exitAnim = 0;
                // A destination that is not a GraphDestination skips straight to returning unit
                // with only the animation reset applied.
                if (destination instanceof GraphDestination) {
                    int destinationKind = NavDestinationRef.KIND;
                    Iterator iterator = NavHierarchy.hierarchy(destination).iterator();
                    NavDestinationRef hierarchyEntry;
                    NavDestinationRef current;
                    // Walks the destination's hierarchy; the loop ends early, leaving the pop
                    // options untouched, as soon as an entry equals the parent of the controller's
                    // current destination, and a null current destination compares against null.
                    do {
                        if (!iterator.hasNext()) {
                            // Reached only when no hierarchy entry matched, so the pop target is
                            // taken from the controller's graph instead.
                            int graphKind = GraphDestination.GRAPH_KIND;
                            GraphDestination graph = controller.graph;
                            if (graph != null) {
                                // Keeps the last element of the sequence generated from the graph:
                                // for a sequence A, B, C the loop leaves C, whose id becomes
                                // popUpToId.
                                Iterator sequence = SequenceUtils.generate(new RouteFilter(17), graph).iterator();
                                if (sequence.hasNext()) {
                                    Object lastResult = sequence.next();
                                    while (sequence.hasNext()) {
                                        lastResult = sequence.next();
                                    }
                                    options.popUpToId = ((NavDestinationRef) lastResult).info.id;
                                    options.inclusive = false;
                                    // Pops up to that id but keeps it, since inclusive is false,
                                    // and saves state; break then leaves the do-while so the
                                    // method returns unit.
                                    options.saveState = true;
                                    break;
                                }
                                // An empty sequence here, or an unset graph below, is reported
                                // through an error helper, and null rather than unit is returned.
                                ComposeErrors.noSuchElement("Sequence is empty.");
                                return result;
                            }
                            Errors.illegalState("You must call setGraph() before calling getGraph()");
                            return result;
                        }
                        hierarchyEntry = (NavDestinationRef) iterator.next();
                        current = controller.getCurrentDestination();
                    } while (!Equality.areEqual(hierarchyEntry, current != null ? current.parent : null));
                }
                result = unit;
                return result;
            }
            case 3: {
                State state = (State) obj3;
                StateCallback callback = (StateCallback) obj2;
                // Nothing is run here; the state and callback are only captured in a new
                // DisposableCallback.
                return new DisposableCallback(3, state, callback);
            }
            case 4: {
                NavControllerState navState = (NavControllerState) obj3;
                LifecycleHolder owner = (LifecycleHolder) obj2;
                NavControllerCore controller = navState.controller;
                LifecycleWatcher observer = controller.lifecycleObserver;
                // Re-binding is skipped when the owner is unchanged; otherwise the shared observer
                // is removed from the old owner's lifecycle, when there is one, before being added
                // to the new owner's.
                if (!owner.equals(controller.lifecycleOwner)) {
                    LifecycleHolder previousOwner = controller.lifecycleOwner;
                    if (previousOwner != null) {
                        LifecycleHandle lifecycle = previousOwner.getLifecycle();
                        if (lifecycle != null) {
                            lifecycle.removeObserver(observer);
                        }
                    }
                    controller.lifecycleOwner = owner;
                    owner.getLifecycle().addObserver(observer);
                }
                return new EffectCleanup();
            }
            case 5: {
                JobHandle job = (CoroutineJob) obj3;
                ChannelProducer producer = (ChannelProducer) obj2;
                ItemSlot slot = (ItemSlot) obj;
                // The job is cancelled with no cause before the producer is closed with the slot
                // argument.
                job.cancel(null);
                producer.close(slot);
                return unit;
            }
            case 6:
                return Operations.a((Operations) obj3, (String) obj2, obj);
            case 7:
                return PagerMeasureKt.c((MutableState) obj3, (List) obj2, (Placeable.PlacementScope) obj);
            case 8: {
                EffectRegistry registry = (EffectRegistry) obj3;
                EffectListener listener = (EffectListener) obj2;
                // Registration happens now, at invoke time; the returned DisposableCallback
                // captures the same registry and listener.
                registry.register(listener);
                return new DisposableCallback(4, registry, listener);
            }
            case 9: {
                StateHolder stateHolder = (StateHolder) obj3;
                StateUpdate update = (StateUpdate) obj2;
                StateReceiver receiver = (StateReceiver) obj;
                // Applies the captured update to the argument receiver through the holder's
                // target; case 22 does the same with the suspend-typed holder and update.
                stateHolder.target.apply(receiver, update);
                return unit;
            }
            case 10: {
                AnnotatedString string = (AnnotatedString) obj3;
                ContentBlock onClick = (ContentBlock) obj2;
                int offset = (Integer) obj;
                // The argument is a character offset; onClick runs once when at least one
                // annotation tagged privacy_policy lies at that offset, even if several match.
                if ((AnnotatedString.Range) ListSupport.firstOrNull(string.getStringAnnotations("privacy_policy", offset, offset))
                        != null) {
                    onClick.invoke();
                }
                return unit;
            }
            case 11:
                // Cases 11 to 28, apart from 22, only cast and forward, returning whatever the
                // helper returns.
                return Recomposer.g((Recomposer) obj3, (Throwable) obj2, (Throwable) obj);
            case 12:
                return Recomposer.b((ControlledComposition) obj3, (ReadObserver) obj2, obj);
            case 13:
                return SearchBarDefaults.d((ActionCallback) obj3, (String) obj2, (KeyboardActionScope) obj);
            case 14:
                return ((SearchBarState.Companion) null).b((AnimationSpec) obj3, (AnimationSpec) obj2, (List) obj);
            case 15:
                return SelectionContainerKt.l((CoroutineScope2) obj3, (Clipboard) obj2, (AnnotatedString) obj);
            case 16:
                return SelectionManager.b((SelectionManager) obj3, (ActionCallback) obj2, (Selection) obj);
            case 17:
                return SelectionManagerKt.b((SelectionManager) obj3, (ContextMenuState) obj2, (ContextMenuScope) obj);
            case 18:
                return SelectionManager_androidKt.h((SelectionManager) obj3, (Context) obj2, (TextContextMenuBuilderScope) obj);
            case 19:
                return SerializableSaverKt.a((KSerializer) obj3, (SerializerConfig) obj2, (Bundle) obj);
            case 20:
                return SnapshotStateList$Companion$CREATOR$1.a((Parcel) obj3, (ClassLoader) obj2, (Integer) obj);
            case 21:
                return SuspendAnimationKt.c((PairCallback) obj3, (TwoWayConverter) obj2, (AnimationScope) obj);
            case 22: {
                SuspendHolder suspendHolder = (SuspendHolder) obj3;
                SuspendUpdate update = (SuspendUpdate) obj2;
                StateReceiver receiver = (StateReceiver) obj;
                suspendHolder.target.apply(receiver, update);
                return unit;
            }
            case 23:
                return TextFieldImplKt.c((Outline) obj3, (ColorProducer) obj2, (DrawScope) obj);
            case 24:
                return TextFieldImplKt.h((Shape) obj3, (ColorProducer) obj2, (CacheDrawScope) obj);
            case 25:
                return TextFieldPressGestureFilterKt.a((MutableState) obj3, (MutableInteractionSource) obj2,
                        (DisposableEffectScope) obj);
            case 26:
                return TextLinkScope.d((TextLinkScope) obj3, (AnnotatedString.Range) obj2, (GraphicsLayerScope) obj);
            case 27:
                return TimePickerKt.G((AnalogTimePickerState) obj3, (TimePickerColors) obj2, (ContentDrawScope) obj);
            case 28:
                return TooltipScopeImpl.a((PairCallback) obj3, (TooltipScopeImpl) obj2, (CacheDrawScope) obj);
            default: {
                List list = (List) obj3;
                ActionCallback onItem = (ActionCallback) obj2;
                LazyListScope scope = (LazyListScope) obj;
                ItemKeyLambda keyLambda = new ItemKeyLambda(12);
                // Declares list.size() items, with key and content-type providers reading the same
                // list and each item's content calling onItem through a composable lambda created
                // under a fixed key.
                scope.items(list.size(), new ItemKeyProvider(0, keyLambda, list), new ItemTypeProvider(list, 0),
                        ComposableLambdaKt.composableLambdaInstance(802480018, true, new ItemContent(0, onItem, list)));
                return unit;
            }
        }
    }
}
