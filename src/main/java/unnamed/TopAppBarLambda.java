/*
 * Stores every argument of a Material 3 top app bar call so Compose can run it again during
 * recomposition. invoke takes the Composer and the Integer change mask from Compose and forwards
 * them, after the stored title, modifier, navigation icon, actions, collapsed and expanded
 * heights, window insets, colors, scroll behavior, changed and defaults values, to AppBarKt.j for
 * variant 0 or AppBarKt.z otherwise.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TopAppBarLambda
implements SuspendFn2 {
    // Selects which app bar composable is invoked
    public final int variant;
    public final SuspendFn2 title;
    public final Modifier modifier;
    public final SuspendFn2 navigationIcon;
    public final ComposableFn3 actions;
    /**
     * The two heights are passed positionally in the order collapsed then expanded, so swapping
     * the constructor arguments swaps them in the call.
     */
    public final float collapsedHeight;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    /**
     * Change and default masks of the original call, forwarded unchanged alongside the live mask.
     */
    public final int changed;
    public final int defaults;

    public TopAppBarLambda(SuspendFn2 suspendFn2, Modifier modifier, SuspendFn2 suspendFn22, ComposableFn3 composableFn3, float collapsedHeight, float expandedHeight, WindowInsets windowInsets, TopAppBarColors topAppBarColors, TopAppBarScrollBehavior topAppBarScrollBehavior, int changed, int defaults, int variant) {
        this.variant = variant;
        this.title = suspendFn2;
        this.modifier = modifier;
        this.navigationIcon = suspendFn22;
        this.actions = composableFn3;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = topAppBarColors;
        this.scrollBehavior = topAppBarScrollBehavior;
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
                return AppBarKt.j(this.title, this.modifier, this.navigationIcon, this.actions, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changed, this.defaults, composer, changedFlags);
            }
            // Any variant other than 0 selects AppBarKt.z.
            default: {
                Composer composer = (Composer)object;
                int changedFlags = (Integer)object2;
                return AppBarKt.z(this.title, this.modifier, this.navigationIcon, this.actions, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changed, this.defaults, composer, changedFlags);
            }
        }
    }
}
