/*
 * Serializes android.util.Size values by storing them directly in a Bundle under the key carried
 * by a Bundle-specific encoder or decoder. Any other encoder or decoder kind is passed to
 * Errors.fail with a message naming the descriptor's serial name.
 */
package unnamed;

import android.os.Bundle;
import android.util.Size;

import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class SizeSerializer implements KSerializer {
    public static final SizeSerializer INSTANCE = new SizeSerializer();
    /**
     * The descriptor has no element descriptors, so a Size is handled as one opaque value, not as
     * a structure of fields.
     */
    public static final ConfigHolder descriptor = DescriptorFactory.build("android.util.Size", new SerialDescriptor[0]);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Size size = null;
        if (decoder instanceof BundleDecoder) {
            Bundle bundle = ((BundleDecoder) decoder).bundle;
            String str = ((BundleDecoder) decoder).key;
            Objects.requireNonNull(str);
            size = bundle.getSize(str);
            // Bundle.getSize returns null when the key is absent, and that case is reported
            // through missingKey instead of returning null.
            if (size == null) {
                AbstractMapUtils.missingKey(str);
                throw null;
            }
        } else {
            // If Errors.fail returns instead of throwing, size is still null and null is returned.
            Errors.fail(SerializerMessages.unsupportedDecoder(descriptor.serialName, decoder));
        }
        return size;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Size size = (Size) obj;
        // A null Size is rejected before the encoder type is checked, so even an unsupported
        // encoder sees the NullPointerException first.
        Objects.requireNonNull(size);
        if (encoder instanceof BundleEncoder) {
            Bundle bundle = ((BundleEncoder) encoder).bundle;
            String str = ((BundleEncoder) encoder).key;
            Objects.requireNonNull(str);
            bundle.putSize(str, size);
            return;
        }
        Errors.fail(SerializerMessages.unsupportedEncoder(descriptor.serialName, encoder));
    }
}
