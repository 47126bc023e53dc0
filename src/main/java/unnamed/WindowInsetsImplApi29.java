/*
 * Extends the API 28 insets implementation with system gesture, mandatory system gesture and
 * tappable element insets. Each is converted from the platform WindowInsets on its first request
 * and cached in its own field, so later calls return the same InsetsValue.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImplApi29 extends WindowInsetsImplApi28
{
    public InsetsValue systemGestureInsets;
    public InsetsValue mandatorySystemGestureInsets;
    public InsetsValue tappableElementInsets;

    public WindowInsetsImplApi29(WindowInsetsCompatHolder holder, WindowInsets stableInsets) {
        super(holder, stableInsets);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    /**
     * Both constructors start the three caches empty; this copying form does not carry over the
     * source's cached values, so each is recomputed from this object's platform insets.
     */
    public WindowInsetsImplApi29(WindowInsetsCompatHolder holder, WindowInsetsImplApi29 originalInsets) {
        super(holder, originalInsets);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    @Override
    public WindowInsetsCompatHolder inset(int left, int top, int right, int bottom) {
        // The platform WindowInsets does the insetting, and its result is wrapped in a new holder,
        // leaving this object and its caches unchanged.
        return WindowInsetsCompatHolder.wrap(this.platformInsets.inset(left, top, right, bottom), null);
    }

    /**
     * Stable insets passed in are ignored here.
     */
    @Override
    public void setStableInsets(InsetsValue stableInsets) {}

    @Override
    public InsetsValue getMandatorySystemGestureInsets() {
        if (this.mandatorySystemGestureInsets == null) {
            this.mandatorySystemGestureInsets = InsetsValue.of(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return this.mandatorySystemGestureInsets;
    }

    @Override
    public InsetsValue getSystemGestureInsets() {
        if (this.systemGestureInsets == null) {
            this.systemGestureInsets = InsetsValue.of(this.platformInsets.getSystemGestureInsets());
        }
        return this.systemGestureInsets;
    }

    @Override
    public InsetsValue getTappableElementInsets() {
        if (this.tappableElementInsets == null) {
            this.tappableElementInsets = InsetsValue.of(this.platformInsets.getTappableElementInsets());
        }
        return this.tappableElementInsets;
    }
}
