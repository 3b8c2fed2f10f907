/*
 * Loads fonts from the app's assets folder and keeps them in one process-wide map keyed by the
 * name passed in, so each font file is read only once per name.
 */
package com.dalvoro.frameworkxt.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

/**
 * 字体文件操作
 */
public class UtilTypeface {
    // 缓存所有typeface
    private static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    /**
     * 获取typeface
     *
     * @param context         上下文
     * @param assetsPathName 字体资源名称
     * @return
     */
    public static Typeface get(Context context, String assetsPathName) {
        // Locking on the shared map makes the check and the put one step, so two threads asking
        // for the same name load it only once.
        synchronized (cache) {
            // A name such as title is read from fonts/title.ttf. If loading throws, nothing is
            // cached, so a later call tries again.
            if (!cache.containsKey(assetsPathName)) {
                // @assets保存在应用assets目录下的字体文件
                Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", assetsPathName));
                cache.put(assetsPathName, t);
            }
            return cache.get(assetsPathName);
        }
    }
}
