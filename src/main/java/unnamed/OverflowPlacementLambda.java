/*
 * A placement callback that passes both stored lists and the PlacementScope argument to
 * OverflowMeasurePolicy.a when lambdaId is 0, and to OverflowMeasurePolicy.b otherwise. It returns
 * whatever that call returns. The lists are held as given and are not copied or checked here.
 */
package unnamed;

import androidx.compose.material3.OverflowMeasurePolicy;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.List;

public final class OverflowPlacementLambda implements sp0 {
    public final int lambdaId;
    public final ArrayList firstList;
    public final List secondList;

    public OverflowPlacementLambda(ArrayList arrayList, ArrayList arrayList2, int i) {
        this.lambdaId = i;
        this.firstList = arrayList;
        this.secondList = arrayList2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.lambdaId) {
            case 0:
                return OverflowMeasurePolicy.a(this.firstList, this.secondList, (Placeable.PlacementScope) obj);
            // Any id other than 0, not only 1, takes this branch.
            default:
                return OverflowMeasurePolicy.b(this.firstList, this.secondList, (Placeable.PlacementScope) obj);
        }
    }
}
