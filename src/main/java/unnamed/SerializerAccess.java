/*
 * Returns the shared ModelSerializer.INSTANCE through serializer().
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerAccess {
  public final KSerializer serializer() {
    return ModelSerializer.INSTANCE;
  }
}
