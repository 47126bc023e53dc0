/*
 * Content block for an animated navigation host. For each entry the animation passes in, it
 * decides which back-stack entry to show and, if there is one, renders it through the saveable
 * state holder. When the block's entry is not the transition's current state and lookup is not
 * suppressed, the entry is replaced by the newest matching back-stack entry, or by none. The two
 * outcomes use different replace-group keys, so the Composer keeps them as separate groups.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;

import java.util.List;
import java.util.ListIterator;

public final class NavHostContentLambda2 implements yp0 {
    public final SeekableTransitionState transitionState;
    public final kg1 targetEntry;
    public final SaveableStateHolder saveableStateHolder;
    public final MutableState suppressLookup;
    public final State backStack;

    public NavHostContentLambda2(SeekableTransitionState seekableTransitionState, kg1 navBackStackEntry, SaveableStateHolder saveableStateHolder, MutableState state, State state2) {
        this.transitionState = seekableTransitionState;
        this.targetEntry = navBackStackEntry;
        this.saveableStateHolder = saveableStateHolder;
        this.suppressLookup = state;
        this.backStack = state2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
        kg1 it = (kg1) obj2;
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(820763100, intValue, -1, "androidx.navigation.compose.NavHost.<anonymous> (NavHost.kt:688)");
        }
        // isTarget is true when lx0.H holds for the transition's current state and the entry this
        // block was built with. Either isTarget or a true suppressLookup skips the search.
        boolean isTarget = lx0.H(this.transitionState.getCurrentState(), this.targetEntry);
        if (!((Boolean) this.suppressLookup.getValue()) && !isTarget) {
            // Use the latest back stack entry equal to the given one, or none.
            List entries = (List) this.backStack.getValue();
            // The iterator starts past the last element and walks backwards. With a stack [A, B,
            // C] where lx0.H(it, x) holds for both A and C, C is picked; with no match, it becomes
            // null.
            ListIterator listIterator = entries.listIterator(entries.size());
            while (true) {
                Object previous;
                if (listIterator.hasPrevious()) {
                    previous = listIterator.previous();
                    if (!lx0.H(it, (kg1) previous)) {
                        continue;
                    }
                } else {
                    previous = null;
                }
                it = (kg1) previous;
                break;
            }
        }
        // A null entry renders nothing but still opens a group, so the single endReplaceGroup
        // below always has a matching start.
        if (it == null) {
            composer.startReplaceGroup(105930796);
        } else {
            composer.startReplaceGroup(-1520603531);
            ComposableLambda composableLambdaRememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(-1263531443, true, new rb0(it, animatedContentScope), composer, 54);
            tt.a(it, this.saveableStateHolder, composableLambdaRememberComposableLambda, composer, 384);
        }
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return cv2.a;
    }
}
