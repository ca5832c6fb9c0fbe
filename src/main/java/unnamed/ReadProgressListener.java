/*
 * Receives a byte count after reading; an implementation may throw IOException to the caller.
 */
package unnamed;

import java.io.IOException;

public interface ReadProgressListener {
	void onBytesRead(long totalBytesRead) throws IOException;
}
