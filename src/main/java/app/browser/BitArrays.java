/*
 * A static initializer builds a byte table packed into longs. When it has any slots, the table is
 * filled with ScatterMapKt.AllEmpty. The byte at the slot count is then marked with all bits set.
 */
package app.browser;

public abstract class BitArrays {
    public static final int FLAG_ALL;

    static {
        FLAG_ALL = 0;
        long[] flagBuffer = androidx.collection.ScatterMapKt.EmptyGroup;
        int flagBufferSize = 0;
        int capacity = androidx.collection.ScatterMapKt.unloadedCapacity(0);

        if (capacity > 0) {
            flagBufferSize = Math.max(7, androidx.collection.ScatterMapKt.normalizeCapacity(capacity));
        }

        if (flagBufferSize != 0) {
            // Rounds up to whole longs with room for one extra byte: for 7 slots, (7 + 15) & -8 =
            // 16 bytes, which is 2 longs.
            flagBuffer = new long[((flagBufferSize + 15) & -8) >> 3];
            java.util.Arrays.fill(flagBuffer, androidx.collection.ScatterMapKt.AllEmpty);
        }

        // Set every bit of the byte at position flagBufferSize
        long mask = 255L << ((flagBufferSize & 7) << 3);
        flagBuffer[flagBufferSize >> 3] = flagBuffer[flagBufferSize >> 3] & ~mask | mask;

        androidx.collection.ScatterMapKt.loadedCapacity(flagBufferSize);

        float[] floats = new float[flagBufferSize];
    }
}
