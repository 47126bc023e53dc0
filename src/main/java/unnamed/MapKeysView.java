/*
 * Exposes a map's keys as an immutable set view. Order, iteration, copying and asList all come
 * from the backing list, while membership checks go through the lookup map.
 */
package unnamed;

public final class MapKeysView extends ImmutableSetBase {
  public final transient BackingList list;
  public final transient LookupMap map;

  public MapKeysView(LookupMap lookupMap, BackingList backingList) {
    this.map = lookupMap;
    this.list = backingList;
  }

  @Override
  public final ImmutableListBase asList() {
    return this.list;
  }

  @Override
  public final int copyIntoArray(Object[] objArr) {
    return this.list.copyIntoArray(objArr);
  }

  @Override
  public final boolean contains(Object obj) {
    // A key counts as present only when the map returns a non-null value for it, so a key mapped
    // to null would read as absent.
    return this.map.get(obj) != null;
  }

  @Override
  public final boolean isPartialView() {
    return true;
  }

  @Override
  public final ReadOnlyIterator readOnlyIterator() {
    return this.list.listIterator(0);
  }

  @Override
  public final int size() {
    // Requires the lookup map to be a MapImpl, since its size field is read directly.
    return ((MapImpl) this.map).size;
  }
}
