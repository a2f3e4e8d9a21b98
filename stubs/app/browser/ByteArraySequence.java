// Stands in for protobuf-lite's LiteralByteString/BoundedByteString: size bytes of an array from
// offset.
package app.browser;

public final class ByteArraySequence extends ByteSequence {
    public final byte[] bytes;
    private final int offset;
    private final int size;

    public ByteArraySequence(byte[] bytes, int offset, int size) {
        this.bytes = bytes;
        this.offset = offset;
        this.size = size;
    }

    public int offset() {
        return offset;
    }

    @Override
    public int size() {
        return size;
    }
}
