/*
 * Holds every argument of a Material 3 search bar call so Compose can invoke it again as a
 * restartable lambda. invoke receives the Composer and an Integer change mask. It passes them,
 * after the stored state, input field, modifier, shape, colors, both elevations, popup properties,
 * content and the stored changed and defaults values, to SearchBarKt.o for variant 0 or
 * SearchBarKt.f otherwise. That call's result is returned unchanged.
 */
package unnamed;

import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupProperties;

public final class SearchBarLambda
implements SuspendFn2 {
    // Selects which search bar composable is invoked
    public final int variant;
    public final SearchBarState state;
    public final SuspendFn2 inputField;
    public final Modifier modifier;
    public final Shape shape;
    public final SearchBarColors colors;
    public final float tonalElevation;
    public final float shadowElevation;
    public final PopupProperties properties;
    public final ComposableFn3 content;
    /**
     * Stored mask from the original call, forwarded as is next to the live mask that invoke
     * receives.
     */
    public final int changed;
    /**
     * Stored defaults mask, forwarded unchanged to whichever function the variant selects.
     */
    public final int defaults;

    public SearchBarLambda(SearchBarState searchBarState, SuspendFn2 suspendFn2, Modifier modifier, Shape shape, SearchBarColors searchBarColors, float tonalElevation, float shadowElevation, PopupProperties popupProperties, ComposableFn3 composableFn3, int changed, int defaults, int variant) {
        this.variant = variant;
        this.state = searchBarState;
        this.inputField = suspendFn2;
        this.modifier = modifier;
        this.shape = shape;
        this.colors = searchBarColors;
        this.tonalElevation = tonalElevation;
        this.shadowElevation = shadowElevation;
        this.properties = popupProperties;
        this.content = composableFn3;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer)object;
                // Unboxing the mask throws NullPointerException if the second argument is null.
                int changedFlags = (Integer)object2;
                return SearchBarKt.o(this.state, this.inputField, this.modifier, this.shape, this.colors, this.tonalElevation, this.shadowElevation, this.properties, this.content, this.changed, this.defaults, composer, changedFlags);
            }
            // Any variant other than 0, not only 1, selects SearchBarKt.f.
            default: {
                Composer composer = (Composer)object;
                int changedFlags = (Integer)object2;
                return SearchBarKt.f(this.state, this.inputField, this.modifier, this.shape, this.colors, this.tonalElevation, this.shadowElevation, this.properties, this.content, this.changed, this.defaults, composer, changedFlags);
            }
        }
    }
}
