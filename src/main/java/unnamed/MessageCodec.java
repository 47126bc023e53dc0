/*
 * Declares the operations a codec runs against a ModuleBuilder with callbacks or serializers.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public interface MessageCodec {
    public void writeToBuffer(ModuleBuilder builder, ActionCallback callback);

    public void readFromBuffer(ModuleBuilder builder, ActionCallback callback);

    public void unregister(ModuleBuilder builder, ActionCallback callback);

    public void dispatch(ModuleBuilder builder, ModuleBuilder target, KSerializer serializer);

    /**
     * The default implementation routes through unregister with the serializer wrapped in
     * SerializerLambda variant 2.
     */
    default public void register(ModuleBuilder moduleBuilder, KSerializer kSerializer) {
        this.unregister(moduleBuilder, new SerializerLambda(kSerializer, 2));
    }
}
