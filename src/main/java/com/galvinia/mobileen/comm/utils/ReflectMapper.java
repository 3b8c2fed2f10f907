/*
 * Turns an object's instance fields, inherited ones included, into a field-name to string map. It
 * walks the class chain with reflection from the object's own class up to, but not including,
 * Object. A field that cannot be read is logged and left out.
 */
package com.galvinia.mobileen.comm.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 把参数对象的字段转成请求用的 Map（字段名 -> 字符串值），包括父类字段；
 * 值为 null 的字段、静态字段和编译器生成的字段不放入。
 */
public class ReflectMapper {

    public static HashMap<String, String> toMap(Object object) {
        HashMap<String, String> map = new HashMap<>();
        // A null object gives an empty map, not null.
        if (object == null) {
            return map;
        }
        Class<?> type = object.getClass();
        while (type != null && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Subclass fields are read first, so a subclass value wins over a same-named
                // superclass field. A subclass field skipped for being null does not block that
                // superclass field.
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        // String.valueOf uses toString, so an Integer 5 is stored as "5".
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    LogUtil.logException(e);
                }
            }
            type = type.getSuperclass();
        }
        return map;
    }
}
