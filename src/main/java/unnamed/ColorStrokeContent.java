/*
 * Stores the arguments for an AnimatedFogLayer call and replays that call when invoked with a
 * Composer as the first argument. The second argument is ignored. Every invocation passes the same
 * color, stroke width, width and modifier, and returns the unit result.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

public final class ColorStrokeContent implements TwoArgCallback {

    public final Color color;

    public final float strokeWidth;

    public final float width;

    public final Modifier modifier;

    public final int changedFlags;

    public ColorStrokeContent(Color color, float strokeWidth, float width, Modifier modifier, int changedFlags) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.width = width;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Sets the lowest bit of the captured flags before Compose's updateChangedFlags adjusts
        // them.
        int flags = changedFlags | 1;
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
        AnimatedConnectionButtonKt.AnimatedFogLayer(color, strokeWidth, width, modifier, composer, updatedFlags);
        return UnitResult.INSTANCE;
    }
}
