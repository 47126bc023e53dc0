/*
 * Bundles many unrelated one-argument callbacks into one class. A constructor captures an object
 * and an integer selector, and invoke(obj) switches on the selector to pair the captured object
 * with the argument. Most selectors cast both to fixed types, forward them to one call and return
 * its result. The rest update state and return Unit, or compute a value inline. Selector 9 is the
 * largest: it restores navigation controller state from a saved Bundle and returns the controller.
 * Every cast is unchecked, so a selector paired with the wrong payload or argument type throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.content.ReceiveContentNode;
import androidx.compose.foundation.gestures.ScrollableNode;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider;
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.foundation.text.input.internal.RecordingInputConnection;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContentState;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.unit.Density;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class OneArgFunction implements ActionCallback {
    /**
     * Values 0 to 28 have explicit cases; all other values, negative ones included, reach the
     * default search-bar call.
     */
    public final int kind;
    public final Object payload;

    public OneArgFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
    }

    public OneArgFunction(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Fallback for selector 9's deep-link flag when no stored value is resolved; no other
        // branch reads it.
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                return LazyListMeasureKt.b((LazyListMeasuredItemProvider) obj2, (Integer) obj);
            case 1:
                return LazyListState.c((LazyListState) obj2, (Float) obj);
            case 2:
                return ((LazyListState.Companion) null).d((LazyListPrefetchStrategy) obj2, (List) obj);
            case 3:
                return LazyStaggeredGridIntervalContent.f((StaggeredGridItemSpan) obj2, (Integer) obj);
            case 4:
                return LazyStaggeredGridState.c((LazyStaggeredGridState) obj2, (Float) obj);
            case 5:
                return ((IndexedFunction) obj2).getItem((Integer) obj);
            case 6:
                return MovableContentState.a((MovableContentState) obj2, (MovableContentStateReference) obj);
            case 7:
                File file = (File) obj;
                // A null file throws NullPointerException here; otherwise the callback combines
                // the holder's root with that file.
                file.getClass();
                return new FileCallback(((FileHolder) obj2).root, file);
            // The argument is ignored: the captured job holder is completed with null and Unit is
            // returned.
            case 8:
                ((JobHolder) obj2).complete(null);
                return unit;
            case 9:
                Context context = (Context) obj2;
                Bundle bundle = (Bundle) obj;
                // Everything below edits the found controller's navigator state in place, and the
                // controller is returned even when the bundle is null.
                NavControllerState findController = SupportUtils.findController(context);
                if (bundle != null) {
                    // Parcelables nested in the saved bundle need the app's class loader to
                    // unmarshal, so it is set before any getter below reads them.
                    bundle.setClassLoader(findController.context.getClassLoader());
                }
                NavigatorState navigatorState = findController.navigatorState;
                LinkedHashMap linkedHashMap = navigatorState.backStacks;
                if (bundle != null) {
                    // An absent key sets the saved navigator state or back-stack array to null
                    // rather than keeping an earlier value.
                    navigatorState.savedState = bundle.containsKey("android-support-nav:controller:navigatorState") ? BundleUtils.getBundle("android-support-nav:controller:navigatorState", bundle) : null;
                    navigatorState.savedBackStack = bundle.containsKey("android-support-nav:controller:backStack") ? (Bundle[]) BundleUtils.getParcelableList(bundle, "android-support-nav:controller:backStack", ClassRef.of(Bundle.class)).toArray(new Bundle[0]) : null;
                    // Existing back stacks are dropped before refilling, so only stacks present in
                    // this bundle survive.
                    linkedHashMap.clear();
                    // Both id keys must be present; destination ids and back-stack ids are
                    // parallel lists matched by position.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds") && bundle.containsKey("android-support-nav:controller:backStackIds")) {
                        int[] intArray = BundleUtils.getIntArray("android-support-nav:controller:backStackDestIds", bundle);
                        List stringList = BundleUtils.getStringList("android-support-nav:controller:backStackIds", bundle);
                        int i2 = 0;
                        for (int i3 : intArray) {
                            // An empty-string id maps to null. For destination ids [5, 7] with ids
                            // ["a", ""], the map gets 5 to "a" and 7 to null. The id list must be
                            // at least as long as the destination array, or get() throws
                            // IndexOutOfBoundsException.
                            navigatorState.backStackIds.put(Integer.valueOf(i3), !ValueUtils.areEqual(stringList.get(i2), "") ? (String) stringList.get(i2) : null);
                            i2++;
                        }
                    }
                    // Each listed state id is restored only when its own prefixed key exists; ids
                    // without one are skipped.
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        ArrayList stateIds = BundleUtils.getStringList("android-support-nav:controller:backStackStates", bundle);
                        int size = stateIds.size();
                        for (int i4 = 0; i4 < size; i4++) {
                            String str = (String) stateIds.get(i4);
                            if (bundle.containsKey("android-support-nav:controller:backStackStates:" + str)) {
                                ArrayList parcelableList = BundleUtils.getParcelableList(bundle, StringHelpers.concat("android-support-nav:controller:backStackStates:", str), ClassRef.of(Bundle.class));
                                // Entries are appended in stored order, so the deque keeps the
                                // order of the saved list.
                                BackStackDeque backStackDeque = new BackStackDeque(parcelableList.size());
                                int size2 = parcelableList.size();
                                for (int i5 = 0; i5 < size2; i5++) {
                                    Bundle bundle2 = (Bundle) parcelableList.get(i5);
                                    backStackDeque.addLast(new BackStackEntryState(bundle2));
                                }
                                linkedHashMap.put(str, backStackDeque);
                            }
                        }
                    }
                }
                if (bundle != null) {
                    boolean handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                    Boolean deepLinkHandled;
                    // A key missing from the bundle reads as false with one default and true with the other.
                    if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        deepLinkHandled = null;
                    } else {
                        deepLinkHandled = handled;
                    }
                    // A null result falls back to z, which is false. So an absent key restores
                    // false, a stored false stays false and a stored true stays true.
                    findController.deepLinkHandled = deepLinkHandled != null ? deepLinkHandled.booleanValue() : z;
                }
                return findController;
            case 10:
                return NavigationDrawerKt.B((DrawerState) obj2, (Density) obj);
            case 11:
                ItemLookup itemLookup = (ItemLookup) obj2;
                BackStackEntry navBackStackEntry = (BackStackEntry) obj;
                // getClass() rejects a null entry with NullPointerException.
                navBackStackEntry.getClass();
                androidx.navigation.internal.c cVar = navBackStackEntry.registry;
                Destination navKey = navBackStackEntry.key;
                if (navKey == null) {
                    navKey = null;
                }
                if (navKey != null) {
                    cVar.a();
                    // When the found destination equals the entry's key, the same entry is
                    // returned. Otherwise the cache creates a new entry from the found
                    // destination, with arguments taken from the entry's registry.
                    Destination find = itemLookup.find(navKey);
                    if (find != null) {
                        return find.equals(navKey) ? navBackStackEntry : itemLookup.getCache().createEntry(find, find.withArgs(cVar.a()));
                    }
                }
                // Null is returned when the entry has no key or the lookup finds nothing.
                return null;
            case 12:
                return PaddingKt.e((PaddingValues) obj2, (InspectorInfo) obj);
            case 13:
                return PagerMeasureKt.e((List) obj2, (Placeable.PlacementScope) obj);
            case 14:
                int intValue = ((Integer) obj).intValue();
                SerialDescriptor serialDescriptor = (SerialDescriptor) obj2;
                // Builds a label of two parts joined by ": ", both taken from the descriptor at
                // the given element index.
                return serialDescriptor.g(intValue) + ": " + serialDescriptor.i(intValue).a();
            case 15:
                PolymorphicHolder polymorphicHolder = (PolymorphicHolder) obj2;
                SerialBuilder serialBuilder = (SerialBuilder) obj;
                serialBuilder.getClass();
                // "type" is declared before "value", so they sit at indices 0 and 1. The value
                // descriptor's name embeds the base class name: a base named Shape gives
                // kotlinx.serialization.Polymorphic<Shape>.
                SerialBuilder.element(serialBuilder, "type", StringDescriptors.descriptor);
                SerialBuilder.element(serialBuilder, "value", DescriptorFactory.createDescriptor("kotlinx.serialization.Polymorphic<" + ((ClassReferenceImpl) polymorphicHolder.serializer).getBaseName() + ">", PrimitiveHolder.serializer, new SerialDescriptor[0]));
                return unit;
            case 16:
                Throwable th = (Throwable) obj;
                // Only a cancellation disconnects the captured connection. Any other throwable, or
                // null, for which instanceof is false, leaves it open, and Unit is returned either
                // way.
                if (th instanceof CancellationException) {
                    ((HttpURLConnection) obj2).disconnect();
                    return unit;
                }
                return unit;
            case 17:
                return PullToRefreshKt.e((FloatProducer) obj2, (SemanticsPropertyReceiver) obj);
            case 18:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
                // A packed Compose size keeps its width in the upper 32 bits, so shifting right by
                // 32 and casting to int gives the width. A size 300 wide and 200 high stores 300f
                // in the float state, and a null argument throws first.
                layoutCoordinates.getClass();
                ((MutableFloatState) obj2).setFloatValue((int) (layoutCoordinates.getSize_YbymL2g() >> 32));
                return unit;
            case 19:
                return ReceiveContentNode.a((ReceiveContentNode) obj2, (DragAndDropEvent) obj);
            case 20:
                return Recomposer.d((ControlledComposition) obj2, obj);
            case 21:
                return Recomposer.h((Recomposer) obj2, (Throwable) obj);
            case 22:
                return RecordingInputConnection.a((RecordingInputConnection) obj2, (EditCommand) obj);
            case 23:
                return RememberSaveableKt.a((Saver) obj2, (MutableState) obj);
            case 24:
                ListenerHolder listenerHolder = (ListenerHolder) obj2;
                ListenerInterface listener = (ListenerInterface) obj;
                // getClass() rejects a null listener, so the holder's field is only ever replaced
                // by a non-null one.
                listener.getClass();
                listenerHolder.listener = listener;
                return unit;
            case 25:
                return RulerAlignmentKt.d((Measurable) obj2, (Placeable.PlacementScope) obj);
            case 26:
                return ScrollState.e((ScrollState) obj2, (Float) obj);
            case 27:
                return ScrollableNode.c((ScrollableNode) obj2, (LayoutCoordinates) obj);
            case 28:
                return ScrollingLogic.a((ScrollingLogic) obj2, (Offset) obj);
            default:
                // Every selector outside 0 to 28 lands here and needs a SearchBarState payload.
                return SearchBarKt.B((SearchBarState) obj2, (LayoutCoordinates) obj);
        }
    }
}
