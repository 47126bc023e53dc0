/*
 * Walks a read-only list in both directions from a starting position that is checked against the
 * list size. It keeps its position in the inherited index field. Any attempt to add or set throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends IndexedIterator implements ListIterator {
  public final ReadOnlyList list;

  public ReadOnlyListIterator(ReadOnlyList readOnlyList, int i) {
    // The superclass starts at 0. The requested position replaces it only after passing the size
    // check below, so a bad position never becomes the index.
    super(readOnlyList, 0);
    this.list = readOnlyList;
    int size = readOnlyList.size();
    ListCompanion.checkPositionIndex(i, size);
    this.index = i;
  }

  @Override
  public final void add(Object obj) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final boolean hasPrevious() {
    return this.index > 0;
  }

  @Override
  public final int nextIndex() {
    return this.index;
  }

  @Override
  public final Object previous() {
    if (hasPrevious()) {
      // Steps back before reading. At index 3 this returns element 2 and leaves the index at 2.
      return this.list.get(this.index = this.index - 1);
    }
    NoSuchElement.raise();
    return null;
  }

  @Override
  public final int previousIndex() {
    // Returns -1 at the start of the list.
    return this.index - 1;
  }

  @Override
  public final void set(Object obj) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
