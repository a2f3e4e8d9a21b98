package app.browser;

public final class KeyValueProto extends LiteMessage {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final KeyValueProto DEFAULT_INSTANCE;

    private static volatile MessageParser PARSER;

    private ByteBlock keyValue_ = ByteBlock.EMPTY;

    private int version_;

    static {
        KeyValueProto keyValueProto = new KeyValueProto();
        DEFAULT_INSTANCE = keyValueProto;
        LiteMessage.registerDefaultInstance(KeyValueProto.class, keyValueProto);
    }

    public static void setKeyValue(KeyValueProto message, LiteralByteBlock value) {
        message.getClass();
        message.keyValue_ = value;
    }

    public static KeyValueProtoBuilder newBuilder() {
        return (KeyValueProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueProto parseFrom(ByteBlock data, ExtensionTable extensionRegistry) throws ProtoParseException {
        return (KeyValueProto) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void clearVersion(KeyValueProto keyValueProto) {
        keyValueProto.version_ = 0;
    }

    public final ByteBlock getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        if (methodToInvoke == 0) {
            throw null;
        }
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"version_", "keyValue_"};
                KeyValueProto message = DEFAULT_INSTANCE;
                return new MessageInfo(message, "", objects);
            case 3:
                return new KeyValueProto();
            case 4:
                return new KeyValueProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
