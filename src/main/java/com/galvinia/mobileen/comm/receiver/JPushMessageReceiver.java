/*
 * Extends the JPush SDK receiver so that push callbacks are logged and a few are acted on. Custom
 * messages are handed to handleCustomMessage. Opened notifications pass their extras string to
 * JPushReceiver.openFromPayload, so this callback path and the broadcast path in JPushReceiver
 * share the same page routing. Notification button clicks are told apart by an action extra, and
 * tag, alias and mobile-number results are left to the SDK superclass.
 */
package com.galvinia.mobileen.comm.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.galvinia.mobileen.comm.utils.LogUtil;

/**
 *  用于接收激光推送扩展的JPushMessageReceiver
 */
public class JPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtil.logString("极光接收到自定义消息 :JPushMessageReceiver: " + customMessage);
        handleCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtil.logString("极光接收到自定义打开页面消息 :onNotifyMessageOpened: " + notificationMessage);
        // The extras string is treated as the same JSON payload the broadcast path reads; all
        // decisions about which screen to open are made in openFromPayload.
        JPushReceiver.openFromPayload(context, notificationMessage.notificationExtras);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtil.logString("用户点击了通知栏按钮 :onMultiActionClicked" + intent.getExtras());
        // The button identity comes from a string extra read under the SDK's key, used exactly as
        // written here.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            // A click without this extra carries no button identity, so nothing is dispatched and
            // the method returns after logging.
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each of the three known extras only logs which button was pressed; any other value falls
        // through to the last branch and is logged as undefined.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);

    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The four operator-result callbacks forward to the superclass unchanged and add no
        // handling of their own.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    private void handleCustomMessage(Context context, CustomMessage customMessage) {
    }
}
