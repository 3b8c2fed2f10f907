/*
 * Drives an APK update download. startDownload builds the target path from the last URL segment
 * and runs a DownloadTask on a new thread. That thread then calls back into this listener.
 * Progress is throttled to one notification update per 200 ms, using a non-clearable notification
 * with id 0 on channel "0". Success cancels the notification and hands the file to ApkInstaller.
 * Failure cancels it and posts a toast through a Handler, because callbacks arrive on the download
 * thread.
 */
package com.galvinia.mobileen.comm.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.ToastUtils;

import java.io.File;

/**
 * App更新下载
 */

public class AppUpdateDownloader implements DownloadListener {

    /**
     * Volatile because it is written from the download thread; 0 means no progress notification
     * has been shown yet.
     */
    private volatile long lastUpdateTime;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Context context;

    private String apkPath;
    /**
     * Bound to the Looper of the thread that constructed this object; the failure toast is posted
     * there.
     */
    private Handler handler = new Handler();

    public AppUpdateDownloader(Context context) {
        this.context = context;
    }

    public void startDownload(long fileSize, String url) {
        String fileName = url.substring(url.lastIndexOf("/"));
        apkPath = AppStorage.getInstance(context).getPath(AppStorage.StoragePath.STORAGE) + fileName;
        LogUtil.logString("更新:开始下载APK文件:" + apkPath);
        DownloadTask task = new DownloadTask(fileSize, url, apkPath, this);
        new Thread(task).start();
    }

    @Override
    public void onSuccess(File file) {
        LogUtil.logString("更新:APK文件下载成功 " + file.getAbsolutePath());
        // Id 0 matches the id used by showProgressNotification, so this removes the progress
        // notification.
        notificationManager.cancel(0);
        ApkInstaller.installApk(file.getAbsolutePath(), context);
    }

    @Override
    public void onFailure() {
        // Guarded because the manager is only created by the first progress notification, which
        // may not have happened before a failure.
        if (notificationManager != null) {
            notificationManager.cancel(0);
        }
        handler.post(() -> ToastUtils.showToast(context, "更新失败"));
    }

    @Override
    public void onProgress(long progress, long max) {
        // The first call shows at once and starts the clock; later calls show only after 200 ms,
        // e.g. calls at 0, 150 and 250 ms show at 0 and 250.
        if (0 == lastUpdateTime) {
            lastUpdateTime = System.currentTimeMillis();
            showProgressNotification(progress, max);
        } else {
            long time = System.currentTimeMillis();
            if (time - lastUpdateTime >= 200) {
                showProgressNotification(progress, max);
                lastUpdateTime = time;
            }
        }
    }

    public void showProgressNotification(long progress, long fileSize) {
        // The builder is created once and reused; setOnlyAlertOnce keeps later updates from
        // alerting again.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setOnlyAlertOnce(true).setPriority(0)
                    .setContentTitle((CharSequence) "正在下载")
                    //设置通知的小图标
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    //设置通知的大图标
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round))
                    .setProgress(100, 0, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(String.valueOf(0));
            }
        }
        // Divides in double before scaling, so small ratios are not truncated to 0, e.g. 512,000
        // of 2,048,000 bytes gives 0.25 × 100 = 25.
        int progressInt = (int) ((double) progress / fileSize * 100);
        String downloadProgressText = "正在下载更新(" + progressInt + "％)";
        notificationBuilder.setContentTitle((CharSequence) downloadProgressText)
                .setProgress(100, progressInt, false);
        Notification notification = notificationBuilder.build();
        // Assigning flags replaces any flags the builder set, leaving only FLAG_NO_CLEAR so the
        // notification can't be swiped away.
        notification.flags = Notification.FLAG_NO_CLEAR;

        // The manager is fetched lazily; on Android O and later, channel "0" is created here
        // before the first notify, matching the channel id set on the builder.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android8.0以上需要创建渠道
                NotificationChannel mNotificationChannel =
                        new NotificationChannel(String.valueOf(0), "下载进度通知",
                                NotificationManager.IMPORTANCE_DEFAULT);

                //是否允许在点亮闪光灯
                mNotificationChannel.enableLights(true);
                mNotificationChannel.setLightColor(ContextCompat.getColor(context, R.color.redColor));
                //是否允许在设备的锁屏上显示来自这个频道的通知
                mNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                //在桌面logo右上角是否显示小圆点这个通知
                mNotificationChannel.setShowBadge(false);//在桌面logo是否显示圆点这个通知
                mNotificationChannel.setDescription("正在下载新版本...");
                //是否开启振动
                mNotificationChannel.enableVibration(false);
                //设置通知静音
                mNotificationChannel.setSound(null, null);
                //创建通知渠道
                notificationManager.createNotificationChannel(mNotificationChannel);
            }
        }

        // Reusing id 0 updates the existing notification in place instead of posting a new one
        // each time.
        notificationManager.notify(0, notification);
    }

}
