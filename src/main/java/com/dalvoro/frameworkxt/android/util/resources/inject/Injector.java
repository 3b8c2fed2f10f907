/*
 * Fills each @InjectId field of an object, including fields declared in its superclasses, with the
 * view found under a root view by that id.
 */
package com.dalvoro.frameworkxt.android.util.resources.inject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按 @InjectId 给字段赋值为对应 id 的 View。
 */
public class Injector {

    /**
     * 在 Activity 的内容视图里查找。
     */
    public static void injecting(Activity activity) {
        // The decor view is the window's root, so ids anywhere in the window are found.
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * 在给定的根视图里查找，target 是持有字段的对象。
     */
    public static void injecting(Object target, View root) {
        inject(target, root);
    }

    private static void inject(Object target, View root) {
        Class<?> type = target.getClass();
        // Walks up to, but not including, Object, so inherited annotated fields are filled too.
        while (type != null && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                InjectId injectId = field.getAnnotation(InjectId.class);
                if (injectId == null) {
                    continue;
                }
                // An id not found under root yields null, which is still assigned to the field.
                View view = root.findViewById(injectId.id());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("inject " + field.getName() + " failed", e);
                }
            }
            type = type.getSuperclass();
        }
    }
}
