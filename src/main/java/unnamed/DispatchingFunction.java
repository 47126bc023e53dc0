/*
 * Holds a ModifierState and routes a one-argument call to one of two handlers by kind. The chosen
 * handler's result is returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.SelectionLayoutKt;
import androidx.compose.ui.node.TraversableNode;

public final class DispatchingFunction implements ActionCallback {
    public final int kind;
    public final ModifierState state;

    public DispatchingFunction(ModifierState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 casts the argument to TraversableNode and calls ClickableKt.a. Any other kind
        // casts it to SelectableInfo and calls SelectionLayoutKt.a. An argument of the wrong type
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ClickableKt.a(this.state, (TraversableNode) obj);
            default:
                return SelectionLayoutKt.a(this.state, (SelectableInfo) obj);
        }
    }
}
