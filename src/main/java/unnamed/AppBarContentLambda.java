/*
 * Packages the arguments of one of two app bar composable calls into a two-argument callback, so
 * the same call can be run again later with a new Composer. The constructor used fixes kind: the
 * one taking a content function first records 0, and the one taking a BottomAppBarScrollBehavior
 * records 1. invoke switches on kind and forwards every stored field, plus the Composer and
 * integer it receives, to AppBarKt.F or AppBarKt.G.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AppBarContentLambda implements SuspendFunction2 {
    public final int kind;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final PaddingValues contentPadding;
    public final WindowInsets windowInsets;
    /**
     * Holds a SuspendFunction2 when kind is 0 and a BottomAppBarScrollBehavior when kind is 1;
     * invoke casts it back by kind, so any other pairing fails with ClassCastException.
     */
    public final Object secondary;
    public final ComposableFunction3 content;
    /**
     * changedFlags and defaultFlags are stored from the constructor and handed on unchanged;
     * nothing here reads them.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public AppBarContentLambda(ComposableFunction3 function3, Modifier modifier, SuspendFunction2 suspendFunction2, long j, long j2, float f, PaddingValues paddingValues, WindowInsets windowInsets, int i, int i2) {
        this.kind = 0;
        this.content = function3;
        this.modifier = modifier;
        this.secondary = suspendFunction2;
        this.containerColor = j;
        this.contentColor = j2;
        this.elevation = f;
        this.contentPadding = paddingValues;
        this.windowInsets = windowInsets;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    public AppBarContentLambda(Modifier modifier, long j, long j2, float f, PaddingValues paddingValues, WindowInsets windowInsets, BottomAppBarScrollBehavior bottomAppBarScrollBehavior, ComposableFunction3 function3, int i, int i2) {
        this.kind = 1;
        this.modifier = modifier;
        this.containerColor = j;
        this.contentColor = j2;
        this.elevation = f;
        this.contentPadding = paddingValues;
        this.windowInsets = windowInsets;
        this.secondary = bottomAppBarScrollBehavior;
        this.content = function3;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Composer and the second is unboxed from Integer; any kind
        // other than 0 takes the G path.
        switch (this.kind) {
            case 0:
                int intValue = (Integer) obj2;
                return AppBarKt.F(this.content, this.modifier, (SuspendFunction2) this.secondary, this.containerColor, this.contentColor, this.elevation, this.contentPadding, this.windowInsets, this.changedFlags, this.defaultFlags, (Composer) obj, intValue);
            default:
                int intValue2 = (Integer) obj2;
                return AppBarKt.G(this.modifier, this.containerColor, this.contentColor, this.elevation, this.contentPadding, this.windowInsets, (BottomAppBarScrollBehavior) this.secondary, this.content, this.changedFlags, this.defaultFlags, (Composer) obj, intValue2);
        }
    }
}
