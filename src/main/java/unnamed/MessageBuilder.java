/*
 * TypedAdapter subtype whose constructor only forwards its AdapterSource to the base class.
 */
package unnamed;

public final class MessageBuilder extends TypedAdapter {
    public MessageBuilder(AdapterSource adapterSource) {
        super(adapterSource);
    }
}
