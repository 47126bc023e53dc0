/*
 * Message class holding one boolean flag, whose single default instance is created and registered
 * once when the class loads. The method s dispatches on an integer selector and returns one of
 * several objects: a byte marker, message info, a new instance, a builder, the shared default, or
 * a lazily created shared parser.
 */
package unnamed;

public final class FlagsMessage extends AdapterSource {
    private static final FlagsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int bitField0;
    private boolean enabled;

    static {
        FlagsMessage flagsMessage = new FlagsMessage();
        DEFAULT_INSTANCE = flagsMessage;
        registerDefaultInstance(FlagsMessage.class, flagsMessage);
    }

    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object s(int i) {
        // The selector is shifted down by one, so selector 1 lands on case 0 and selector 7 on
        // case 6.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 4:
                return new FlagsMessageBuilder(DEFAULT_INSTANCE);
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new FlagsMessage();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Reads the volatile field once, then checks again under the class lock, so that
                // concurrent first callers create at most one parser and later callers reuse it.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (FlagsMessage.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
