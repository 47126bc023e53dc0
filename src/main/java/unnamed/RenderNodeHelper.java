package unnamed;

import android.graphics.RenderNode;
import android.view.View;

import java.util.ArrayList;

public abstract class RenderNodeHelper {
    public static void applyOffsetLeftAndRight(RenderNode renderNode, int i) {
        renderNode.offsetLeftAndRight(i);
    }

    public static void applyPosition(RenderNode renderNode, int i, int i5, int i6, int i7) {
        renderNode.setPosition(i, i5, i6, i7);
    }

    public static void applyRotationY(RenderNode renderNode, float f) {
        renderNode.setRotationY(f);
    }

    public static void applyRotationZ(RenderNode renderNode, float f) {
        renderNode.setRotationZ(f);
    }

    public static void applySpotShadowColor(RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }

    public static void applySystemGestureExclusionRects(ArrayList arrayList, View view) {
        view.setSystemGestureExclusionRects(arrayList);
    }

    public static void applyTranslationY(RenderNode renderNode, float f) {
        renderNode.setTranslationY(f);
    }
}
