/*
 * Receives start, progress, success and failure notifications, each carrying the URL.
 */
package unnamed;

/**
 * url Callback.
 * <p>
 */
public interface UrlCallback {

    void onStart(String url);

    void onProgress(String url);

    void onSuccess(String url);

    void onFailure(String url);
}
