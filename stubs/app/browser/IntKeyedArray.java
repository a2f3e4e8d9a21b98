// Stands in for androidx.collection.SparseArrayCompat's storage (size, keys, values, garbage),
// whose fields the library compiles as synthetic, out of reach of Java callers.
package app.browser;

public class IntKeyedArray {
    public int size;
    public int[] keys;
    public Object[] values;
    public boolean garbage;
}
