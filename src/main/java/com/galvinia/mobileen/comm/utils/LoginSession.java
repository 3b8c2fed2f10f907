/*
 * Writes and clears login fields under fixed keys in the AppPreferences singleton, using the
 * application instance as its context.
 */
package com.galvinia.mobileen.comm.utils;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.entity.mine.LoginEntity;

/**
 * @function 会话管理
 */

public class LoginSession {

    /**
     * Also removes isCompanyLogin, although saveLoginInfo never writes that key.
     */
    public static void clearLoginInfo() {
        AppPreferences preferences = AppPreferences.getInstance(JJRWAApplication.getInstance());
        preferences.remove("token");
        preferences.remove("accountId");
        preferences.remove("userId");
        preferences.remove("isCompanyLogin");
    }

    public static void saveLoginInfo(LoginEntity entity) {
        AppPreferences preferences = AppPreferences.getInstance(JJRWAApplication.getInstance());
        preferences.put("token", entity.token);

        // A null id leaves any previously stored value in place, so clearLoginInfo must run first
        // if stale ids must not survive.
        if (entity.userId != null) {
            preferences.put("userId", entity.userId);
        }

        if (entity.accountId != null) {
            preferences.put("accountId", entity.accountId);
        }
    }
}
