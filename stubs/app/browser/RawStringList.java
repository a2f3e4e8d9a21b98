// Stands in for protobuf-lite's LazyStringList: a string list whose entries may still be held as
// bytes.
package app.browser;

import java.util.List;

public interface RawStringList {
    Object getRaw(int index);

    void addByteString(ByteSequence byteString);

    RawStringList getUnmodifiableView();

    List asUnmodifiableList();
}
