/*
 * Stand-in for the JPush Android SDK (cn.jpush.android): the service the app extends so that the
 * SDK can keep its connection in the app's process. There is no push connection here; the
 * service does nothing and cannot be bound.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
