/*
 * In-process publish/subscribe keyed by action string. Receivers register per action in a shared
 * map, and sendBroadcast wraps the payload in an Intent and hands it to dispatch on the main
 * thread. Every access to the map holds the map's own lock, while receiver callbacks run outside
 * it. Dispatch snapshots the receivers of an action and re-checks each one before calling it, so
 * registrations may change from inside a callback.
 */
package com.dalvoro.frameworkxt.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 进程内广播：只发给通过 registerReceiver 登记了该 action 的接收者，不经过系统。
 * 附带的数据原样交给接收者；数据是 Bundle 时同时放进 Intent 的 extras。
 * 在主线程发送时立即分发，其他线程发送时转到主线程分发。
 */
public class DalvoRoBroadcastManager {

    private static DalvoRoBroadcastManager instance;

    private final Context appContext;
    private final Handler mainHandler;
    // action -> 登记的接收者（按登记顺序）
    private final Map<String, Set<Receiver>> receivers = new HashMap<>();

    private DalvoRoBroadcastManager(Context context) {
        // The application context keeps the singleton from holding the caller's component; the raw
        // context is the fallback when that is null.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static DalvoRoBroadcastManager getInstance(Context context) {
        // Only the first call's context is used; later callers get the same instance whatever they
        // pass.
        synchronized (DalvoRoBroadcastManager.class) {
            if (instance == null) {
                instance = new DalvoRoBroadcastManager(context);
            }
            return instance;
        }
    }

    /**
     * 为 action 登记接收者；同一接收者可登记多个 action。
     */
    public void registerReceiver(Receiver receiver, String action) {
        synchronized (receivers) {
            Set<Receiver> set = receivers.get(action);
            if (set == null) {
                // LinkedHashSet keeps registration order and ignores a second registration of the
                // same receiver for an action.
                set = new LinkedHashSet<>();
                receivers.put(action, set);
            }
            set.add(receiver);
        }
    }

    /**
     * 注销接收者登记的全部 action。
     */
    public void unregisterReceiver(Receiver receiver) {
        synchronized (receivers) {
            // Emptied sets stay in the map; dispatch treats them like a missing action.
            for (Set<Receiver> set : receivers.values()) {
                set.remove(receiver);
            }
        }
    }

    public void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    /**
     * @param data 交给接收者的数据；Bundle 会同时放入 Intent 的 extras
     */
    public void sendBroadcast(String action, Object data) {
        final Intent intent = new Intent(action);
        if (data instanceof Bundle) {
            intent.putExtras((Bundle) data);
        }
        // On the main thread, receivers run synchronously before sendBroadcast returns; otherwise
        // the posted runnable runs them later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(intent, data);
        } else {
            mainHandler.post(() -> dispatch(intent, data));
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Intent intent, Object data) {
        List<Receiver> targets;
        synchronized (receivers) {
            Set<Receiver> set = receivers.get(intent.getAction());
            if (set == null || set.isEmpty()) {
                return;
            }
            // 复制一份：接收者可能在回调里注销自己
            targets = new ArrayList<>(set);
        }
        for (Receiver receiver : targets) {
            synchronized (receivers) {
                Set<Receiver> set = receivers.get(intent.getAction());
                // 分发途中已被注销的不再收到
                if (set == null || !set.contains(receiver)) {
                    continue;
                }
            }
            // Called outside the lock, so a receiver can register, unregister or send without
            // holding it during its own work.
            receiver.onReceiveDalvoRoBroadcast(appContext, intent, data);
        }
    }

    /**
     * 广播接收者
     */
    public interface Receiver<T> {
        void onReceiveDalvoRoBroadcast(Context context, Intent intent, T data);
    }
}
