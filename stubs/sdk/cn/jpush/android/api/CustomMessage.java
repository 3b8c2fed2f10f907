/*
 * Stand-in for the JPush Android SDK (cn.jpush.android): a custom (in-app) message as handed to
 * JPushMessageReceiver. The app only logs it; nothing creates one by itself here.
 */
package cn.jpush.android.api;

public class CustomMessage {
}
