/*
 * onDownloadData accepts each RewardDownloadData and discards it, so subclasses override only the
 * callback they need.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;

/**
 * RewardDownloadListener的适配器，所有的方法都不做任何事情，如果需要重写其中一个方法就继承此类
 */
public class RewardDownloadListenerAdapter implements RewardDownloadListener {

    @Override
    public void onDownloadData(RewardDownloadData data) {

    }
}
