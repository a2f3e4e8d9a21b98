// Stands in for protobuf-lite's Internal.ProtobufList, reduced to the copy with a new capacity.
package app.browser;

import java.util.List;

public interface ResizableList extends List {
    ResizableList mutableCopyWithCapacity(int capacity);
}
