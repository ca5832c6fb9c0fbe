/*
 * Switches receipt of push notification messages on or off through the HMS client on a new thread.
 * The thread uses the flag most recently stored by setReceiveNotifyEnabled.
 */
package unnamed;

import com.huawei.android.hms.agent.common.u6a8;
import com.huawei.android.hms.agent.common.ub0f;
import com.huawei.android.hms.agent.common.ud92;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class HuaweiPushToggle extends ud92 {
	boolean receiveNotifyEnabled;
	public void setReceiveNotifyEnabled(boolean enabled){
		// The flag is stored before ڨ() is called, so any later run of the thread in び reads the
		// new value.
		this.receiveNotifyEnabled = enabled;
		ڨ();
	}

	@Override
	public void び(int rst, final HuaweiApiClient client) {
		new Thread(){
			@Override
			public void run() {
				// When the client is null or the u6a8.び.ቓ check fails, it logs and returns without
				// changing the setting.
				if(client == null || !u6a8.び.ቓ(client)){
					ub0f.ඒ("client not connted");
					return;
				}
				if(receiveNotifyEnabled) {
					HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, true);
				}else{
					HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, false);
				}
			};
		}.start();
	}
}
