/*
 * Reads a file handle's underlying file into okio buffers from its own position cursor, so several
 * sources can read one handle at different offsets. Each read seeks and then fills the sink's
 * writable segment while holding the handle's monitor. Close decrements the handle's shared open
 * count under its lock. The file is closed only when no source remains open and the handle itself
 * has already been closed.
 */
package app.browser;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;
import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Source;
import okio.Timeout;

public final class FileHandleSource implements Source {
    public boolean closed;
    public final FileHandle fileHandle;
    /**
     * The next file offset to read; it advances only by bytes actually read.
     */
    public long position;

    public FileHandleSource(FileHandle fileHandle, long position) {
        this.fileHandle = fileHandle;
        this.position = position;
    }

    @Override // okio.Source
    public final long read(Buffer sink, long byteCount) {
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            long start = this.position;
            // A byteCount of 0 skips the loop and returns 0.
            if (byteCount < 0) {
                throw new IllegalArgumentException("byteCount < 0: " + byteCount);
            }
            // With start 100 and byteCount 50, reading stops at offset 150.
            long end = start + byteCount;
            long offset = start;
            long result;
            while (true) {
                if (offset < end) {
                    Segment segment = sink.writableSegment$okio(1);
                    byte[] data = segment.data;
                    int limit = segment.limit;
                    // Each chunk is capped by the space left in the segment: if limit is 8000 and
                    // Segment.SIZE is 8192, at most 192 bytes are read.
                    int toRead = (int) Math.min(end - offset, Segment.SIZE - limit);
                    int bytesRead;
                    // Seek and read happen under the handle's monitor so that another source
                    // cannot move the shared file pointer in between.
                    synchronized (fileHandle) {
                        fileHandle.file.seek(offset);
                        bytesRead = 0;
                        // The loop repeats until the chunk is full or end of file, each read going
                        // after the bytes already read. -1 means nothing at all was read in this chunk.
                        while (bytesRead < toRead) {
                            int count = fileHandle.file.read(data, limit + bytesRead, toRead - bytesRead);
                            if (count != -1) {
                                bytesRead += count;
                                continue;
                            }
                            if (bytesRead == 0) {
                                bytesRead = -1;
                            }
                            break;
                        }
                    }
                    if (bytesRead != -1) {
                        segment.limit += bytesRead;
                        long advanced = bytesRead;
                        offset += advanced;
                        // The bytes went directly into the segment array, so the buffer's size has
                        // to be raised by hand.
                        sink.setSize$okio(sink.size() + advanced);
                        continue;
                    }
                    // End of file: release an empty segment and report -1 if nothing was read.
                    if (segment.pos == segment.limit) {
                        sink.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                    // If any bytes were read before end of file, control falls through and returns
                    // that count; reading 30 bytes from 100 and then hitting the end returns 30
                    // and moves position to 130.
                    if (start == offset) {
                        result = -1;
                        break;
                    }
                }
                result = offset - start;
                break;
            }
            // On -1 the position is left unchanged.
            if (result != -1) {
                this.position += result;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // okio.Source
    public final void close() throws IOException {
        // A second close does nothing, so the open count is decremented only once per source.
        if (this.closed) {
            return;
        }
        this.closed = true;
        FileHandle fileHandle = this.fileHandle;
        ReentrantLock reentrantLock = fileHandle.lock;
        reentrantLock.lock();
        try {
            int openCount = fileHandle.openCount - 1;
            fileHandle.openCount = openCount;
            // Other sources still hold the handle open, so the file stays open.
            if (openCount != 0) {
                return;
            }
            if (!fileHandle.closed) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        // The file is closed outside the lock but under the monitor, so it cannot close in the
        // middle of another source's read.
        synchronized (fileHandle) {
            fileHandle.file.close();
        }
    }

    @Override // okio.Source
    public final Timeout timeout() {
        // Reads never time out.
        return Timeout.NONE;
    }

    // Rethrows checked exceptions from the file without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
