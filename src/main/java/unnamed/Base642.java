/*
 * Holds the standard Base64 alphabet, ending in '+' and '/', as UTF-8 bytes built once when the
 * class initializes.
 */
package unnamed;

public abstract class Base642 {
  public static final byte[] STANDARD_ALPHABET;

  static {
    ByteBlock empty = ByteBlock.EMPTY;
    STANDARD_ALPHABET =
        ByteBlocks.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
    ByteBlocks.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
