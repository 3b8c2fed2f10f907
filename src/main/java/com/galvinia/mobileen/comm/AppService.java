/*
 * Runs as a started service that handles a few string actions sent by intent: fetching launch data
 * and resource files, submitting a one-time first-open record, and starting an APK download.
 * startLoadService sends three intents, and onStartCommand passes each action on to
 * loadLaunchInfo, commitFirstOpen or an AppUpdateDownloader. The boolean fields launching,
 * committingFirstOpen and downloadingApk keep each task from running twice at once, and the
 * request callbacks clear them. Network calls run on the io scheduler and deliver on the main
 * thread, where the flags and the Handler built in onCreate are used.
 */
package com.galvinia.mobileen.comm;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import okhttp3.ResponseBody;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.AppResourceEntity;
import com.galvinia.mobileen.comm.http.service.comm.CommApiService;
import com.galvinia.mobileen.comm.update.AppUpdateDownloader;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.DeviceUtils;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.ReflectMapper;
import com.galvinia.mobileen.entity.DeviceInfo;
import com.galvinia.mobileen.entity.comment.LaunchResponse;
import com.galvinia.mobileen.entity.common.RequestParamsInstall;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.UUID;

public class AppService extends Service {

    /**
     * Created in onCreate and used only to post the delayed first-open retry.
     */
    private Handler handler;
    /**
     * True while a launch request is in flight; both onData and showToast reset it, so a later
     * action_load_resource can try again.
     */
    private boolean launching;

    private AppPreferences preferences;
    /**
     * Blocks a second APK download; action_update_complete clears it, and so does a missing size
     * extra.
     */
    private boolean downloadingApk;

    /**
     * In-memory guard for a pending first-open request; the stored "commitFirstOpenData"
     * preference is what stops repeats across restarts.
     */
    private boolean committingFirstOpen;

    /**
     * Returns early when the application already holds launch data, on the first launch
     * (hasShownOnce false), or while a request is running. Otherwise it sends device info with the
     * stored resource version, stores the reply, may broadcast ACTION_LAUNCH_SUCCESS, saves the
     * new resource version, and downloads and unzips each listed resource file.
     */
    private void loadLaunchInfo() {
        if (JJRWAApplication.getInstance().getLaunchResponse() != null) {
            return;
        }
        if (!JJRWAApplication.hasShownOnce()) {
            LogUtil.logString("首次启动忽略启动广告");
            return;
        }
        if (launching) {
            return;
        }
        launching = true;
        // Kept in a local that the lambdas can capture, so the download error handler can write
        // this earlier value back.
        String version = preferences.getValue("version", String.class);
        DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(getApplicationContext());

        // sleepSeconds and fileVersion are added to the device info before ReflectMapper turns it
        // into the request map.
        deviceInfo.sleepSeconds = JJRWAApplication.getInstance().secondsSincePause();
        deviceInfo.fileVersion = version;
        // current marks the request start; onData measures against it for the one-second broadcast
        // window.
        final long current = lastLaunchTime = System.currentTimeMillis();
        ApiClient.getInstance().createService(CommApiService.class)
                .getLaunch(ReflectMapper.toMap(deviceInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LaunchResponse>(false) {
            @Override
            protected void onData(LaunchResponse response) {
                launching = false;
                if (response == null) {
                    return;
                }
                JJRWAApplication.getInstance().setLaunchResponse(response);
                // 不展示启动广告
                response.advert = null;
                if (response.version != null || response.advert != null) {
                    // The broadcast goes out only if the reply arrived within 1000 ms of the
                    // request. A reply after 1500 ms, for example, is stored, but nothing is
                    // notified.
                    if (System.currentTimeMillis() - current < 1000) {
                        DalvoRoBroadcastManager.getInstance(getApplicationContext())
                                .sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_LAUNCH_SUCCESS");
                        LogUtil.logString("通知APP更新或弹出广告...");
                    }
                }
                if (response.sysFile != null) {
                    // A latestVersion of "0" leaves the stored version unchanged. Any other value
                    // is saved before the files are fetched, and a failed download restores the
                    // old one.
                    if (!response.sysFile.latestVersion.equals("0")) {
                        AppPreferences.getInstance(JJRWAApplication.getInstance())
                                .put("version", response.sysFile.latestVersion);
                    }
                    AppResourceEntity entity = response.sysFile;
                    // Each file gets its own download, and all of them start at once with no order
                    // between them.
                    for (AppResourceEntity.FileItem fileItem : entity.files) {
                        ApiClient.getInstance()
                                .createService(CommApiService.class)
                                .download(fileItem.content)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // The raw Observer receives Object, so the item is cast to
                                        // ResponseBody here.
                                        onDownloaded((ResponseBody) o);
                                    }

                                    public void onDownloaded(ResponseBody response) {
                                        LogUtil.logString("下载资源文件成功: " + fileItem.content);
                                        String path = AppStorage.getInstance(JJRWAApplication.getInstance())
                                                .getPath(AppStorage.StoragePath.ASSETS);
                                        // The response stream is unzipped straight into the ASSETS
                                        // storage path.
                                        FileUtils.unzipStream(response.byteStream(), path);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.logString("下载资源文件失败");
                                        // Writes back the version read before the request, so the
                                        // next launch request reports the older fileVersion again.
                                        AppPreferences.getInstance(JJRWAApplication.getInstance())
                                                .put("version", version);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            }

            @Override
            protected void showToast(String msg) {
                // launching is cleared here as well as in onData, so a request that ends with a
                // message does not block later attempts.
                super.showToast(msg);
                launching = false;
            }
        });
    }

    /**
     * Sends three actions to the service in this order: load resources, submit first open, and
     * open-install, which onStartCommand only logs. On API 26 and above, startForegroundService
     * requires the service to call startForeground soon after it starts, and onCreate does that.
     */
    public static void startLoadService(Context context) {
        LogUtil.logString("启动加载广告,资源,提交启动信息等服务");
        Intent intent = new Intent(context, AppService.class);
        intent.setAction("action_load_resource");
        Intent firstOpenIntent = new Intent(context, AppService.class);
        firstOpenIntent.setAction("action_update_first_open");
        Intent installIntent = new Intent(context, AppService.class);
        installIntent.setAction("action_update_open_install");
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
            context.startForegroundService(firstOpenIntent);
            context.startForegroundService(installIntent);
        } else {
            // Only the pre-26 path catches exceptions thrown by startService.
            try {
                context.startService(intent);
                context.startService(firstOpenIntent);
                context.startService(installIntent);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    private long lastLaunchTime;

    /**
     * Sends a random UUID as downloadCode until one send succeeds. The stored commitFirstOpenData
     * flag skips the send after a success, and committingFirstOpen skips it while a request is
     * pending. On success the flag is saved and the service stops; otherwise the action is sent
     * again after a delay.
     */
    private synchronized void commitFirstOpen() {

        Boolean commited = preferences.getValue("commitFirstOpenData", Boolean.class);
        if (commited) {
            return;
        }

        if (committingFirstOpen) {
            return;
        }
        committingFirstOpen = true;
        RequestParamsInstall send = new RequestParamsInstall();
        // A new UUID is made on each attempt, so every retry sends a different downloadCode.
        send.downloadCode = UUID.randomUUID().toString();

        ApiClient.getInstance().createService(CommApiService.class)
                .openInstallInfo(send)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {

                    @Override
                    protected void onResponse(Response<String> response) {
                        super.onResponse(response);
                        committingFirstOpen = false;
                        LogUtil.logString("第一次打开APP提交成功");
                        // Once this is saved as true, every later call returns at the check above,
                        // even after a restart.
                        preferences.put("commitFirstOpenData", true);
                        // stopSelf() without a start id stops the service whatever other starts
                        // are still pending.
                        stopSelf();
                    }

                    @Override
                    protected void showToast(String msg) {
                        // This is the failure path: the flag is cleared and the same action is
                        // sent again through the Handler after 1000 ms, so attempts repeat until
                        // onResponse succeeds.
                        committingFirstOpen = false;
                        handler.postDelayed(() -> {
                            Intent intent = new Intent(getApplicationContext(), AppService.class);
                            intent.setAction("action_update_first_open");
                            // Uses the same version split as startLoadService, because the retry
                            // starts the service again.
                            if (Build.VERSION.SDK_INT >= 26) {
                                startForegroundService(intent);
                            } else {
                                try {
                                    startService(intent);
                                } catch (Exception e) {
                                    LogUtil.logException(e);
                                }
                            }
                        }, 1000);
                    }
                });
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26+ the service must go foreground after startForegroundService, so it creates a
        // channel with no sound or vibration and posts an ongoing notification with id 17417.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "galvinia_mobile";
            String CHANNEL_ONE_NAME = "每日资讯";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID).setAutoCancel(true).setOngoing(true).build();
            startForeground(17417, notification);
        }
        // Both fields are set here, before any onStartCommand call, because loadLaunchInfo and
        // commitFirstOpen depend on them.
        handler = new Handler();
        preferences = AppPreferences.getInstance(getApplicationContext());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action is ignored. Every branch returns START_NOT_STICKY, so the system
        // does not restart a killed service with a null intent.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        LogUtil.logString("onStartCommand: " + intent.getAction()
                + " startId:" + startId + " flags:" + flags);
        switch (intent.getAction()) {
            // These two actions do nothing beyond the log line above.
            case "action_request_device_info":
            case "action_update_open_install":
                break;
            case "action_update_complete":
                downloadingApk = false;
                return START_NOT_STICKY;
            case "action_down_load_apk":
                LogUtil.logString("启动下载APK服务");
                if (downloadingApk) {
                    return START_NOT_STICKY;
                }
                downloadingApk = true;
                // fileSize is -1 when the extra is absent, and that case clears the flag and
                // returns without downloading; the URL itself is not checked.
                String uri = intent.getStringExtra("downLoadUrl");
                long fileSize = intent.getLongExtra("fileSize", -1L);
                if (fileSize == -1L) {
                    downloadingApk = false;
                    return START_NOT_STICKY;
                }
                // downloadingApk stays true until an action_update_complete intent arrives.
                AppUpdateDownloader downloader = new AppUpdateDownloader(getApplicationContext());
                downloader.startDownload(fileSize, uri);
                break;
            case "action_update_first_open":
                commitFirstOpen();
                return START_NOT_STICKY;
            case "action_load_resource":
                LogUtil.logString("启动加载资源服务");
                loadLaunchInfo();
                return START_NOT_STICKY;
            default:
                return START_NOT_STICKY;
        }
        return START_NOT_STICKY;
    }

}
