/*
 * Describes an HTTP response: status code, multi-valued headers, and separate error and body
 * streams. Any accessor may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpResponse {
    int getStatusCode() throws IOException;

    Map<String, List<String>> getHeaders() throws IOException;

    InputStream getErrorStream() throws IOException;

    InputStream getInputStream() throws IOException;
}
