package unnamed;

/**
 * 各个检测回调标准化
 */
public interface CheckCallback {

    /**
     * 检测结束
     */
    void onCheck(boolean result);
}
