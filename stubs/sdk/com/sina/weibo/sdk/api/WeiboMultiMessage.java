/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): a share message, as the app fills
 * it.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
