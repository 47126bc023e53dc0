/*
 * Treats a long as an unsigned 64-bit value, with unsigned ordering, equality on the raw bits, and
 * text from UnsignedStrings.y with radix 10.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
   
   public final long value;

   public UnsignedLong(long value) {
      this.value = value;
   }

   @Override
   public final int compareTo(Object other) {
      // Any argument that is not an UnsignedLong throws ClassCastException. For example, -1
      // (2^64-1 unsigned) flips to Long.MAX_VALUE and sorts above 1, which flips to
      // Long.MIN_VALUE+1.
      long otherValue = ((UnsignedLong)other).value;
      // Flipping the sign bit makes a signed comparison order the values as unsigned.
      return lx0.M(this.value ^ 0x8000000000000000L, otherValue ^ 0x8000000000000000L);
   }

   @Override
   public final boolean equals(Object other) {
      if(other instanceof UnsignedLong && this.value == ((UnsignedLong)other).value) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.value);
   }

   @Override
   public final String toString() {
      return UnsignedStrings.y(10, this.value);
   }
}
