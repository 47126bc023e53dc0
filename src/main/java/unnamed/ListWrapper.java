/*
 * Wraps an ImmutableTrieMap so equality, hashing and text all come from that map. EMPTY wraps a
 * newly built map.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final public class ListWrapper {
   /**
    * A ListValue built with 10, exposed as a shared constant.
    */
   public static final ListValue EMPTY_LIST_VALUE = new ListValue(10);
   public static final ListWrapper EMPTY;
   public final ImmutableTrieMap delegate;

   static {
      List list = Collections.EMPTY_LIST;
      ImmutableTrieMap map = new ImmutableTrieMap();
      EMPTY = new ListWrapper(map);
   }

   public ListWrapper(ImmutableTrieMap immutableTrieMap) {
      this.delegate = immutableTrieMap;
   }

   @Override // java.lang.Object
   public final boolean equals(Object obj) {
      boolean matches = obj instanceof ListWrapper;
      if (matches) {
         // Two wrappers are equal exactly when their delegate maps are equal.
         return ((ListWrapper)obj).delegate.equals(this.delegate);
      }
      return false;
   }

   @Override // java.lang.Object
   public final int hashCode() {
      // Complementing the delegate's hash keeps equal wrappers hashing equally. For example, a
      // delegate hash of 0 gives -1.
      return ~this.delegate.hashCode();
   }

   @Override // java.lang.Object
   public final String toString() {
      return this.delegate.toString();
   }
}
