/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): a web page to share, with the
 * fields the app fills.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;
}
