/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): helpers the app calls.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    private Utility() {
    }

    /**
     * A new unique id, e.g. for a share object.
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
