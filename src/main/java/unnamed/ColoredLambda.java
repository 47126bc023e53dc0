/*
 * Captures the arguments of a StatusGlow call so that Compose can run it again. invoke takes the
 * Composer, derives fresh change flags and calls StatusGlow with the stored values. The second
 * argument is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ColoredLambda
implements SuspendFn2 {
    public final long color;
    public final boolean active;
    public final boolean animate;
    public final float intensity;
    public final Modifier modifier;
    public final int changed;

    public ColoredLambda(long color, boolean active, boolean animate, float intensity, Modifier modifier, int changed) {
        this.color = color;
        this.active = active;
        this.animate = animate;
        this.intensity = intensity;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // OR-ing in 1 sets the lowest change bit, which Compose reads as a forced call. For
        // example, a stored 6 becomes 7 before updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AnimatedConnectionButtonKt.StatusGlow(this.color, this.active, this.animate, this.intensity, this.modifier, composer, changedFlags);
        // The lambda has no result, so it returns the shared Unit instance.
        return UnitResult.INSTANCE;
    }
}
