/*
 * Tests two I/O pieces over okio buffers. The first is a cache entry that writes a response's
 * request and receive times, TLS presence and headers, then reads them back. The second is a file
 * source that reads through a handle shared by two sources. The handle test checks that the file
 * closes only when the last source closes. It also checks that short reads from the file still
 * fill each chunk in order.
 */
package app.browser

import java.io.File
import java.io.RandomAccessFile
import okhttp3.Headers
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IoPiecesTest {
    @Test
    fun cacheEntryReadsBackWhatItWritesAndRefusesHeaderWithoutColon() {
        val headers = Headers.headersOf("Content-Type", "text/html", "Link", "<https://a.example/x>; rel=next")
        val response = Response.Builder()
            .request(Request.Builder().url("https://a.example/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").headers(headers)
            .sentRequestAtMillis(1000L).receivedResponseAtMillis(1250L).build()
        val buffer = Buffer()
        CacheEntry(response).writeTo(buffer)
        // Reading the written buffer rebuilds the entry. Both times and every header must survive,
        // including a value that itself contains colons.
        val read = CacheEntry(buffer)
        assertEquals(1000L, read.sentRequestMillis)
        assertEquals(1250L, read.receivedResponseMillis)
        assertFalse(read.tlsPresent)
        assertEquals(headers, read.headers)

        assertTrue(CacheEntry(Buffer().writeUtf8("1\n2\n3\n0\n")).tlsPresent)
        val refused = assertThrows(IllegalArgumentException::class.java) {
            CacheEntry(Buffer().writeUtf8("1\n2\n0\n1\nNoColonHere\n"))
        }
        assertEquals("Unexpected header: NoColonHere", refused.message)
    }

    @Test
    fun fileHandleSourceReadsAcrossSegmentsAndLastCloseClosesFile() {
        val file = File.createTempFile("h10", ".bin").apply { deleteOnExit() }
        val bytes = ByteArray(20000) { (it * 31).toByte() }
        file.writeBytes(bytes)
        // With two opens counted and closed set, the file stays open until both sources have
        // closed.
        val handle = FileHandle(RandomAccessFile(file, "r")).apply { openCount = 2; closed = true }
        val first = FileHandleSource(handle, 0L)
        val second = FileHandleSource(handle, 0L)

        val sink = Buffer()
        // Asking for 30000 bytes returns the 20000 the file holds. A further read at end of file
        // returns -1 and adds nothing to the sink.
        assertEquals(20000L, first.read(sink, 30000L))
        assertArrayEquals(bytes, sink.readByteArray())
        assertEquals(-1L, first.read(sink, 10L))
        assertEquals(0L, sink.size)

        first.close()
        assertTrue(handle.file.fd.valid())
        second.close()
        assertFalse(handle.file.fd.valid())

        // A file that hands back at most 100 bytes a call still fills each chunk in order.
        val shortReads = object : RandomAccessFile(file, "r") {
            // Each underlying read is capped at 100 bytes.
            override fun read(b: ByteArray, off: Int, len: Int) = super.read(b, off, minOf(len, 100))
        }
        val chunked = Buffer()
        // All 20000 bytes arrive in order even though each underlying read gives at most 100
        // bytes.
        assertEquals(20000L, FileHandleSource(FileHandle(shortReads), 0L).read(chunked, 20000L))
        assertArrayEquals(bytes, chunked.readByteArray())
    }
}
