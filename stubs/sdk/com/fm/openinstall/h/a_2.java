/*
 * Stand-in for the OpenInstall Android SDK (com.fm.openinstall), under the minified name the app
 * reads: h.a_2 is AppData, with a() = getChannel() and b() = getData(); the app also reads the
 * data as the field b.
 */
package com.fm.openinstall.h;

public class a_2 {
    private final String channel;
    /** the custom data (a JSON string) */
    public final String b;

    public a_2(String channel, String data) {
        this.channel = channel;
        this.b = data;
    }

    public String a() {
        return channel;
    }

    public String b() {
        return b;
    }
}
