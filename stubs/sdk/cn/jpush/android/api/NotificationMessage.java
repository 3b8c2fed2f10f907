/*
 * Stand-in for the JPush Android SDK (cn.jpush.android): a notification as handed to
 * JPushMessageReceiver. Only the field the app reads; nothing creates one by itself here.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    /**
     * The extras of the notification as a JSON string.
     */
    public String notificationExtras;
}
