/*
 * Layout placement callback that passes the placement scope, the measured placeables and their
 * positions to DensityHolder.placeChildren.
 */
package unnamed;

import androidx.compose.ui.layout.Placeable;

import java.util.LinkedHashMap;
import java.util.List;

public final class PlaceChildrenBlock extends ComposeLambda implements Action {
    public final DensityHolder densityHolder;
    public final List placeables;
    public final LinkedHashMap positions;

    /**
     * The list and map are kept by reference, so changes made to them before placement runs are
     * visible when it runs.
     */
    public PlaceChildrenBlock(DensityHolder densityHolder, List list, LinkedHashMap linkedHashMap) {
        super(1);
        this.densityHolder = densityHolder;
        this.placeables = list;
        this.positions = linkedHashMap;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Placeable.PlacementScope. The block returns Unit and produces no
        // value of its own.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        this.densityHolder.placeChildren(placementScope, this.placeables, this.positions);
        return Unit.INSTANCE;
    }
}
