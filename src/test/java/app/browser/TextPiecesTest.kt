/*
 * Checks that NumericStrings parses Int and Long text up to the exact bounds of each type. It also
 * checks that LazyDecodedStringList decodes UTF-8 bytes on read and replaces only complete
 * decodings with their String.
 */
package app.browser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TextPiecesTest {
    @Test
    fun numericStringsParseUpToTheirBounds() {
        assertEquals(Int.MAX_VALUE, NumericStrings.toIntOrNull("2147483647"))
        assertEquals(Int.MIN_VALUE, NumericStrings.toIntOrNull("-2147483648"))
        // One past each bound gives null instead of wrapping; a lone sign, empty text or a
        // trailing letter also give null, while a leading + is accepted.
        assertNull(NumericStrings.toIntOrNull("2147483648"))
        assertNull(NumericStrings.toIntOrNull("-2147483649"))
        assertNull(NumericStrings.toIntOrNull("-"))
        assertNull(NumericStrings.toIntOrNull(""))
        assertNull(NumericStrings.toIntOrNull("1x"))
        assertEquals(7, NumericStrings.toIntOrNull("+7"))

        assertEquals(Long.MAX_VALUE, NumericStrings.toLongOrNull("9223372036854775807"))
        assertEquals(Long.MIN_VALUE, NumericStrings.toLongOrNull("-9223372036854775808"))
        assertNull(NumericStrings.toLongOrNull("9223372036854775808"))
        assertNull(NumericStrings.toLongOrNull("-9223372036854775809"))
        assertNull(NumericStrings.toLongOrNull("+"))
        assertEquals(7L, NumericStrings.toLongOrNull("+7"))
    }

    @Test
    fun lazyDecodedStringListDecodesOnGetAndCachesOnlyCompleteUtf8() {
        val list = LazyDecodedStringList(4)
        val complete = "héllo".toByteArray()
        // 0x68 is h and 0xC3 opens a two-byte sequence whose second byte is missing, so the entry
        // decodes as h followed by U+FFFD.
        val truncated = byteArrayOf(0x68, 0xC3.toByte())
        list.addAll(listOf(complete, truncated))
        // Views "déjà" inside a larger array: offset 2 skips xx, and the size is its 6 UTF-8
        // bytes.
        list.addByteString(ByteArraySequence("xxdéjà".toByteArray(), 2, "déjà".toByteArray().size))

        assertEquals("héllo", list[0])
        assertEquals("héllo", list.getRaw(0))
        assertEquals("h\uFFFD", list[1])
        // The lossy decoding is not cached, so the raw entry stays the byte array.
        assertTrue(list.getRaw(1) is ByteArray)
        assertEquals("déjà", list[2])
        assertEquals("déjà", list.getRaw(2))
    }
}
