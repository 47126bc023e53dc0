/*
 * Adapts an ActionCallback into a SerializerSource. The list passes straight to the callback,
 * whose result is cast to KSerializer.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;

public final class SerializerFactory extends SerializerSource {
  public final ActionCallback factory;

  public SerializerFactory(ActionCallback actionCallback) {
    this.factory = actionCallback;
  }

  @Override
  public final KSerializer serializerFor(List list) {
    return (KSerializer) this.factory.invoke(list);
  }
}
