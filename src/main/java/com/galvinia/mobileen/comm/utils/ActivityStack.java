/*
 * Singleton list of activities in creation order that callers push and remove; each instance
 * method holds the instance lock.
 */
package com.galvinia.mobileen.comm.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建、尚未销毁的 Activity，栈顶是最近创建的。
 */
public class ActivityStack {

    private static ActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        // Removing first moves a re-pushed activity to the top instead of storing it twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈顶 Activity，栈空时为 null
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 结束栈中所有 Activity
     */
    public synchronized void finishAll() {
        // The list is cleared before finishing, so the stack is empty afterwards; activities that
        // are already finishing are skipped.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
