/*
 * Growable long array with a separate used size. It at least doubles its capacity on demand and
 * builds a WrappedLongArray over a trimmed copy.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuilder extends ArrayBuilderBase {
    public long[] values;
    public int size;

    @Override
    public final Object build() {
        // Copies only the first size values, so later writes to the buffer do not reach the built
        // result.
        return new WrappedLongArray(Arrays.copyOf(this.values, this.size));
    }

    @Override
    public final void ensureCapacity(int i) {
        long[] jArr = this.values;
        if (jArr.length < i) {
            // For example, length 4 grows to 8 for a request of 5 and to 20 for a request of 20.
            int length = jArr.length * 2;
            if (i < length) {
                i = length;
            }
            this.values = Arrays.copyOf(jArr, i);
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
