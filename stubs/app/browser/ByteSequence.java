// Stands in for protobuf-lite's ByteString, whose constructor the protobuf copy in tink-android
// keeps package-private.
package app.browser;

public abstract class ByteSequence {
    public abstract int size();
}
