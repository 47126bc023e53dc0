/*
 * Protobuf-lite style message with a name, a label and a nested ConfigMessage, recording set
 * fields in bitField bits 1, 2 and 4. One default instance is created and registered with
 * AdapterSource when the class loads, and new builders start from it. dynamicMethod answers the
 * base class's numbered requests with a flag byte, layout info, a new instance, a builder, the
 * default instance, or a parser shared by all callers.
 */
package unnamed;

public final class SettingsMessage extends AdapterSource {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private ConfigMessage config;
    private String name_ = "";
    private String label_ = "";

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        AdapterSource.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String str) {
        str.getClass();
        // A null name throws before either field changes; otherwise bit 1 marks the name as set.
        this.bitField |= 1;
        this.name_ = str;
    }

    @Override
    public final Object dynamicMethod(int i) {
        Object newMessageInfo;
        // Requests count from 1, so the first lands on case 0. Request 2 (case 1) and anything
        // above 7 reach the throw, a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                newMessageInfo = new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
                return newMessageInfo;
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the class with a volatile field, so only one parser is
                // created and every thread sees it fully built.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SettingsMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final String getName() {
        return this.name_;
    }

    public final void setConfig(ConfigMessage configMessage) {
        // Stores the value as given, null included, and marks bit 2.
        this.config = configMessage;
        this.bitField |= 2;
    }

    public final void setLabel(String str) {
        // Unlike setConfig, a null label is rejected with a NullPointerException before bit 4 is
        // set.
        str.getClass();
        this.bitField |= 4;
        this.label_ = str;
    }
}
