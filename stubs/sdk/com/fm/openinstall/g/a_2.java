/*
 * Stand-in for the OpenInstall Android SDK (com.fm.openinstall), under the minified name the app
 * extends: g.a_2 is AppInstallAdapter, whose a(h.a_2) is onInstall(AppData).
 */
package com.fm.openinstall.g;

public abstract class a_2 {
    public abstract void a(com.fm.openinstall.h.a_2 appData);
}
