/*
 * Callback contract through which an action's show, progress, close, error and click moments are
 * reported by action name.
 */
package unnamed;

public interface ActionTracker {

    void onShow(String actionName);

    void onProgress(String actionName, int step, long total);

    void onClose(String actionName);

    void onError(String actionName);

    void onClick(String actionName);
}
