/*
 * Immutable map entry pairing a key and a value fixed at construction.
 */
package unnamed;

import java.util.Map;

public final class ReadOnlyEntry implements Map.Entry, MutableEntryMarker {

    public final Object key;

    public final Object value;

    public ReadOnlyEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Every write is rejected, so the entry can never alter a backing map or its own value.
     */
    public Object setValue(Object newValue) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
