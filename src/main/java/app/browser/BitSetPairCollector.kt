// ScatterMap's metadata, keys and values, and BitmaskMsb, are internal to androidx.collection;
// read in place.
@file:Suppress("INVISIBLE_REFERENCE")

package app.browser

import androidx.collection.BitmaskMsb
import androidx.collection.ScatterMap
import kotlin.sequences.SequenceScope

private const val WORD_BYTES = 8

/**
 * Yields a [Pair] of key and value for every occupied slot of [source], reading its slot bytes
 * one 64-bit word (eight one-byte slots) at a time.
 *
 * A slot byte below 0x80 marks an occupied slot. A word whose bytes all have the
 * high bit set and the low bit clear holds no occupied slot and is skipped whole;
 * any other word is walked byte by byte.
 *
 * The last word is only read for seven slots, and the scan ends there.
 */
suspend fun SequenceScope<Pair<Any?, Any?>>.emitPairs(source: ScatterMap<*, *>) {
    val words = source.metadata
    // Fewer than two words makes this negative, so the loop never runs.
    val lastWord = words.size - 2

    for (i in 0..lastWord) {
        val word = words[i]
        // Bit 0 of each byte, shifted up, lands on that byte's bit 7; the mask keeps just those
        // high bits.
        val allEmpty = ((word.inv() shl 7) and word and BitmaskMsb) == BitmaskMsb
        if (!allEmpty) {
            // 7 only when i equals lastWord, since inv of 0 is -1 and its top bit is 1; any
            // earlier i makes i - lastWord negative, its inv non-negative, so 8.
            val validBytes = WORD_BYTES - ((i - lastWord).inv() ushr 31)
            var current = word
            for (b in 0 until validBytes) {
                if ((current and 0xFF) < 128) {
                    val idx = (i shl 3) + b
                    yield(Pair(source.keys[idx], source.values[idx]))
                }
                current = current shr 8
            }
            // A shortened word is the last one.
            if (validBytes != WORD_BYTES) return
        }
        if (i == lastWord) return
    }
}
