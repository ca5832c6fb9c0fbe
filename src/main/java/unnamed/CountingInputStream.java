package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {
    private ReadProgressListener progressListener;
    private long byteCount;
    private long markedCount;
    private InputStream wrapped;

    public CountingInputStream(InputStream bigResponse) {
        this.wrapped = bigResponse;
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
    public void mark(int i) {
        this.wrapped.mark(i);
        this.markedCount = this.byteCount;
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        int read = this.wrapped.read();
        if (read >= 0) {
            ReadProgressListener progressListener;
            long j = this.byteCount + 1;
            this.byteCount = j;
            if ((progressListener = this.progressListener) != null) {
                progressListener.onBytesRead(j);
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
    public long skip(long j) throws IOException {
        return this.wrapped.skip(j);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        int read = this.wrapped.read(bArr, i, i2);
        if (read > 0) {
            ReadProgressListener progressListener;
            long j = this.byteCount + ((long) read);
            this.byteCount = j;
            if ((progressListener = this.progressListener) != null) {
                progressListener.onBytesRead(j);
            }
        }
        return read;
    }

    public void setProgressListener(ReadProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
