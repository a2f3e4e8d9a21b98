// Stands in for protobuf-lite's UnmodifiableLazyStringList: a read-only view of a RawStringList.
package app.browser;

import java.util.List;

/**
 * Protobuf's view is itself a read-only List of strings; this one has no list methods.
 */
public final class UnmodifiableStringView implements RawStringList {
    private final RawStringList list;

    public UnmodifiableStringView(RawStringList list) {
        this.list = list;
    }

    @Override
    public Object getRaw(int index) {
        return list.getRaw(index);
    }

    @Override
    public void addByteString(ByteSequence byteString) {
        throw new UnsupportedOperationException();
    }

    @Override
    public RawStringList getUnmodifiableView() {
        return this;
    }

    @Override
    public List asUnmodifiableList() {
        return list.asUnmodifiableList();
    }
}
