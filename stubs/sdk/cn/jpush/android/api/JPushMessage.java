/*
 * Stand-in for the JPush Android SDK (cn.jpush.android): the result of a tag, alias or mobile
 * number operation as handed to JPushMessageReceiver. Nothing creates one by itself here.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
