/*
 * Serializes Int values under a primitive descriptor named kotlin.Int with the INT kind. It is
 * shared through a single INSTANCE.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class IntSerializer implements KSerializer {
  public static final IntSerializer INSTANCE = new IntSerializer();
  public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveKinds.INT);

  @Override
  public final void serialize(Encoder encoder, Object obj) {
    // Any Number is accepted and narrowed with intValue. For example, a Long of 5,000,000,000 is
    // written as 705,032,704.
    encoder.encodeInt(((Number) obj).intValue());
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    return decoder.n();
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}
