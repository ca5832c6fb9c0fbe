/*
 * Watches connectivity changes for the app through one lazily created instance. init builds it
 * once, registering a NetworkReceiver for CONNECTIVITY_ACTION broadcasts and creating a
 * NetworkHandler on the shared handler thread's looper, both given this manager; getInstance
 * returns null until init runs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateManager {

    private static NetworkStateManager instance;
    Handler handler;
    List listeners;
    private Context context;
    private BroadcastReceiver networkReceiver;

    private NetworkStateManager(Context context){
        this.context=context;
        listeners = new ArrayList();
        handler = new NetworkHandler(this, HandlerThreadManager.getInstance().getHandlerThread().getLooper());
        this.networkReceiver = new NetworkReceiver(this);

        // 注册网络广播接收器
        this.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void init(Context context){
        if(instance==null){
            instance = new NetworkStateManager(context);
        }
    }

    public static NetworkStateManager getInstance(){
        return instance;
    }

    /**
     * Adds under the list's lock; the same listener may be added more than once.
     */
    public void addListener(NetworkStateListener listener){
        synchronized (listeners){
            listeners.add(listener);
        }
    }

}
