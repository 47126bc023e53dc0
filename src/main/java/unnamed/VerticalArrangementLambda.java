/*
 * Wraps a vertical alignment as a two-argument function whose target depends on variant. Variants
 * 0 to 2 pass an Integer and a LayoutDirection to Arrangement or Arrangement.Absolute helpers. Any
 * other variant passes an IntSize and a LayoutDirection to WrapContentElement.Companion.c. The
 * stored alignment is always the first argument.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WrapContentElement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;

public final class VerticalArrangementLambda
implements SuspendFn2 {
    // Selects which alignment calculation is invoked
    public final int variant;
    public final Alignment.Vertical alignment;

    public VerticalArrangementLambda(Alignment.Vertical vertical, int variant) {
        this.variant = variant;
        this.alignment = vertical;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                return Arrangement.d(this.alignment, (Integer)object, (LayoutDirection)object2);
            }
            case 1: {
                return Arrangement.e(this.alignment, (Integer)object, (LayoutDirection)object2);
            }
            case 2: {
                return Arrangement.Absolute.a(this.alignment, (Integer)object, (LayoutDirection)object2);
            }
            // This branch casts its first argument to IntSize, not Integer, so a variant paired
            // with the wrong argument type throws ClassCastException.
            default: {
                return WrapContentElement.Companion.c(this.alignment, (IntSize)object, (LayoutDirection)object2);
            }
        }
    }
}
