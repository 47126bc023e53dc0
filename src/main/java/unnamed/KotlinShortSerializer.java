/*
 * Serializes Kotlin Short values under the primitive descriptor named kotlin.Short. The shared
 * INSTANCE and DESCRIPTOR are reused across calls.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class KotlinShortSerializer implements KSerializer {

    public static final KotlinShortSerializer INSTANCE = new KotlinShortSerializer();

    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Short", PrimitiveKinds.SHORT);

    public Object deserialize(Decoder decoder) {
        return decoder.B();
    }

    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    public void serialize(Encoder encoder, Object obj) {
        // Any Number is accepted and narrowed with shortValue, so an Integer 70000 is written as
        // 4464.
        encoder.encodeShort(((Number) obj).shortValue());
    }
}
