/*
 * setCallback stores the new callback and then calls refresh, so the subclass reacts to it.
 */
package unnamed;

public abstract class CallbackHolder {
    UrlCallback callback;

    CallbackHolder() {
    }

    public void setCallback(UrlCallback callback) {
        this.callback = callback;
        this.refresh();
    }

    abstract void refresh();

    abstract void onCancel();
}
