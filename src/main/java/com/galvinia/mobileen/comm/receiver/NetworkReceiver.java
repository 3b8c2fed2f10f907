/*
 * Registers a connectivity broadcast receiver that, on each change, re-reads the current state
 * through NetworkUtil and passes it to a listener.
 */
package com.galvinia.mobileen.comm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.galvinia.mobileen.comm.utils.NetworkUtil;

/**
 * 监听网络连接变化，每次变化时报告是否有可用网络及当前网络类型。
 */
public class NetworkReceiver extends BroadcastReceiver {

    private final NetworkListener listener;

    public NetworkReceiver(NetworkListener listener) {
        this.listener = listener;
    }

    /**
     * 注册监听（随 context 存活）。
     */
    @SuppressWarnings("deprecation")
    public static void register(Context context, NetworkListener listener) {
        // The new receiver is not returned, so it cannot be unregistered through this class and
        // stays registered as long as the context does; each call adds another.
        NetworkReceiver receiver = new NetworkReceiver(listener);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 the flag is required; NOT_EXPORTED accepts only the system and this app as
        // senders.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Both values come from ConnectivityManager at delivery time, not from the intent
            // extras.
            listener.onNetworkChanged(NetworkUtil.isAvailable(context), NetworkUtil.getNetworkType(context));
        }
    }

    public interface NetworkListener {
        void onNetworkChanged(boolean isAvailable, NetworkUtil.NetworkType networkType);
    }
}
