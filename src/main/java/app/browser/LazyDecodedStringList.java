/*
 * List of strings whose elements may be stored as String, ByteSequence or byte[] and are decoded
 * as UTF-8 when read. get decodes an element and, when the validator reports 0 for its bytes,
 * stores the decoded String back so later reads skip decoding. add, addAll, addByteString, clear
 * and remove call ensureIsMutable first and then bump modCount. getRaw and asUnmodifiableList
 * expose the stored forms without decoding.
 */
package app.browser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyDecodedStringList extends GuardedList implements RawStringList, RandomAccess {
    public final ArrayList list;

    static {
        new LazyDecodedStringList(10).isMutable = false;
    }

    public LazyDecodedStringList(int capacity) {
        this(new ArrayList(capacity));
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Appending is done through the indexed addAll at the current size, so both paths share
        // its mutability check and its unwrapping of raw lists.
        return addAll(list.size(), collection);
    }

    public LazyDecodedStringList(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        ensureIsMutable();
        // Another RawStringList contributes its raw elements, so byte elements keep their
        // undecoded form.
        if (collection instanceof RawStringList) {
            collection = ((RawStringList) collection).asUnmodifiableList();
        }
        boolean addAll = list.addAll(i, collection);
        this.modCount++;
        return addAll;
    }

    @Override
    public final ResizableList mutableCopyWithCapacity(int i) {
        // The requested capacity must hold every current element; for example, 3 elements with a
        // capacity of 2 throws.
        if (i < this.list.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList copy = new ArrayList(i);
        copy.addAll(this.list);
        return new LazyDecodedStringList(copy);
    }

    @Override
    public final void add(int i, Object obj) {
        String str = (String) obj;
        ensureIsMutable();
        this.list.add(i, str);
        this.modCount++;
    }

    @Override
    public final void addByteString(ByteSequence byteString) {
        ensureIsMutable();
        this.list.add(byteString);
        this.modCount++;
    }

    @Override
    public final RawStringList getUnmodifiableView() {
        // A mutable list gets a read-only wrapper. A list that is not mutable is returned itself.
        if (this.isMutable) {
            return new UnmodifiableStringView(this);
        }
        return this;
    }

    @Override
    public final void clear() {
        ensureIsMutable();
        this.list.clear();
        this.modCount++;
    }

    @Override
    public final Object getRaw(int i) {
        return this.list.get(i);
    }

    @Override
    public final List asUnmodifiableList() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public final Object get(int i) {
        Object obj = this.list.get(i);
        if (obj instanceof String) {
            return obj;
        }
        String decoded = null;
        if (obj instanceof ByteSequence) {
            ByteSequence byteString = (ByteSequence) obj;
            // An empty sequence decodes to "" without reading its bytes.
            if (byteString.size() == 0) {
                decoded = "";
            } else {
                ByteArraySequence byteArrayByteString = (ByteArraySequence) byteString;
                decoded = new String(byteArrayByteString.bytes, byteArrayByteString.offset(), byteArrayByteString.size(), StandardCharsets.UTF_8);
            }
            ByteArraySequence byteArrayByteString2 = (ByteArraySequence) byteString;
            int offset = byteArrayByteString2.offset();
            int size = byteArrayByteString2.size();
            // cache the decoded string only when the bytes are complete UTF-8
            if (Utf8Checks.validator.partialCheck(offset, offset + size, byteArrayByteString2.bytes) == 0) {
                this.list.set(i, decoded);
            }
            return decoded;
        }
        // Any element that is neither a String nor a ByteSequence is taken to be a byte[] and is
        // decoded whole, from index 0 to its length, under the same caching check.
        byte[] bArr = (byte[]) obj;
        String str = new String(bArr, StandardCharsets.UTF_8);
        if (Utf8Checks.validator.partialCheck(0, bArr.length, bArr) == 0) {
            this.list.set(i, str);
            return str;
        }
        return str;
    }

    @Override
    public final Object remove(int i) {
        String str;
        ensureIsMutable();
        Object removed = this.list.remove(i);
        this.modCount++;
        // The removed element is returned decoded; nothing is cached because it is no longer in
        // the list.
        if (removed instanceof String) {
            str = (String) removed;
        } else if (!(removed instanceof ByteSequence)) {
            byte[] bArr = (byte[]) removed;
            str = new String(bArr, StandardCharsets.UTF_8);
        } else {
            ByteSequence byteString = (ByteSequence) removed;
            if (byteString.size() == 0) {
                str = "";
            } else {
                ByteArraySequence byteArrayByteString = (ByteArraySequence) byteString;
                str = new String(byteArrayByteString.bytes, byteArrayByteString.offset(), byteArrayByteString.size(), StandardCharsets.UTF_8);
            }
        }
        return str;
    }

    @Override
    public final Object set(int i, Object obj) {
        String str = (String) obj;
        ensureIsMutable();
        // The new value is always stored as a String, and the previous element is returned in
        // decoded form.
        Object previous = this.list.set(i, str);
        if (previous instanceof String) {
            return previous;
        }
        String decoded = null;
        if (previous instanceof ByteSequence) {
            ByteSequence byteString = (ByteSequence) previous;
            if (byteString.size() == 0) {
                decoded = "";
            } else {
                ByteArraySequence byteArrayByteString = (ByteArraySequence) byteString;
                decoded = new String(byteArrayByteString.bytes, byteArrayByteString.offset(), byteArrayByteString.size(), StandardCharsets.UTF_8);
            }
            return decoded;
        }
        byte[] bArr = (byte[]) previous;
        return new String(bArr, StandardCharsets.UTF_8);
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
