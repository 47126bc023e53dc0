/*
 * Immutable map from String keys to segments of one shared element array, built either empty or by
 * merging two maps. elements holds the entries first, each a key paired with a SegmentView over
 * its slot, followed by the data of every segment. offsets[0] is the entry count and offsets[i +
 * 1] is where segment i ends, so segment i spans offsets[i] up to offsets[i + 1]. hashCode and
 * toString are computed once and then cached.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ImmutableTrieMap extends AbstractMap {
    public static final IndexedComparator EMPTY_INSTANCE = new IndexedComparator(11);
    public final SegmentView entrySetView = new SegmentView(this, -1);
    public final int[] offsets;
    public final Object[] elements;
    public Integer cachedHashCode = null;
    public String cachedString = null;

    /**
     * True when a capacity i above 16 exceeds the used length j by more than a ninth. For example,
     * i = 20 and j = 17 give 180 > 170, so the array is trimmed; j = 18 gives 180 > 180, which is
     * false, so the array is kept.
     */
    public static boolean isOversized(int i, int j) {
        return i > 16 && i * 9 > j * 10;
    }

    /**
     * Builds the empty map. offsets {0} records zero entries and elements has length zero, so
     * getEntry(0) returns null at once.
     */
    public ImmutableTrieMap() {
        List entries = Collections.EMPTY_LIST;
        Iterator iterator = entries.iterator();
        if (!iterator.hasNext()) {
            int size = entries.size();
            Object[] elements = new Object[size];
            iterator = entries.iterator();
            if (!iterator.hasNext()) {
                int[] offsets = new int[]{0};
                this.elements = isOversized(size, 0) ? Arrays.copyOf(elements, 0) : elements;
                this.offsets = offsets;
            } else {
                throw SpacerHelper.unexpectedElement(iterator);
            }
        } else {
            throw SpacerHelper.unexpectedElement(iterator);
        }
    }

    /**
     * Both maps must list their entries in ascending String key order, since the walk below is a
     * sorted merge. Equal keys become one entry whose segment merges both sides.
     */
    public ImmutableTrieMap(ImmutableTrieMap left, ImmutableTrieMap right) {
        int leftSize = left.size();
        int rightSize = right.size();
        int approxTotalSize = leftSize + rightSize;
        // offsets[size] is where the last segment ends, so each term counts that map's entry slots
        // plus its data. The sum is the most room the merge can need.
        int totalElementCount = left.offsets[left.size()] + right.offsets[right.size()];
        Object[] elements = new Object[totalElementCount];
        int[] offsets = new int[approxTotalSize + 1];
        // offsets[0] starts at leftSize + rightSize, the upper bound on the entry count, which
        // marks where data begins. It is corrected once the real key count is known.
        offsets[0] = approxTotalSize;
        int offsetsIndex = 0;
        // element data is written after the slots reserved for the entries
        int dataIndex = approxTotalSize;
        int leftIndex = 0;
        int rightIndex = 0;
        Entry leftEntry = left.getEntry(leftIndex);
        Entry rightEntry = right.getEntry(rightIndex);

        while (leftEntry != null || rightEntry != null) {
            int cmp;
            if (leftEntry == null) {
                cmp = 1;
            } else if (rightEntry == null) {
                cmp = -1;
            } else {
                cmp = ((String) leftEntry.getKey()).compareTo((String) rightEntry.getKey());
            }

            if (cmp == 0) {
                ++leftIndex;
                ++rightIndex;
                String currentKey = (String) leftEntry.getKey();
                elements[offsetsIndex] = new SimpleImmutableEntry(currentKey, new SegmentView(this, offsetsIndex));
                SegmentView leftPrefix = (SegmentView) leftEntry.getValue();
                SegmentView rightPrefix = (SegmentView) rightEntry.getValue();

                // merge both sorted segments, keeping a single copy of equal elements
                int index1 = 0;
                int index2 = 0;
                while (index1 < leftPrefix.end() - leftPrefix.start() || index2 < rightPrefix.end() - rightPrefix.start()) {
                    int comparison;
                    if (index1 == leftPrefix.end() - leftPrefix.start()) {
                        comparison = 1;
                    } else if (index2 == rightPrefix.end() - rightPrefix.start()) {
                        comparison = -1;
                    } else {
                        // Segments are compared with ha3.b, so both must already be ordered by it.
                        // On a tie, the right element is kept and both indexes advance, leaving
                        // one copy.
                        comparison = ha3.b.compare(leftPrefix.map.elements[leftPrefix.start() + index1], rightPrefix.map.elements[rightPrefix.start() + index2]);
                    }

                    Object next;
                    if (comparison < 0) {
                        next = leftPrefix.map.elements[leftPrefix.start() + index1++];
                    } else {
                        next = rightPrefix.map.elements[rightPrefix.start() + index2++];
                        if (comparison == 0) {
                            ++index1;
                        }
                    }
                    elements[dataIndex++] = next;
                }

                int nextOffsetsIndex = offsetsIndex + 1;
                // Records where the merged segment ends, which is also where the next segment
                // starts.
                offsets[nextOffsetsIndex] = dataIndex;
                leftEntry = left.getEntry(leftIndex);
                rightEntry = right.getEntry(rightIndex);
                offsetsIndex = nextOffsetsIndex;
            } else if (cmp < 0) {
                ++leftIndex;
                dataIndex = this.copyEntry(leftEntry, offsetsIndex++, dataIndex, elements, offsets);
                leftEntry = left.getEntry(leftIndex);
            } else {
                ++rightIndex;
                dataIndex = this.copyEntry(rightEntry, offsetsIndex++, dataIndex, elements, offsets);
                rightEntry = right.getEntry(rightIndex);
            }
        }

        // close the gap between the entry slots and the element data
        int originalStart = offsets[0];
        // gap is the number of keys found on both sides. For example, left {a, b} and right {b,
        // c}, one element each, give 4 entry slots, 3 keys and gap 1, so offsets [4, 5, 7, 8]
        // become [3, 4, 6, 7].
        int gap = originalStart - offsetsIndex;
        if (gap != 0) {
            int i;
            for(i = 0; i <= offsetsIndex; ++i) {
                offsets[i] -= gap;
            }

            i = offsets[offsetsIndex];
            int length_toCopy = i - offsetsIndex;
            Object[] new_elements = elements;
            // A fresh array sized to the used length i is made only when the old one is oversized.
            // Otherwise the data is shifted down in place, and System.arraycopy handles the
            // overlapping ranges.
            if (isOversized(totalElementCount, i)) {
                new_elements = new Object[i];
                System.arraycopy(elements, 0, new_elements, 0, offsetsIndex);
            }

            System.arraycopy(elements, originalStart, new_elements, offsetsIndex, length_toCopy);
            elements = new_elements;
        }

        this.elements = elements;
        dataIndex = offsets[0] + 1;
        this.offsets = isOversized(approxTotalSize + 1, dataIndex) ? Arrays.copyOf(offsets, dataIndex) : offsets;
    }

    /**
     * Copies one source entry's segment unchanged to dataIndex and stores a new entry at slot i
     * whose value views this map. It then records the segment end in offsets[i + 1] and returns
     * the next free data index.
     */
    public final int copyEntry(Entry nextEntry, int i, int dataIndex, Object[] destination, int[] offsets) {
        SegmentView rightPrefix = (SegmentView) nextEntry.getValue();
        int additionalElementCount = rightPrefix.end() - rightPrefix.start();
        System.arraycopy(rightPrefix.map.elements, rightPrefix.start(), destination, dataIndex, additionalElementCount);
        destination[i] = new SimpleImmutableEntry((String)nextEntry.getKey(), new SegmentView(this, i));
        int newDataIndex = dataIndex + additionalElementCount;
        offsets[i + 1] = newDataIndex;
        return newDataIndex;
    }

    public final Entry getEntry(int index) {
        // Returns null past the last entry, which is how the merge detects that a map is
        // exhausted.
        return index < this.offsets[0] ? (Entry)this.elements[index] : null;
    }

    @Override
    public final Set entrySet() {
        return this.entrySetView;
    }

    @Override
    public final int hashCode() {
        // The map never changes after construction, so the first AbstractMap result stays valid
        // for later calls.
        if (this.cachedHashCode == null) {
            this.cachedHashCode = super.hashCode();
        }

        return this.cachedHashCode;
    }

    @Override
    public final String toString() {
        if (this.cachedString == null) {
            this.cachedString = super.toString();
        }

        return this.cachedString;
    }
}
