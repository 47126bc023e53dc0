/*
 * Walks a MapStorage by index and hands itself out as the Map.Entry for the current slot, so every
 * returned entry is the same object and reflects only the slot reached by the latest next(). next
 * sets valid and remove clears it; entry accessors called without a valid slot go to Errors.report
 * instead of reading the map. lastIndex is taken from map.size at construction and is lowered only
 * by this iterator's own remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
    public final MapStorage map;
    public boolean valid;
    public int lastIndex;
    public int index;

    public MapEntryIterator(MapStorage map) {
        this.map = map;
        lastIndex = map.size - 1;
        index = -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (!valid) {
            Errors.report("This container does not support retaining Map.Entry objects");
            return false;
        }

        if (!(other instanceof Map.Entry)) return false;

        boolean equal = false;
        Map.Entry otherEntry = (Map.Entry) other;

        // Key and value are each compared through lx0.H against the current slot.
        if (lx0.H(otherEntry.getKey(), map.keyAt(index)) && lx0.H(otherEntry.getValue(), map.valueAt(index))) {
            equal = true;
        }
        return equal;
    }

    @Override
    public final Object getKey() {
        if (valid) {
            return map.keyAt(index);
        }
        Errors.report("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final Object getValue() {
        if (valid) {
            return map.valueAt(index);
        }
        Errors.report("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final boolean hasNext() {
        boolean hasNext = false;
        if (index < lastIndex) {
            hasNext = true;
        }
        return hasNext;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        if (valid) {
            Object key = map.keyAt(index);
            int keyCode = 0;
            if (key != null) keyCode = key.hashCode();
            Object value = map.valueAt(index);
            int valueCode = 0;
            if (value != null) valueCode = value.hashCode();
            // XOR of key and value hashes, with null counting as 0, as Map.Entry.hashCode
            // requires.
            hashCode = keyCode ^ valueCode;
        } else {
            hashCode = 0;
            Errors.report("This container does not support retaining Map.Entry objects");
        }
        return hashCode;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            index = index + 1;
            valid = true;
            return this;
        }
        NoSuchElement.fail();
        return null;
    }

    @Override
    public final void remove() {
        if (valid) {
            map.removeAt(index);
            // Example: size 3, after two next() calls index is 1; remove makes index 0 and
            // lastIndex 1, so the following next() visits the element shifted into slot 1.
            index = index - 1;
            lastIndex = lastIndex - 1;
            // Cleared so a second remove, or entry access, fails until next() is called again.
            valid = false;
        } else {
            IllegalState.fail();
        }
    }

    @Override
    public final Object setValue(Object value) {
        if (valid) {
            return map.setValueAt(index, value);
        }
        Errors.report("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
