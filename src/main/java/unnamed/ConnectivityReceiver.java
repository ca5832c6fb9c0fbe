/*
 * Turns connectivity-change broadcasts into a single message 1 on the owner's handler, posted 10
 * seconds after the latest change, after first passing each broadcast to the analytics auto-track
 * helper.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

class ConnectivityReceiver extends BroadcastReceiver {

	final ConnectivityHandlerHost owner;

	ConnectivityReceiver(ConnectivityHandlerHost owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Removing the pending message first restarts the delay, so changes at 0 s and 4 s
			// produce a single message at 14 s.
			if (owner.handler.hasMessages(1)) {
				owner.handler.removeMessages(1);
			}
			Message msg = owner.handler.obtainMessage(1);
			owner.handler.sendMessageDelayed(msg, 10000);

		}

	}

}
