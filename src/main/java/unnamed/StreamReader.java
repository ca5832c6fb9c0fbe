/*
 * Callback contract that consumes an InputStream and may throw any Throwable.
 */
package unnamed;

import java.io.InputStream;

public interface StreamReader {

	void read(InputStream inputStream) throws Throwable;
	
}
