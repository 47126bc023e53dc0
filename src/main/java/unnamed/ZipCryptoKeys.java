package unnamed;

/**
 * Keeps three integer keys that start from fixed constants and are mixed with each password byte.
 * The mixing uses a CRC-32 table built once at class load and shared by all instances.
 */
public final class ZipCryptoKeys {
    public final int[] keys = new int[3];
    public static final int[] crcTable = new int[256];

    // CRC-32 lookup table for the reflected polynomial.
    static {
        for (int i = 0; i < 256; i++) {
            int i2 = i;
            for (int i3 = 0; i3 < 8; i3++) {
                // Each of the 8 rounds shifts right one bit and XORs in the polynomial when the
                // low bit was set. Entry 0 stays 0.
                if ((i2 & 1) == 1) {
                    i2 = (i2 >>> 1) ^ 0xEDB88320;
                } else {
                    i2 >>>= 1;
                }
            }
            crcTable[i] = i2;
        }
    }

    public final void initKeys(char[] password, boolean inUtf8) {
        this.keys[0] = 305419896;
        this.keys[1] = 591751049;
        this.keys[2] = 878082192;
        // The password becomes bytes through ArrayUtils.toBytes, with inUtf8 passed along. Each
        // byte is fed to updateKeys in order.
        for (byte b : ArrayUtils.toBytes(password, inUtf8)) {
            updateKeys((byte) (b & 255));
        }
    }

    public final void updateKeys(byte charAtByte) {
        int[] iArr = this.keys;
        // Key 0 takes a CRC-32 step over the byte. The & 255 keeps the table index within 0 to 255
        // even for negative bytes.
        iArr[0] = crcTable[(iArr[0] ^ charAtByte) & 255] ^ (iArr[0] >>> 8);
        iArr[1] = iArr[1] + (iArr[0] & 255);
        // Key 1 first adds the low byte of key 0, then is multiplied and incremented, with int
        // overflow wrapping.
        iArr[1] = (iArr[1] * 134775813) + 1;
        // Key 2 takes a CRC-32 step over the top byte of key 1.
        iArr[2] = crcTable[(iArr[2] ^ (byte) (iArr[1] >> 24)) & 255] ^ (iArr[2] >>> 8);
    }
}
