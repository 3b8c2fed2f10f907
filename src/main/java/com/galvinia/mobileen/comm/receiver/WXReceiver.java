/*
 * Passes a WeChat authorization code from a broadcast to a callback. A caller creates the receiver
 * with its callback, registers it for the "com.galvinia.mobile.wxAuth" action, and later
 * unregisters the same instance. On API 33 and above it is registered as not exported, so
 * broadcasts from other apps are not delivered to it.
 */
package com.galvinia.mobileen.comm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class WXReceiver extends BroadcastReceiver {

    private WxAuthCallback callback;

    public WXReceiver(WxAuthCallback callback) {
        this.callback = callback;
    }

    public static void register(Context context, WXReceiver wxReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galvinia.mobile.wxAuth");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(wxReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(wxReceiver, intentFilter);
        }
    }

    public static void unregister(Context context, WXReceiver wxReceiver) {
        // The assert is checked only when Java assertions are enabled; otherwise a null receiver
        // goes straight to unregisterReceiver.
        assert wxReceiver != null;

        context.unregisterReceiver(wxReceiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.galvinia.mobile.wxAuth")) {
            // The code is passed on as read, and it is null if the broadcast lacks the wxAuthCode
            // extra.
            callback.onAuthCode(intent.getStringExtra("wxAuthCode"));
        }
    }

    public interface WxAuthCallback {
        void onAuthCode(String code);
    }
}
