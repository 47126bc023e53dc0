/*
 * Decodes a CharSequence array under a descriptor named for kotlin.Array<kotlin.CharSequence>.
 * When the decoder is a BundleDecoder, the array is read straight from its Android Bundle under
 * its key.
 */
package unnamed;

import android.os.Bundle;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public abstract class CharSequenceArraySerializer implements KSerializer {

    public static final ConfigHolder descriptor = DescriptorFactory.create("kotlin.Array<kotlin.CharSequence>", new SerialDescriptor[0]);

    public static CharSequence[] decodeArray(Decoder decoder) {
        if (decoder instanceof BundleDecoder) {
            BundleDecoder delayCompositeDecoder = (BundleDecoder) decoder;
            Bundle bundle = delayCompositeDecoder.bundle;
            String key = delayCompositeDecoder.key;
            // A null key fails here with a NullPointerException, before the Bundle lookup.
            key.getClass();
            CharSequence[] charSequenceArray = bundle.getCharSequenceArray(key);
            if (charSequenceArray != null) {
                return charSequenceArray;
            }
            // A missing or null entry goes to AbstractMapUtils.fail, and the throw after it ends
            // this path even if fail returns.
            AbstractMapUtils.fail(key);
            throw null;
        }
        // Any other decoder is passed to Errors.report with a value built from the serial name,
        // and null is returned only if report returns.
        Errors.report(DelayKt.decode(descriptor.serialName, decoder));
        return null;
    }
}
