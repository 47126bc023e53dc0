/*
 * A single-argument callback that passes the stored TooltipScope and the MeasureScope argument to
 * TooltipKt.e when lambdaId is 0, and to TooltipKt.b for any other id, returning whatever that
 * call gives.
 */
package unnamed;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.ui.layout.MeasureScope;

public final class TooltipLambda implements sp0 {
    public final int lambdaId;
    public final TooltipScope tooltipScope;

    public TooltipLambda(TooltipScope tooltipScope, int i) {
        this.lambdaId = i;
        this.tooltipScope = tooltipScope;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.lambdaId) {
            case 0:
                return TooltipKt.e(this.tooltipScope, (MeasureScope) obj);
            default:
                return TooltipKt.b(this.tooltipScope, (MeasureScope) obj);
        }
    }
}
