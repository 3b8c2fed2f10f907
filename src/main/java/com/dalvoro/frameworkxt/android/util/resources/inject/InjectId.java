/*
 * Field annotation holding a view id; runtime retention lets Injector read it by reflection.
 */
package com.dalvoro.frameworkxt.android.util.resources.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 View 字段上，Injector 按 id 查找并赋值。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectId {
    int id();
}
