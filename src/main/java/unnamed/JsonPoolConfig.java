/*
 * Reads the JSON pool size once at class load from the system property
 * kotlinx.serialization.json.pool.size, with 2097152 as the default.
 */
package unnamed;

public abstract class JsonPoolConfig {
    public static final int poolSize;

    static {
        Object obj;
        int pooledBuffersCountKey = 2097152;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            if (property != null) {
                obj = StringsKt2.toIntOrNull(property);
            } else {
                obj = null;
            }
        } catch (Throwable e) {
            obj = new FailureResult(e);
        }
        // A missing property, a thrown exception or a null from toIntOrNull all leave the default
        // 2097152 in place.
        Integer num = (Integer) (obj instanceof FailureResult ? null : obj);
        pooledBuffersCountKey = num != null ? num.intValue() : pooledBuffersCountKey;
        poolSize = pooledBuffersCountKey;
    }
}
