/*
 * Callback that stores the parsed response body on its owning RequestTask, then wakes one thread
 * waiting on the owner's lock.
 */
package unnamed;

/** 请求响应监听者 */
class ResponseWaiter implements ResponseCallback {

    final RequestTask owner;

    ResponseWaiter(RequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String body) {
        owner.response = RequestTask.parseResponse(body);
        synchronized (owner.lock) {
            try {
                owner.lock.notify();
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }
}
