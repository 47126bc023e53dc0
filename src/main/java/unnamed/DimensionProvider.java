/*
 * Declares one callback that yields a float dimension for a given Android Context.
 */
package unnamed;

import android.content.Context;

public interface DimensionProvider {
    float getFloatDimension(Context context);
}
