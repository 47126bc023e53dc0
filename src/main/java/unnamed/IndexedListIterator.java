/*
 * Walks an IndexedList forward and backward using a cursor position and a size fixed at
 * construction. Adding or setting elements through it is refused.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends IteratorBase implements ListIterator {
    public final int size;
    public int position;
    public final IndexedList list;

    /**
     * The start index may range from 0 to the list size inclusive. An out-of-range index is
     * reported through ErrorLogger and then fails with a NullPointerException from throw null.
     */
    public IndexedListIterator(IndexedList indexedList, int i) {
        super(1);
        int size2 = indexedList.size();
        if (i < 0 || i > size2) {
            ErrorLogger.fail(NavObjects.indexMessage(i, size2, "index"));
            throw null;
        }
        // The size is captured once, so hasNext does not see elements added to or removed from the
        // list later.
        this.size = size2;
        this.position = i;
        this.list = indexedList;
    }

    public final Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    /**
     * Returns the element at the cursor and then advances it. For a list of 3 starting at 0, calls
     * return indexes 0, 1 and 2, and a fourth call reaches throwNoSuchElement.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.position;
            this.position = i + 1;
            return getItem(i);
        }
        NoSuchElement.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    /**
     * Moves the cursor back first and then returns the element there, so next followed by previous
     * returns the same element twice.
     */
    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.position - 1;
            this.position = i;
            return getItem(i);
        }
        NoSuchElement.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Is -1 when the cursor is at the start.
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
