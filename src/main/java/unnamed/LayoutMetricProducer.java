/*
 * Supplies a float on demand to Material 3 components. The kind given at construction picks the
 * source.
 */
package unnamed;

import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;

public final class LayoutMetricProducer implements FloatProducer {
    public final int kind;

    public LayoutMetricProducer(int i) {
        this.kind = i;
    }

    @Override
    public final float invoke() {
        // Kind 0 reads DefaultTwoRowsTopAppBarOverride.e. Every other value, negatives included,
        // reads NavigationDrawerKt.i.
        switch (this.kind) {
            case 0:
                return DefaultTwoRowsTopAppBarOverride.e();
            default:
                return NavigationDrawerKt.i();
        }
    }
}
