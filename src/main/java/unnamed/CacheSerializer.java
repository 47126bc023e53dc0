/*
 * A thin SerializerBase subclass; DEFAULT_CONFIG is one shared CacheConfig built from 15.
 */
package unnamed;

public final class CacheSerializer extends SerializerBase {
    public static final CacheConfig DEFAULT_CONFIG = new CacheConfig(15);

    public CacheSerializer(SerializerConfig config) {
        super(config);
    }
}
