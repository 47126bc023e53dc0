/*
 * One-argument callback bound to a TopAppBarState that forwards the argument to one of two
 * AppBarKt functions chosen by kind.
 */
package unnamed;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.ui.unit.IntSize;

public final class TopAppBarCallback implements ActionCallback {

    public final int kind;

    public final TopAppBarState topAppBarState;

    public TopAppBarCallback(TopAppBarState topAppBarState, int kind) {
        this.kind = kind;
        this.topAppBarState = topAppBarState;
    }

    @Override
    public Object invoke(Object value) {
        // Kind 0 requires an IntSize and any other kind an AnimationScope; a mismatched argument
        // fails with ClassCastException.
        switch (kind) {
            case 0:
                return AppBarKt.u(topAppBarState, (IntSize) value);
            default:
                return AppBarKt.f(topAppBarState, (AnimationScope) value);
        }
    }
}
