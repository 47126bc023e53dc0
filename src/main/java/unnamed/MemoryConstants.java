package unnamed;

import libcore.io.Memory;

/**
 * DEFAULT_VALUE is always 0, and this abstract class holds no instances.
 */
public abstract class MemoryConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Resolves libcore's Memory class when this class is initialized.
        Class<Memory> memoryClass = Memory.class;
    }
}
