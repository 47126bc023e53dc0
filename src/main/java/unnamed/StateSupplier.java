/*
 * Reads a Compose State through a function that kind chooses on each invoke. Kinds 0 to 7 and 9 to
 * 17 hand the State to a fixed library function, while kind 8 filters a list held in the State.
 * Any other kind falls to TextFieldImplKt.f.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListItemProviderKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.State;

import java.util.ArrayList;
import java.util.List;

public final class StateSupplier implements ContentBlock {
    public final int kind;
    public final State state;

    /**
     * kind is fixed at construction, so one instance always calls the same function.
     */
    public StateSupplier(State state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        State state = this.state;
        switch (this.kind) {
            case 0:
                return AppBarColumnKt.b(state);
            case 1:
                return AppBarRowKt.b(state);
            case 2:
                return DefaultModalWideNavigationRailOverride.d(state);
            case 3:
                return DefaultModalWideNavigationRailOverride.a(state);
            case 4:
                return LazyGridItemProviderKt.a(state);
            case 5:
                return LazyLayoutKt.b(state);
            case 6:
                return LazyListItemProviderKt.a(state);
            case 7:
                return LazyStaggeredGridItemProviderKt.b(state);
            case 8:
                // The State must hold a List of kg1 items, or the casts throw ClassCastException.
                Iterable entries = (List) state.getValue();
                List composableEntries = new ArrayList();
                for (Object entry : entries) {
                    // Keeps the items whose m.l equals "composable", in their original order. A
                    // new list is built on every call, and an empty list yields an empty result.
                    if (ObjectEquality.areEqual(((kg1) entry).m.l, "composable")) {
                        composableEntries.add(entry);
                    }
                }
                return composableEntries;
            case 9:
                return NavigationBarKt.b(state);
            case 10:
                return NavigationBarKt.i(state);
            case 11:
                return NavigationItemKt.k(state);
            case 12:
                return NavigationItemKt.e(state);
            case 13:
                return NavigationItemKt.m(state);
            case 14:
                return NavigationRailKt.e(state);
            case 15:
                return NavigationRailKt.h(state);
            case 16:
                return SelectionMagnifierKt.c(state);
            case 17:
                return TextFieldImplKt.k(state);
            // Covers kind 18 and every other value not matched above.
            default:
                return TextFieldImplKt.f(state);
        }
    }
}
