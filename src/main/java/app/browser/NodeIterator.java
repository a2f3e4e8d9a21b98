/*
 * Iterates the destinations of a NavGraph by position in its node array, starting just before
 * index 0, and lets the caller detach and remove the node last returned.
 */
package app.browser;

import java.util.Iterator;
import java.util.NoSuchElementException;
import androidx.collection.SparseArrayCompat;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import kotlin.jvm.internal.markers.KMutableIterator;

public final class NodeIterator implements Iterator, KMutableIterator {

  public boolean nextCalled;
  public final NavGraph graph;
  public int index;

  public NodeIterator(NavGraph graph) {
    this.graph = graph;
    this.index = -1;
  }

  @Override
  public final boolean hasNext() {
    return (this.index + 1) < this.graph.getNodes().size();
  }

  @Override
  public final Object next() {
    if (!hasNext()) {
        throw new NoSuchElementException();
    }
    this.nextCalled = true;
    NavDestination node = this.graph.getNodes().valueAt(++this.index);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(node, "nodes.valueAt(++index)");
    return node;
  }

  @Override
  public final void remove() {
    // remove is allowed once per next: it clears the node's parent, deletes it, and resets
    // nextCalled so a second call throws.
    if (!this.nextCalled) {
        throw new IllegalStateException("You must call next() before you can remove an element");
    }
    SparseArrayCompat<NavDestination> nodeArray = this.graph.getNodes();
    nodeArray.valueAt(this.index).setParent(null);
    // Marks the slot as deleted so the array is compacted later.
    nodeArray.removeAt(this.index);
    // Stepping back one lets the following next read this position again, where compaction moves
    // the following node, so none is skipped.
    --this.index;
    this.nextCalled = false;
  }
}
