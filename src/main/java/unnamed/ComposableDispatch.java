/*
 * Holds the arguments of one composable call and replays them when invoked with a Composer and an
 * Integer. kind selects the target function, which receives the stored modifier, content, index
 * and changed values unchanged, plus the unboxed Integer. The five-argument constructor takes kind
 * from its caller. The pager constructor fixes kind at 4, storing the provider in modifier and the
 * key in content.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SimpleLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposableDispatch implements SuspendFunction2 {
    public final int kind;
    public final Object modifier;
    public final int index;
    public final Object content;
    public final int changed;

    /**
     * Kinds 0 to 3 are meant for this constructor. A larger kind sends invoke to the pager branch,
     * which casts modifier to PagerLazyLayoutItemProvider and throws ClassCastException for a
     * plain Modifier.
     */
    public ComposableDispatch(Modifier modifier, SuspendFunction2 content, int index, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.index = index;
        this.changed = changed;
    }

    public ComposableDispatch(PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider, int i, Object tab, int i2) {
        this.kind = 4;
        this.modifier = pagerLazyLayoutItemProvider;
        this.index = i;
        this.content = tab;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object composer, Object tag) {
        // tag must be a non-null Integer, or the cast or the unboxing throws before any branch
        // runs.
        int rawTag = ((Integer) tag).intValue();
        // Each branch casts modifier and content to the types its target needs, so they must match
        // the kind given at construction.
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.modifier;
                SuspendFunction2 content = (SuspendFunction2) this.content;
                return AndroidTextContextMenuToolbarProvider_androidKt.f(modifier, content, this.index, this.changed, (Composer) composer, rawTag);
            case 1:
                Modifier modifier2 = (Modifier) this.modifier;
                SuspendFunction2 content2 = (SuspendFunction2) this.content;
                Composer composer2 = (Composer) composer;
                int i = this.index;
                int i2 = this.changed;
                return PlatformDefaultTextContextMenuProviders_androidKt.d(modifier2, content2, i, i2, composer2, rawTag);
            case 2:
                Modifier modifier3 = (Modifier) this.modifier;
                SuspendFunction2 content3 = (SuspendFunction2) this.content;
                int i3 = this.index;
                int i4 = this.changed;
                return SelectionContainerKt.b(modifier3, content3, i3, i4, (Composer) composer, rawTag);
            case 3:
                Modifier modifier4 = (Modifier) this.modifier;
                SuspendFunction2 frame = (SuspendFunction2) this.content;
                int i5 = this.index;
                int i6 = this.changed;
                Composer composer3 = (Composer) composer;
                return SimpleLayoutKt.a(modifier4, frame, i5, i6, composer3, rawTag);
            // Reached for kind 4 and for any kind outside 0 to 3. content is passed on untyped as
            // the key, and index as the first int argument.
            default:
                PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = (PagerLazyLayoutItemProvider) this.modifier;
                Composer composer4 = (Composer) composer;
                int i7 = this.index;
                Object key = this.content;
                int i8 = this.changed;
                return PagerLazyLayoutItemProvider.b(pagerLazyLayoutItemProvider, i7, key, i8, composer4, rawTag);
        }
    }
}
