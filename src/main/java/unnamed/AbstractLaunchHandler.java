/*
 * Base of a chain of launch handlers. doLaunch first asks this node's canLaunch, and if that
 * refuses, it passes the same context and launch JSON to the next handler. It returns false once
 * the end of the chain is reached.
 */
package unnamed;

import android.content.Context;

/**
 * 处理拉起的基类
 *  整体采用责任链模式，通过setNextLaunchHandle(LaunchHandler handler)来设置下一个节点。
 */
public abstract class AbstractLaunchHandler implements LaunchHandler {


    /**
     * 下个处理拉起的对象
     */
    protected LaunchHandler nextHandler;


    @Override
    public boolean doLaunch(Context context, String launchJson) {
        // A true from canLaunch stops the chain here, so later handlers never see the request.
        if (canLaunch(context, launchJson)) {
            return true;
        }

        if (nextHandler != null) {
            return nextHandler.doLaunch(context, launchJson);
        }

        return false;
    }

    /**
     * 根据launchJson和Context上下文，判断是否能拉起
     */
    public abstract boolean canLaunch(Context context, String launchJson);

    @Override
    public LaunchHandler getNextLaunchHandle() {
        return nextHandler;
    }

    @Override
    public void setNextLaunchHandle(LaunchHandler handler) {
        nextHandler = handler;
    }
}
