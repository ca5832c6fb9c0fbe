package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static final int BUFFER_SIZE = 32 * 1024;

    // 512000 means 500K
    public static final int DEFAULT_AVAILABLE_BYTES = 512000;

    // once this percentage of the estimated total is copied, copying is no longer cancelled
    public static final int MIN_PROGRESS_PERCENT = 75;

    private StreamUtils() {
        //no instance
    }

    public static boolean copy(final InputStream from, final OutputStream to, final ProgressListener progress)
            throws IOException {
        return copyWithBuffer(from, to, progress, BUFFER_SIZE);
    }

    public static void drain(final InputStream from) {
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (true) {
                final int length = from.read(buffer, 0, BUFFER_SIZE);
                if (length == -1) {
                    return;
                }
            }
        } catch (IOException e) {
            // ignore
        } finally {
            closeQuietly(from);
        }
    }

    public static boolean copyWithBuffer(final InputStream from, final OutputStream to,
                                         final ProgressListener progress, final int bufferSize) throws IOException {
        int totalBytes = from.available();
        // if InputStream returns 0
        if (totalBytes <= 0) {
            totalBytes = DEFAULT_AVAILABLE_BYTES;
        }

        int current = 0;
        byte[] buffer = new byte[bufferSize];


        if (shouldAbort(progress, current, totalBytes)) {
            return false;
        }

        while (true) {
            final int length = from.read(buffer, 0, bufferSize);
            if (length == -1) {
                break;
            }
            to.write(buffer, 0, length);

            current += length;
            if (shouldAbort(progress, current, totalBytes)) {
                return false;
            }

        }
        to.flush();

        return true;
    }

    private static boolean shouldAbort(final ProgressListener progress, final int current, final int totalBytes) {
        if (progress == null) {
            return false;
        }

        if (progress.onBytesCopied(current, totalBytes)) {
            return false;
        }

        return current * 100L / totalBytes < MIN_PROGRESS_PERCENT;
    }

    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public interface ProgressListener {
        /**
         * called when some bytes have been copied from one stream into another
         *
         * @param copied total amount of copied bytes
         * @param total  estimated total amount of bytes, taken from {@link InputStream#available()} or
         *               {@link StreamUtils#DEFAULT_AVAILABLE_BYTES} when that is not positive, so it may differ from the real size
         * @return false to stop copying while less than {@link StreamUtils#MIN_PROGRESS_PERCENT} percent has been copied
         */
        boolean onBytesCopied(int copied, int total);
    }
}
