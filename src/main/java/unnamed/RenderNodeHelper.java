/*
 * Static pass-throughs that each apply one setting to an android.graphics.RenderNode: position,
 * rotations, Y translation, spot shadow color or a horizontal offset. One more sets a View's
 * system gesture exclusion rectangles. None keep state or check arguments, and these platform
 * calls exist only from API level 29, so callers must guard on that.
 */
package unnamed;

import android.graphics.RenderNode;
import android.view.View;

import java.util.ArrayList;

public abstract class RenderNodeHelper {
    public static void applyOffsetLeftAndRight(RenderNode renderNode, int offset) {
        renderNode.offsetLeftAndRight(offset);
    }

    public static void applyPosition(RenderNode renderNode, int left, int top, int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }

    public static void applyRotationY(RenderNode renderNode, float degrees) {
        renderNode.setRotationY(degrees);
    }

    public static void applyRotationZ(RenderNode renderNode, float degrees) {
        renderNode.setRotationZ(degrees);
    }

    public static void applySpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }

    public static void applySystemGestureExclusionRects(ArrayList rects, View view) {
        view.setSystemGestureExclusionRects(rects);
    }

    public static void applyTranslationY(RenderNode renderNode, float translationY) {
        renderNode.setTranslationY(translationY);
    }
}
