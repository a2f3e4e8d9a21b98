// Stands in for protobuf-lite's Utf8 processor (package-private in the protobuf copy that
// tink-android ships): partialCheck returns 0 when the bytes from index up to limit are complete,
// well-formed UTF-8.
package app.browser;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

public final class Utf8Checks {
    public static final Utf8Checks validator = new Utf8Checks();

    public int partialCheck(int index, int limit, byte[] bytes) {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, index, limit - index));
            return 0;
        } catch (CharacterCodingException e) {
            return -1;
        }
    }
}
