// Stands in for the generated Builder of KeyValueProto (a protobuf-lite message builder on the
// protobuf copy that tink-android ships).
package app.browser;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class KeyValueProtoBuilder extends GeneratedMessageLite.Builder<KeyValueProto, KeyValueProtoBuilder> {
    public KeyValueProtoBuilder(KeyValueProto defaultInstance) {
        super(defaultInstance);
    }
}
