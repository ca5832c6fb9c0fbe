package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

class ApkDownloadTask extends PluginDownloadTask {
	private String downloadTitle = CipherUtils.decode("");
	private String downloadDescription = CipherUtils.decode("");
	private DownloadManager downloadManager;
	private long downloadId;
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			checkDownloadStatus();
		}
	};
	private DownloadCallback downloadCallback;


	ApkDownloadTask(@NonNull Context context, PluginListBean pluginListBean, @NonNull String downloadPath) {
		super(context, pluginListBean, downloadPath);
	}

	@Override
	void download(String downloadUrl, String destinationPath) {
		logInfo(CipherUtils.decode("") + downloadUrl + CipherUtils.decode("") + destinationPath);

		// 创建下载请求
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

		// 设置下载参数
		request.setAllowedOverRoaming(false); // 是否允许在漫游状态下下载
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN); // 下载过程中通知栏不显示
		request.setTitle(downloadTitle); // 通知栏标题
		request.setDescription(downloadDescription); // 通知栏描述
		request.setVisibleInDownloadsUi(false); // 是否在下载界面显示

		// 设置下载路径
		File destinationFile = new File(destinationPath);
		logInfo(CipherUtils.decode("") + destinationFile.getAbsolutePath());
		request.setDestinationUri(Uri.fromFile(destinationFile));

		// 获取下载服务
		if (downloadManager == null) {
			downloadManager = (DownloadManager) context.getSystemService(CipherUtils.decode(""));
		}

		// 添加到下载队列
		boolean needRegisterBroadcast = false;
		if (downloadManager != null) {
			try {
				// 开始下载
				downloadId = downloadManager.enqueue(request);
				// 下载请求成功后再注册广播接收器
				needRegisterBroadcast = true;
			} catch (Exception e) {
				e.printStackTrace();
				reportError(e.getMessage());
				if (downloadCallback != null) {
					downloadCallback.onError(e.getMessage());
				}
			}
		} else {
			if (downloadCallback != null) {
				downloadCallback.onError(CipherUtils.decode(""));
			}
		}

		// 注册广播接收器监听下载状态（下载请求成功后才注册）
		if (needRegisterBroadcast) {
			context.registerReceiver(
					downloadReceiver,
					new IntentFilter(CipherUtils.decode(""))
			);
		}
	}

	@Override
	protected String getUrl() {
		return super.getUrl().replace(CipherUtils.decode(""), CipherUtils.decode(""));
	}

	private void checkDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(query);

		if (cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex(CipherUtils.decode("")));

			switch (status) {
				case DownloadManager.STATUS_SUCCESSFUL:
					// 下载成功，先注销广播，重试下载时会重新注册
					if (context != null && downloadReceiver != null) {
						context.unregisterReceiver(downloadReceiver);
					}
					execute();
					break;
				case DownloadManager.STATUS_FAILED:
					// 下载失败
					LogUtils.logw(CipherUtils.decode(""), CipherUtils.decode(""));
					reportError(CipherUtils.decode(""));
					if (context != null && downloadReceiver != null) {
						context.unregisterReceiver(downloadReceiver);
					}
					break;
			}
		}
		cursor.close();
	}

}
