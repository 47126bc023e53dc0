/*
 * A kotlinx serializer that stores java.io.Serializable values in an Android Bundle under the key
 * held by a BundleEncoder or BundleDecoder. With any other encoder or decoder it writes nothing.
 * It passes kh2's fallback result to Errors.log, and a decode then returns null. A single INSTANCE
 * is shared.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class SerializableSerializer implements KSerializer {
   public static final SerializableSerializer INSTANCE = new SerializableSerializer();
   /**
    * Descriptor named "java.io.Serializable" with no child descriptors. It is also passed to the
    * fallback helpers.
    */
   public final ConfigHolder descriptor = DescriptorFactory.createDescriptor("java.io.Serializable", new SerialDescriptor[0]);

   public final void encodeSerializable(Encoder encoder, java.io.Serializable serializable) {
      // Throws NullPointerException on a null value before anything is written.
      serializable.getClass();
      if (encoder instanceof BundleEncoder) {
         BundleEncoder bundleEncoder = (BundleEncoder) encoder;
         Bundle bundle = bundleEncoder.bundle;
         String str = bundleEncoder.key;
         // The Bundle key must not be null.
         str.getClass();
         bundle.putSerializable(str, serializable);
         return;
      }
      Errors.log(kh2.encodeFallback(this.descriptor.value, encoder));
   }

   @Override
   public final void serialize(Encoder encoder, Object obj) {
      encodeSerializable(encoder, (java.io.Serializable) obj);
   }

   @Override
   public final Serializable deserialize(Decoder decoder) {
      java.io.Serializable serializable;
      if (decoder instanceof BundleDecoder) {
         BundleDecoder bundleDecoder = (BundleDecoder) decoder;
         Bundle bundle = bundleDecoder.bundle;
         String str = bundleDecoder.key;
         ClassHandle classHandle = ClassRef.of(java.io.Serializable.class);
         str.getClass();
         Class javaClass = StateCollector.toJavaClass(classHandle);
         // On API 34 and later the typed Bundle getter filters by class. Earlier versions read the
         // value untyped and drop it if it is not an instance of the class, so both paths yield
         // either a matching value or null.
         if (Build.VERSION.SDK_INT >= 34) {
            serializable = BundleSupport.getSerializable(bundle, str, javaClass);
         } else {
            java.io.Serializable stored = bundle.getSerializable(str);
            if (!javaClass.isInstance(stored)) {
               stored = null;
            }
            serializable = stored;
         }
         if (serializable != null) {
            return serializable;
         }
         // An absent or mismatched value is reported through failMissingKey. The throw after it
         // ends the method if that call returns.
         AbstractMapUtils.failMissingKey(str);
         throw null;
      }
      // Decoders other than BundleDecoder get null after the fallback is logged.
      Errors.log(kh2.decodeFallback(this.descriptor.value, decoder));
      return null;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return this.descriptor;
   }
}
