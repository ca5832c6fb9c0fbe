/*
 * Fluent builder that records a method code (1 from get, 2 from post), a URL, and header and
 * parameter maps. It packs them into an HttpRequest and passes that, with the response handler, to
 * ub0f.ᚠ(), returning the TaskController that call yields.
 */
package unnamed;

import com.obraren.tool.network.core.ub0f;
import com.obraren.tool.network.core.ud92;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

public class HttpRequestBuilder implements HttpRequestSpec, RequestBuilder {

    private String url;
    /**
     * Stays 0 if neither get nor post is called; a later get or post overwrites both the method
     * and the URL.
     */
    private int method;
    /**
     * Both maps are created on the first add and stay null otherwise, in which case HttpRequest
     * receives null. Adding an existing key replaces its value.
     */
    private HashMap<String, String> headers;
    private HashMap<String, Object> params;

    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public RequestBuilder addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(1, url);
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(2, url);
        return this;
    }

    @Override
    public <T> TaskController execute(ud92 engineType, IResponse<T> responseHandler) {
        HttpRequest httpRequest = new HttpRequest(this.method, this.url, this.headers, this.params);
        return ub0f.ᚠ().ڨ(engineType, httpRequest, responseHandler);
    }

    @Override
    public <T> TaskController enqueue(IResponse<T> responseHandler) {
        HttpRequest httpRequest = new HttpRequest(this.method, this.url, this.headers, this.params);
        return ub0f.ᚠ().ඒ(httpRequest, responseHandler);
    }

}
