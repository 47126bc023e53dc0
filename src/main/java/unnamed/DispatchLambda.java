/*
 * Packs many small callbacks into one ActionCallback. The selector chosen at construction picks a
 * branch in invoke, which casts the stored receiver and the single argument to that branch's
 * types. Most branches only forward both to a library or app function and return its result. A few
 * hold their own logic: self-aware formatting of collection elements and map entries, a settings
 * toggle, sync shutdown, storing an integrity token source, recovery from corrupt session data,
 * and pruning of per-day usage sets. Receiver and selector must be paired to match, because
 * nothing checks them before the casts.
 */
package unnamed;

import android.util.Log;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.IndicatorLineNode;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.datastore.core.CorruptionException;

import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.internal.cache.DiskLruCache;

public final class DispatchLambda implements ActionCallback {

  /**
   * Fixed at construction and chooses the branch on every call. Any value outside 0 to 28 falls to
   * the default branch.
   */
  public final int selector;
  /**
   * Captured object that each branch casts to its own type. Its runtime class must match the
   * selector, or invoke throws ClassCastException.
   */
  public final Object receiver;

  public DispatchLambda(Object receiver, int selector) {
    this.selector = selector;
    this.receiver = receiver;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (this.selector) {
      case 0:
        // Printing a marker when the element is the collection itself avoids endless recursion if
        // a collection contains itself. Any other element, null included, goes through
        // String.valueOf.
        return p1 == ((CollectionBase) receiver) ? "(this Collection)" : String.valueOf(p1);
      case 1:
        Map.Entry entry = (Map.Entry) p1;
        MapBase map = (MapBase) receiver;
        // Throws NullPointerException on a null entry before any text is built.
        entry.getClass();
        StringBuilder sb = new StringBuilder();
        Object key = entry.getKey();
        // Key and value are each replaced by the marker when they are the map itself. A key "a"
        // with value 1 gives "a=1"; a value equal to the map gives "a=(this Map)".
        sb.append(key == map ? "(this Map)" : String.valueOf(key));
        sb.append('=');
        Object value = entry.getValue();
        sb.append(value == map ? "(this Map)" : String.valueOf(value));
        return sb.toString();
      case 2:
        AdvancedSettingsViewModel advancedSettingsViewModel =
            (AdvancedSettingsViewModel) this.receiver;
        // The argument must be a non-null Boolean, since unboxing null throws.
        boolean enabled = ((Boolean) p1).booleanValue();
        advancedSettingsViewModel.onIntent(new BooleanSettingIntent(enabled));
        return UnitValue.INSTANCE;
      case 3:
        // This case and cases 4 to 13, 15 to 17, 19, 20, 22 and 25 to 28 only cast the receiver
        // and argument to the callee's parameter types and return its result unchanged.
        return AndroidCursorHandle_androidKt.d(
            (OffsetProvider) this.receiver, (SemanticsPropertyReceiver) p1);
      case 4:
        return AppBarKt.r((BottomAppBarScrollBehavior) this.receiver, (Float) p1);
      case 5:
        return AppBarKt.o((BottomAppBarState) this.receiver, (AnimationScope) p1);
      case 6:
        return BasicTextContextMenuProviderKt.c(
            (BasicTextContextMenuProvider) this.receiver, (DisposableEffectScope) p1);
      case 7:
        return BasicTextFieldKt.f(
            (TextFieldSelectionState) this.receiver, (DisposableEffectScope) p1);
      case 8:
        return BasicTooltipKt.g((TooltipState) this.receiver, (DisposableEffectScope) p1);
      case 9:
        return androidx.compose.foundation.BasicTooltipKt.a(
            (BasicTooltipState) this.receiver, (DisposableEffectScope) p1);
      case 10:
        return BorderModifierNode.b((BorderModifierNode) this.receiver, (CacheDrawScope) p1);
      case 11:
        return CacheDrawScopeDragShadowCallback.b(
            (CacheDrawScopeDragShadowCallback) this.receiver, (ContentDrawScope) p1);
      case 12:
        return ChildSemanticsNode.a(
            (SemanticsPropertyReceiver) this.receiver, (TraversableNode) p1);
      case 13:
        return ContextMenuGesturesKt.a((ContextMenuState) this.receiver, (Offset) p1);
      case 14:
        // Runs when sync work ends. A non-null throwable marks a failure; null marks a normal
        // finish.
        SyncController controller = (SyncController) this.receiver;
        SynchronizedLazy synchronizedLazy = controller.lazySyncer;
        Throwable th = (Throwable) p1;
        if (th != null) {
          // Only failures are sent on the event channel.
          controller.events.send(new SyncFailure(th));
        }
        // Checking first keeps shutdown from creating a NetworkSyncer just to close it. If none
        // was ever made, there is nothing to release.
        if (synchronizedLazy.isInitialized()) {
          ((NetworkSyncer) synchronizedLazy.getValue()).close();
        }
        return UnitValue.INSTANCE;
      case 15:
        return DatePickerKt.v((TabItem) this.receiver, (SemanticsPropertyReceiver) p1);
      case 16:
        return DefaultSingleRowTopAppBarOverride.b(
            (SingleRowTopAppBarOverrideScope) this.receiver, (Float) p1);
      case 17:
        return DefaultTwoRowsTopAppBarOverride.a(
            (TwoRowsTopAppBarOverrideScope) this.receiver, (Float) p1);
      case 18:
        PlayIntegrityTokenProvider playIntegrityTokenProvider =
            (PlayIntegrityTokenProvider) this.receiver;
        // Stores the delivered token source on the provider, then logs; the branch returns Unit.
        playIntegrityTokenProvider.tokenProvider = (IntegrityTokenSource) p1;
        AppLog.i("Play Integrity token provider ready");
        return UnitValue.INSTANCE;
      case 19:
        return DiskLruCache.a((DiskLruCache) this.receiver, (IOException) p1);
      case 20:
        return DragGestureNode.a((DragGestureNode) this.receiver, (PointerType) p1);
      case 21:
        SessionStore sessionStore = (SessionStore) this.receiver;
        CorruptionException corruption = (CorruptionException) p1;
        // The corrupt data is not recovered; the exception is only logged.
        Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruption);
        // Returns replacement data built around a newly generated session, with the other two
        // fields null.
        return new StoredSessionData(sessionStore.generator.newSession(null), null, null);
      case 22:
        return FlowLayoutKt.e(
            (MutableVector) this.receiver, (Placeable.PlacementScope) p1);
      case 23:
        // Forwards the node to onPathResult, tagged with the operation name listRecursively.
        return ((DelegatingFileSystem) this.receiver).onPathResult((GraphNode) p1, "listRecursively");
      case 24:
        // Prunes per-day sets in place. Only Set-valued entries that contain today's formatted
        // date survive, each reset to hold just that date. countKey then records how many
        // survived.
        DailyUsageTracker tracker = (DailyUsageTracker) this.receiver;
        ResultMap resultMap = (ResultMap) p1;
        PreferenceKey preferenceKey = DailyUsageTracker.countKey;
        long count = 0;
        for (Map.Entry entry2 : (Set<Map.Entry>) resultMap.asMap().entrySet()) {
          // Non-set values, including the long stored under countKey, are skipped.
          if (entry2.getValue() instanceof Set) {
            PreferenceKey key2 = (PreferenceKey) entry2.getKey();
            Set incentives = (Set) entry2.getValue();
            // The date is formatted from the current time again for each Set entry visited.
            String currentDate = tracker.formatDate(System.currentTimeMillis());
            if (!incentives.contains(currentDate)) {
              // A set without today's date loses its key entirely.
              resultMap.remove(key2);
            } else {
              // Builds a one-element set holding only today's date, which drops any other dates
              // the stored set held.
              Object[] elements = {currentDate};
              HashSet hashSet = new HashSet(1);
              Object element = elements[0];
              Objects.requireNonNull(element);
              if (!hashSet.add(element)) {
                IllegalState.raise(element, "duplicate element: ");
                return null;
              }
              // The set is wrapped as unmodifiable before being written back under the same key.
              resultMap.set(key2, Collections.unmodifiableSet(hashSet));
              count++;
            }
          }
        }
        // Suppose three set entries exist and two contain today's date. Those two keys end up
        // holding only that date, the third key is removed, and countKey is set to 2. If none
        // match, countKey is removed rather than stored as 0.
        if (count == 0) {
          resultMap.remove(preferenceKey);
        } else {
          resultMap.set(preferenceKey, count);
        }
        // Returns null rather than Unit once the map has been edited.
        return null;
      case 25:
        return IconKt.a((ColorProducer) this.receiver, (CacheDrawScope) p1);
      case 26:
        return IconKt.c((GraphicsLayer) this.receiver, (ContentDrawScope) p1);
      case 27:
        return IndicatorLineNode.a((IndicatorLineNode) this.receiver, (CacheDrawScope) p1);
      case 28:
        return LazyGridState.c((LazyGridState) this.receiver, (Float) p1);
      // Every selector not listed above, including 29, takes this branch. The receiver must then
      // be a LazyGridPrefetchStrategy and the argument a List.
      default:
        LazyGridPrefetchStrategy lazyGridPrefetchStrategy = (LazyGridPrefetchStrategy) this.receiver;
        List itemValueProvider = (List) p1;
        return ((LazyGridState.Companion) null).c(lazyGridPrefetchStrategy, itemValueProvider);
    }
  }
}
