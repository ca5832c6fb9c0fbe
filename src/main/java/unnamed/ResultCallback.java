package unnamed;

import java.util.List;

/**
 * 回调接口
 */
public interface ResultCallback {

    /**
     * @param result           是否成功
     */
    void onResult(boolean result, List<String> skippedLinks, List<String> unCreatedLinks);

}
