/*
 * Decodes a Parcelable array for KSerializer, but only from an i22 decoder. It reads the Bundle in
 * its e field under the key in its g field. Any other decoder goes to j.h with the descriptor's a
 * field and the decoder, and then null is returned. DESCRIPTOR is named
 * kotlin.Array<android.os.Parcelable> and has no element descriptors.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public abstract class ParcelableArraySerializer implements KSerializer {
    public static final e62 DESCRIPTOR = tt.h("kotlin.Array<android.os.Parcelable>", new SerialDescriptor[0]);

    public static Parcelable[] decode(Decoder decoder) {
        if (decoder instanceof i22) {
            i22 bundleDecoder = (i22) decoder;
            Bundle bundle = bundleDecoder.e;
            String key = bundleDecoder.g;
            as kClass = pw1.a(Parcelable.class);
            Class javaClass = ap3.o(kClass);
            Parcelable[] parcelableArray;
            // On API 34 and up the lookup goes through n2.c with the Parcelable Java class; older
            // releases use Bundle.getParcelableArray with just the key.
            if (Build.VERSION.SDK_INT >= 34) {
                parcelableArray = (Parcelable[]) n2.c(bundle, key, javaClass);
            } else {
                parcelableArray = bundle.getParcelableArray(key);
            }
            // A missing or null entry goes to r93.f(key), and if that returns, throw null raises a
            // NullPointerException, so this branch never yields null.
            if (parcelableArray == null) {
                r93.f(key);
                throw null;
            }
            return parcelableArray;
        }
        j.h(kh2.n(DESCRIPTOR.a, decoder));
        return null;
    }
}
