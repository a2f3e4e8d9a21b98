// Stands in for androidx.collection's SparseArrayCompat as LoaderViewModel reads it inlined: its
// value slots, count and garbage flag (synthetic fields in collection 1.5.0 that Java can't reach).
package app.browser;

public final class IndexedStore {
    public Object[] values = new Object[10];
    public int count;
    public boolean hasGarbage;

    public int size() {
        return count;
    }

    public Object valueAt(int index) {
        return values[index];
    }
}
