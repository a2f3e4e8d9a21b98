// Stands in for protobuf-lite's AbstractProtobufList (package-private in the protobuf copy that
// tink-android ships): a list that refuses changes once it is made immutable.
package app.browser;

import java.util.AbstractList;

public abstract class GuardedList extends AbstractList implements ResizableList {
    public boolean isMutable = true;

    public final void ensureIsMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
