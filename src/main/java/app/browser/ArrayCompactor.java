/*
 * Squeezes an IntKeyedArray in place: entries whose value is not the removal marker slide toward
 * index zero in their original order, then size shrinks and the garbage flag is cleared.
 */
package app.browser;

public abstract class ArrayCompactor {
    /**
     * Removal is detected by identity with this one shared object, so equals is never consulted.
     */
    public static final Object removedMarker = new Object();

    // Moves live entries to the front, dropping those marked as removed.
    public static final void compact(IntKeyedArray array) {
        int size = array.size;
        int[] keys = array.keys;
        Object[] values = array.values;
        int newSize = 0;
        for (int index = 0; index < size; index++) {
            Object value = values[index];
            if (value != removedMarker) {
                if (index != newSize) {
                    keys[newSize] = keys[index];
                    values[newSize] = value;
                    // Clears the vacated value slot; keys beyond the new size are left in place.
                    // Example: values [a, marker, b] become [a, b, null] with size 2.
                    values[index] = null;
                }
                newSize++;
            }
        }
        array.garbage = false;
        array.size = newSize;
    }
}
