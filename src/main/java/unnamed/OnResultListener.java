package unnamed;

import androidx.annotation.NonNull;

/**
 * 广告结果回调
 *
 */
public interface OnResultListener {

    /**
     * 拉取广告结果回调
     *
     * @param adItem 广告item
     */
    void onResult(@NonNull AdItem adItem);

}
