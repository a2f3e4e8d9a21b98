package app.browser;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class KeyValueProto extends GeneratedMessageLite<KeyValueProto, KeyValueProtoBuilder> {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final KeyValueProto DEFAULT_INSTANCE;

    private static volatile Parser<KeyValueProto> PARSER;

    private ByteString keyValue_ = ByteString.EMPTY;

    private int version_;

    static {
        KeyValueProto keyValueProto = new KeyValueProto();
        DEFAULT_INSTANCE = keyValueProto;
        GeneratedMessageLite.registerDefaultInstance(KeyValueProto.class, keyValueProto);
    }

    public static void setKeyValue(KeyValueProto message, ByteString value) {
        message.getClass();
        message.keyValue_ = value;
    }

    public static KeyValueProtoBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void clearVersion(KeyValueProto keyValueProto) {
        keyValueProto.version_ = 0;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Kinds are numbered from 1 in MethodToInvoke's order; 0 stands for a missing kind.
        int methodToInvoke = method.ordinal() + 1;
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
                // Two fields, numbered 1 to 3: 1 a uint32 (0x0b), 3 bytes (0x0a).
                KeyValueProto message = DEFAULT_INSTANCE;
                return newMessageInfo(message, "\u0000\u0002\u0000\u0000\u0001\u0003\u0002\u0000\u0000\u0000\u0001\u000b\u0003\n", objects);
            case 3:
                return new KeyValueProto();
            case 4:
                return new KeyValueProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<KeyValueProto> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<KeyValueProto>(DEFAULT_INSTANCE);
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
