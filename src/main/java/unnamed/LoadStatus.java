/*
 * Callback for load outcomes, plus status codes 0 to 4 for idle, success, loading, failed and
 * cancelled.
 */
package unnamed;

public interface LoadStatus {

    int STATUS_IDLE = 0;

    void onSuccess();

    int STATUS_LOADING = 2;

    int STATUS_FAILED = 3;


    /**
     * @param status 状态码
     */
    void onError(int status);


    int STATUS_CANCELLED = 4;


    int STATUS_SUCCESS = 1;
}
