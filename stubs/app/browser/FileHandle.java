// Stands in for okio.FileHandle over a RandomAccessFile (okio's JvmFileHandle): okio keeps the
// file, the lock, the open-source count and the closed flag private.
package app.browser;

import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public class FileHandle {
    public final RandomAccessFile file;
    public final ReentrantLock lock = new ReentrantLock();
    public int openCount;
    public boolean closed;

    public FileHandle(RandomAccessFile file) {
        this.file = file;
    }
}
