/*
 * Reads and writes primitive values at raw object offsets through a sun.misc.Unsafe instance held
 * by the superclass. Single bytes and booleans go through MemoryUtil helpers chosen by the
 * platform byte order, while floats and doubles are stored as their int or long bit patterns with
 * Unsafe's int and long accessors.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends AbstractLogger {
    public UnsafeMemoryAccessor(Object unsafe) {
        super(unsafe);
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        // getBoolean and putBoolean test the same BIG_ENDIAN flag, so reads and writes always take
        // the matching helper pair.
        if (MemoryUtil.BIG_ENDIAN) {
            MemoryUtil.putByteBigEndian(target, offset, value);
        } else {
            MemoryUtil.putByteLittleEndian(target, offset, value);
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        if (MemoryUtil.BIG_ENDIAN) {
            return MemoryUtil.getBooleanBigEndian(offset, target);
        } else {
            return MemoryUtil.getBooleanLittleEndian(offset, target);
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (MemoryUtil.BIG_ENDIAN) {
            // A boolean is written as the byte 1 for true and 0 for false.
            MemoryUtil.putByteBigEndian(target, offset, value ? (byte) 1 : 0);
        } else {
            MemoryUtil.putByteLittleEndian(target, offset, value ? (byte) 1 : 0);
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        // Reads four bytes as an int and reinterprets the bits, so a stored int of 0x3F800000
        // reads back as 1.0f.
        return Float.intBitsToFloat(((Unsafe) unsafe).getInt(target, offset));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        int intValue = Float.floatToIntBits(value);
        ((Unsafe) unsafe).putInt(target, offset, intValue);
    }

    @Override
    public final double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(((Unsafe) unsafe).getLong(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        // doubleToLongBits collapses every NaN to one canonical pattern, and all other values come
        // back exactly through getDouble.
        long longValue = Double.doubleToLongBits(value);
        ((Unsafe) unsafe).putLong(target, offset, longValue);
    }
}
