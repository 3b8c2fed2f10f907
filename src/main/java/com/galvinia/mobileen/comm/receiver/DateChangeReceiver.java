/*
 * Wraps a DATE_CHANGED broadcast receiver around a callback; the caller registers and unregisters
 * the same instance through the static helpers.
 */
package com.galvinia.mobileen.comm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 监听系统日期变化（跨过零点）。
 */
public class DateChangeReceiver extends BroadcastReceiver {

    private final DateChangeCallback callback;

    public DateChangeReceiver(DateChangeCallback callback) {
        this.callback = callback;
    }

    public static void register(Context context, DateChangeReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        // From API 33, a dynamically registered receiver must declare whether it is exported;
        // NOT_EXPORTED limits delivery to the system and this app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregister(Context context, DateChangeReceiver receiver) {
        // Throws IllegalArgumentException if the receiver is not registered with this context.
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            callback.onDateChanged();
        }
    }

    public interface DateChangeCallback {
        void onDateChanged();
    }
}
