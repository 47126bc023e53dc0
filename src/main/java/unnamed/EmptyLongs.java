/*
 * Provides one shared zero-length long array for callers that need an empty result.
 */
package unnamed;

public abstract class EmptyLongs {
   public static final long[] EMPTY;

   static {
      new LongSource(0);
      EMPTY = new long[0];
   }
}
