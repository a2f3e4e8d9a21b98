package app.browser;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the nodes of a sparse array in index order. remove() detaches the node most recently
 * returned.
 */
public final class NodeIterator implements Iterator, KMarkerIterator {

  public boolean nextCalled;
  public final NodeList nodes;
  public int index;

  public NodeIterator(NodeList nodes) {
    this.nodes = nodes;
    // Starts before the first element; index is the position of the last returned node.
    this.index = -1;
  }

  @Override
  public final boolean hasNext() {
    return (this.index + 1) < this.nodes.nodeArray.size();
  }

  @Override
  public final Object next() {
    if (!hasNext()) {
        throw new NoSuchElementException();
    }
    this.nextCalled = true;
    Object node = this.nodes.nodeArray.valueAt(++this.index);
    KotlinHelpers.checkValueNotNull(node, "nodes.valueAt(++index)");
    return (TreeNode)node;
  }

  @Override
  public final void remove() {
    if (!this.nextCalled) {
        throw new IllegalStateException("You must call next() before you can remove an element".toString());
    }
    NodeSparseArray nodeArray = this.nodes.nodeArray;
    ((TreeNode)nodeArray.valueAt(this.index)).parent = null;
    int removedIndex = this.index;
    Object[] values = nodeArray.values;
    Object current = values[removedIndex];
    Object deleted = SparseArrayMarkers.DELETED;
    // Marks the slot as deleted so the array is compacted later.
    if (current != deleted) {
        values[removedIndex] = deleted;
        nodeArray.hasGarbage = true;
    }
    // Steps back one so the next call reads this position again. Resetting nextCalled stops a
    // second remove() for the same next().
    --this.index;
    this.nextCalled = false;
  }
}
