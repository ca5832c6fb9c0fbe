package unnamed;

/**
 * 需要生命周期回调的业务组件
 */
public interface ComponentLifecycle {

    /**
     * 业务组件的暂停
     */
    void pause();

    /**
     * 业务组件的恢复
     */
    void resume();

    /**
     * 业务组件归还资源
     */
    void destroy();
}
