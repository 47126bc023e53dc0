/*
 * Callback used either as a graphics-layer block or as a placement step. Kinds 0 and 1 behave the
 * same: each adds the fixed offsets to the current values of two State objects and sets the
 * results as translationY and rotationZ on the GraphicsLayerScope. The States are read inside the
 * block, so their current values are applied each time the block runs. Kind 2, set only by the
 * second constructor, forwards the shape, both floats, the Placeable and the PlacementScope to
 * HorizontalCenterOpticallyKt.d.
 */
package unnamed;

import androidx.compose.material3.HorizontalCenterOpticallyKt;
import androidx.compose.material3.ShapeWithHorizontalCenterOptically;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;

public final class GraphicsLayerBlock implements ActionCallback {
    public final int kind;
    public final float offsetY;
    public final float rotationZ;
    /**
     * A State for kinds 0 and 1; a ShapeWithHorizontalCenterOptically for kind 2.
     */
    public final Object source;
    /**
     * The State that supplies rotation for kinds 0 and 1; a Placeable for kind 2.
     */
    public final Object secondary;

    /**
     * i becomes kind directly. Only 0 and 1 take the State path; any other value reaches the
     * placement branch, where the casts fail.
     */
    public GraphicsLayerBlock(float f, float f2, State state, State state2, int i) {
        this.kind = i;
        this.offsetY = f;
        this.rotationZ = f2;
        this.source = state;
        this.secondary = state2;
    }

    public GraphicsLayerBlock(ShapeWithHorizontalCenterOptically shape, float f, float f2, Placeable placeable) {
        this.kind = 2;
        this.source = shape;
        this.offsetY = f;
        this.rotationZ = f2;
        this.secondary = placeable;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                State state = (State) this.source;
                State state2 = (State) this.secondary;
                float f = this.offsetY;
                float f2 = this.rotationZ;
                graphicsLayerScope.getClass();
                // Example: a State value of 12 with offsetY 4 gives translationY 16; rotation is
                // summed the same way.
                graphicsLayerScope.setTranslationY(((Number) state.getValue()).floatValue() + f);
                graphicsLayerScope.setRotationZ(((Number) state2.getValue()).floatValue() + f2);
                return Unit.instance;
            case 1:
                GraphicsLayerScope graphicsLayerScope2 = (GraphicsLayerScope) obj;
                State state3 = (State) this.source;
                State state4 = (State) this.secondary;
                float f3 = this.offsetY;
                float f4 = this.rotationZ;
                graphicsLayerScope2.getClass();
                graphicsLayerScope2.setTranslationY(((Number) state3.getValue()).floatValue() + f3);
                graphicsLayerScope2.setRotationZ(((Number) state4.getValue()).floatValue() + f4);
                return Unit.instance;
            default:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                return HorizontalCenterOpticallyKt.d((ShapeWithHorizontalCenterOptically) this.source, this.offsetY, this.rotationZ, (Placeable) this.secondary, placementScope);
        }
    }
}
