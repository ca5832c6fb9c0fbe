/*
 * Wraps another input stream and forwards every call to it. It keeps a running total of the bytes
 * that the read methods deliver, and after each read that returns data it reports the new total to
 * an optional listener. mark and reset save and restore the count together with the wrapped
 * stream's position.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {
    private ReadProgressListener progressListener;
    /**
     * Total bytes returned by both read methods since construction or the last reset. skip passes
     * straight through and does not add to it.
     */
    private long byteCount;
    /**
     * Count saved by mark, so that reset puts the total back and bytes read again are not counted
     * twice.
     */
    private long markedCount;
    private InputStream wrapped;

    public CountingInputStream(InputStream wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        this.wrapped.mark(readLimit);
        this.markedCount = this.byteCount;
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        int read = this.wrapped.read();
        // A negative result means end of stream, so nothing is counted or reported.
        if (read >= 0) {
            ReadProgressListener progressListener;
            long count = this.byteCount + 1;
            this.byteCount = count;
            // Copying the field into a local means the null check and the call use the same
            // listener, even if setProgressListener replaces it in between.
            if ((progressListener = this.progressListener) != null) {
                progressListener.onBytesRead(count);
            }
        }
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        this.wrapped.reset();
        this.byteCount = this.markedCount;
    }

    @Override
    public long skip(long n) throws IOException {
        return this.wrapped.skip(n);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.wrapped.read(buffer, offset, length);
        // Only positive counts are added, so -1 at end of stream and 0 for a zero-length request
        // leave the total unchanged. For example, reads of 100 and then 28 bytes report 100 and
        // then 128.
        if (read > 0) {
            ReadProgressListener progressListener;
            long count = this.byteCount + read;
            this.byteCount = count;
            if ((progressListener = this.progressListener) != null) {
                progressListener.onBytesRead(count);
            }
        }
        return read;
    }

    public void setProgressListener(ReadProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
