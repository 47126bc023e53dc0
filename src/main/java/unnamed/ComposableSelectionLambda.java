/*
 * Wraps one of three composable modifier builders as a three-argument function. invoke forwards
 * the modifier, composer and changed arguments it receives, together with the value, enabled,
 * extra and callback fields stored at construction. Kind 0 goes to the clickable builder, kind 1
 * to the text field scroll builder, and any other kind to the toggleable builder. Each branch
 * casts the stored fields to the types its builder expects, so the fields must have been filled to
 * match the kind.
 */
package unnamed;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.state.ToggleableState;

public final class ComposableSelectionLambda implements ComposableFunction3 {
    public final Object callback;
    public final int kind;
    public final boolean enabled;
    public final Object value;
    public final Object extra;

    /**
     * The third argument is stored in extra and the fourth in callback; invoke reads them back by
     * those fields according to kind.
     */
    public ComposableSelectionLambda(int kind, Object value, Object onClick, Object interactionSource, boolean enabled) {
        this.kind = kind;
        this.value = value;
        this.enabled = enabled;
        this.extra = onClick;
        this.callback = interactionSource;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        switch (kind) {
            case 0:
                Role role = (Role) extra;
                ContentBlock contentBlock = (ContentBlock) callback;
                // A mismatch between kind and stored field types fails here as a
                // ClassCastException when invoked.
                return ClickableKt.b(enabled, (String) value, role, contentBlock, (Modifier) modifier, (Composer) composer, (Integer) changed);
            case 1:
                return TextFieldScrollKt.b((TextFieldScrollerPosition) value, enabled, (OverscrollEffect) extra, (MutableInteractionSource) callback, (Modifier) modifier, (Composer) composer, (Integer) changed);
            default:
                return ToggleableKt.a((ToggleableState) value, enabled, (Role) extra, (ContentBlock) callback, (Modifier) modifier, (Composer) composer, (Integer) changed);
        }
    }

    /**
     * Always produces kind 0, so extra must be the Role and callback the ContentBlock that the
     * clickable branch casts them to.
     */
    public ComposableSelectionLambda(boolean z, String str, Role role, ContentBlock contentBlock) {
        kind = 0;
        enabled = z;
        value = str;
        extra = role;
        callback = contentBlock;
    }
}
