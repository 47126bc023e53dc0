/*
 * Closeable writer contract. Every write except writeInt takes an index alongside its value.
 */
package unnamed;

import java.io.Closeable;

public interface StructuredWriter extends Closeable {
    void writeDouble(double value, int index);

    void writeLong(int index, long value);

    void writeBytes(byte[] value, int index);

    void writeInt(int value);

    void writeString(int index, String value);
}
