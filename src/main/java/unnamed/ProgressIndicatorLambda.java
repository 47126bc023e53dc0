/*
 * Composable callback that captures one progress indicator's arguments and replays them when
 * invoked with a Composer and an int. The three constructors differ only in parameter order, and
 * each fixes a case. The (modifier, color, progress, ...) form selects ProgressIndicatorKt.d, the
 * (modifier, color, trackColor, strokeCap, progress, ...) form selects g, and the progress-first
 * form selects i.
 */
package unnamed;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ProgressIndicatorLambda implements SuspendFunction2 {
    public final int caseId;
    public final float progress;
    public final Modifier modifier;
    public final long color;
    public final long trackColor;
    public final int strokeCap;
    public final int changed;
    public final int defaults;

    public ProgressIndicatorLambda(Modifier modifier, long j, float f, long j5, int i, int i5, int i6) {
        this.caseId = 2;
        this.modifier = modifier;
        this.color = j;
        this.progress = f;
        this.trackColor = j5;
        this.strokeCap = i;
        this.changed = i5;
        this.defaults = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument becomes the last int passed to the chosen function; a non-Integer
        // fails with ClassCastException.
        int intValue = ((Integer) obj2).intValue();
        switch (this.caseId) {
            case 0:
                return ProgressIndicatorKt.g(this.progress, this.modifier, this.color, this.trackColor, this.strokeCap, this.changed, this.defaults, (Composer) obj, intValue);
            case 1:
                return ProgressIndicatorKt.i(this.progress, this.modifier, this.color, this.trackColor, this.strokeCap, this.changed, this.defaults, (Composer) obj, intValue);
            default:
                // Reached by case 2, set only by the first constructor.
                return ProgressIndicatorKt.d(this.progress, this.modifier, this.color, this.trackColor, this.strokeCap, this.changed, this.defaults, (Composer) obj, intValue);
        }
    }

    public ProgressIndicatorLambda(Modifier modifier, long j, long j5, int i, float f, int i5, int i6) {
        this.caseId = 0;
        this.modifier = modifier;
        this.color = j;
        this.trackColor = j5;
        this.strokeCap = i;
        this.progress = f;
        this.changed = i5;
        this.defaults = i6;
    }

    public ProgressIndicatorLambda(float f, Modifier modifier, long j, long j5, int i, int i5, int i6) {
        this.caseId = 1;
        this.progress = f;
        this.modifier = modifier;
        this.color = j;
        this.trackColor = j5;
        this.strokeCap = i;
        this.changed = i5;
        this.defaults = i6;
    }
}
