/*
 * Application subclass that holds a process-wide singleton and a pending launch response, and
 * turns that response into at most one prompt per call: an update dialog first, then an ad's
 * target page, then a resume ad. setLaunchResponse stores the response and showPendingOnResume
 * consumes it, with the skip, shown-once and pause-time helpers adding state around it. The static
 * helpers all read the instance assigned in onCreate, so they throw a null pointer exception if
 * called before onCreate runs. The class also pins the font scale to 1.0, reacts to connectivity
 * changes and starts background loading at creation.
 */
package com.galvinia.mobileen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.alivc.player.AliVcMediaPlayer;
import com.fm.openinstall.a_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvinia.mobileen.comm.AppJobService;
import com.galvinia.mobileen.comm.AppService;
import com.galvinia.mobileen.comm.receiver.NetworkReceiver;
import com.galvinia.mobileen.comm.update.UpdateDialog;
import com.galvinia.mobileen.comm.update.UpdateManager;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.NetworkUtil;
import com.galvinia.mobileen.comm.utils.PermissionUtil;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.entity.VersionEntity;
import com.galvinia.mobileen.entity.comment.LaunchResponse;
import com.galvinia.mobileen.entity.news.MediaEntity;
import com.galvinia.mobileen.ui.ActivityAD;
import com.galvinia.mobileen.ui.ActivityADTip;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class JJRWAApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate; every static helper below dereferences it without a null check.
     */
    private static JJRWAApplication instance;
    private boolean fromBackground = false; // 是否从后台返回前台
    private boolean hasShownOnce = false; // 启动页是否显示过一次
    private boolean skipResumeAd = false; // 跳过下次Resume广告检测
    /**
     * Epoch milliseconds from recordPauseTime; it stays 0 until that method is first called, so
     * secondsSincePause would then measure from the epoch.
     */
    private long lastPauseTime = 0; // 记录的时间戳


    private NetworkUtil.NetworkType networkState;// 当前网络状态
    /**
     * Pending launch data; replaced under the instance lock by setLaunchResponse and set to null
     * once showPendingOnResume has acted on it.
     */
    private LaunchResponse launchResponse;
    /**
     * Acts on the pending response in a fixed priority: a version triggers the update check,
     * otherwise showAdDetail opens the ad target, otherwise a resume ad is opened by style.
     * Whichever branch runs, the response is dropped afterwards, so each response drives at most
     * one prompt. The static synchronized lock serialises the static helpers, while the inner lock
     * on the instance matches the lock in setLaunchResponse.
     */
    public static synchronized void showPendingOnResume(Activity activity) {
        JJRWAApplication application = getInstance();
        if (application.launchResponse == null) {
            return;
        }
        // 跳过本次Resume广告检测
        if (application.skipResumeAd) {
            // The flag is consumed here, so only this one call is skipped and the response
            // survives for the next call.
            application.skipResumeAd = false;
            return;
        }
        synchronized (application) {
            // 更新
            if (application.launchResponse.version != null) {
                LogUtil.logString("更新");
                checkAppUpdate(activity);
            }
            // 放到后面展示，先出更新
            else if (application.launchResponse.showAdDetail) {
                LogUtil.logString("广告详情");
                showAdDetail(activity);
            }
            // 广告
            else if (application.launchResponse.advert != null) {
                LogUtil.logString("广告");
                // 唤起时呈现的广告
                if (application.launchResponse.advert.displayOnResume) {
                    LogUtil.logString("唤起呈现的广告");
                    Intent mIntent = null;
                    // 广告类型
                    switch (application.launchResponse.advert.style) {
                        // Style 1 opens ActivityAD and style 2 opens ActivityADTip; any other
                        // style opens nothing, but the response is still cleared below. The whole
                        // response travels as JSON in the launchJson extra. CLEAR_TOP with
                        // SINGLE_TOP reuses an existing instance of the target instead of stacking
                        // another.
                        case 1:
                            mIntent = new Intent(activity, ActivityAD.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mIntent.putExtra("launchJson", new Gson().toJson(application.launchResponse));
                            activity.startActivity(mIntent);
                            break;
                        case 2:
                            mIntent = new Intent(activity, ActivityADTip.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mIntent.putExtra("launchJson", new Gson().toJson(application.launchResponse));
                            activity.startActivity(mIntent);
                            break;
                    }
                }
            }
            // This runs even when checkAppUpdate only requested permission, in which case the
            // version was handed to UpdateManager before this drop.
            application.launchResponse = null;
        }
    }

    /**
     * 检测应用是否需要更新
     */
    public static synchronized void checkAppUpdate(Activity activity) {
        JJRWAApplication application = getInstance();
        if (application.launchResponse == null || application.launchResponse.version == null) {
            return;
        }
        synchronized (application) {
            // 判断是否拥有权限
            if (!application.hasStoragePermission(activity)) {
                if (PermissionUtil.getInstance().shouldShowRationale(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) { // 拒绝
                    ToastUtils.showToast(activity, "您已拒绝写入权限,将无法为您更新");
                } else { // 请求
                    UpdateManager.getInstance(activity).setVersionEntity(application.launchResponse.version);
                    PermissionUtil.getInstance().requestPermissions(2, activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            } else {
                application.showUpdateDialog(activity, application.launchResponse.version);
                application.launchResponse.version = null;
            }
        }
    }

    /**
     * 显示更新提示弹框
     */
    private void showUpdateDialog(Activity activity, VersionEntity version) {
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setVersionText(String.format("发现新版本(%s)", version.versionName));
        dialog.setContentText(version.versionDesc);
        dialog.setForced(version.isForce);
        dialog.setVersionCode(version.versionNum);
        // The confirm callback passes the file size and download URL to AppService under
        // action_down_load_apk; the download itself runs in that service.
        dialog.setListener(() -> {
            ToastUtils.showToast(activity, "正在下载更新...");
            Intent intent = new Intent(activity, AppService.class);
            intent.putExtra("fileSize", version.fileSize);
            intent.putExtra("downLoadUrl", version.downloadUrl);
            intent.setAction("action_down_load_apk");
            activity.startService(intent);
        });
        dialog.show();
    }

    public static JJRWAApplication getInstance() {
        return instance;
    }

    /**
     * Opens the ad's target page once and clears advert and showAdDetail so it cannot repeat. An
     * advert not marked displayOnResume is discarded without any navigation.
     */
    public static synchronized void showAdDetail(Activity activity) {
        JJRWAApplication application = getInstance();
        if (application.launchResponse == null || application.launchResponse.advert == null) {
            return;
        }
        if (!application.launchResponse.showAdDetail) {
            return;
        }
        synchronized (application) {
            // 检查广告设置
            if (!application.launchResponse.advert.displayOnResume) {
                application.launchResponse.advert = null;
                application.launchResponse.showAdDetail = false;
                return;
            }
            switch (application.launchResponse.advert.targetType) {
                // targetContent is used directly as the H5Activity URL.
                case "1"://网页广告
                    LogUtil.logString("网页广告");
                    Intent intent = new Intent(activity, H5Activity.class);
                    intent.putExtra("h5Url", application.launchResponse.advert.targetContent);
                    activity.startActivity(intent);
                    // 清除广告内容
                    application.launchResponse.advert = null;
                    application.launchResponse.showAdDetail = false;
                    break;
                case "2"://原生广告
                    LogUtil.logString("原生广告");
                    // targetContent must parse to a JSON object; anything else makes
                    // getAsJsonObject throw before the advert fields are cleared.
                    JsonObject jsonObject = new JsonParser().parse(application.launchResponse.advert.targetContent)
                            .getAsJsonObject();
                    // page and pageId are required; without them no jump happens, but the advert
                    // is still cleared below.
                    if (jsonObject != null && jsonObject.has("page") && jsonObject.has("pageId")) {
                        String page = jsonObject.get("page").getAsString(); // 页面
                        String pageId = jsonObject.get("pageId").getAsString(); // 页面ID
                        // pageType stays null when absent and is passed on as -1. For example,
                        // {"page":"3","pageId":"17"} jumps with page 3, pageType -1, pageId "17"
                        // and no media. page and pageType must be numeric strings, because
                        // Integer.parseInt throws otherwise.
                        String pageType = null; // 页面类型
                        MediaEntity mediaBean = null;
                        if (jsonObject.has("pageType")) {
                            pageType = jsonObject.get("pageType").getAsString();
                        }
                        // 多媒体有关的
                        if (jsonObject.has("media") && jsonObject.get("media").isJsonObject()) { // 检测是否带有多媒体信息
                            JsonObject jsonObjectMedia = (JsonObject) jsonObject.get("media");
                            // A media object lacking playId or type leaves mediaBean null;
                            // duration and size are optional.
                            if (jsonObjectMedia.has("playId") && jsonObjectMedia.has("type")) {// 最低限度一定是这两个属性
                                mediaBean = new MediaEntity();
                                if (jsonObjectMedia.has("playId")) {
                                    mediaBean.playId = jsonObjectMedia.get("playId").getAsString();
                                }
                                if (jsonObjectMedia.has("type")) {
                                    mediaBean.type = jsonObjectMedia.get("type").getAsInt();
                                }
                                if (jsonObjectMedia.has("duration")) {
                                    mediaBean.duration = jsonObjectMedia.get("duration").getAsString();
                                }
                                if (jsonObjectMedia.has("size")) {
                                    mediaBean.size = jsonObjectMedia.get("size").getAsString();
                                }
                            }
                        }
                        // 跳转页面
                        BannerJumpUtils.jump(activity,
                                page == null ? -1 : Integer.parseInt(page),
                                pageType == null ? -1 : Integer.parseInt(pageType),
                                pageId, mediaBean);
                    }
                    // 清除广告内容
                    application.launchResponse.advert = null;
                    application.launchResponse.showAdDetail = false;
                    break;
                // Unknown target types leave advert and showAdDetail untouched, so a later call
                // meets the same target again.
                default:
                    break;
            }
        }
    }

    /**
     * 是否有存储权限
     */
    private boolean hasStoragePermission(Activity activity) {
        return PermissionUtil.getInstance().hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * 记录当前时间戳
     */
    public static synchronized void recordPauseTime() {
        JJRWAApplication application = getInstance();
        synchronized (application) {
            application.lastPauseTime = System.currentTimeMillis();
        }
    }

    /**
     * 返回距上次记录时间戳的秒数
     */
    public static int secondsSincePause() {
        JJRWAApplication application = getInstance();
        synchronized (application) {
            long elapsed = System.currentTimeMillis() - application.lastPauseTime;
            // Integer division truncates, so 61,999 ms elapsed gives 61. A clock set backwards
            // gives a negative result.
            return (int) (elapsed / 1000);
        }
    }

    /**
     * 标记启动页已显示过一次
     */
    public static void markShownOnce() {
        getInstance().hasShownOnce = true;
    }

    /**
     * 设置跳过下次Resume广告检测
     */
    public static void skipNextResumeAd() {
        // Consumed by the next showPendingOnResume call, which resets the flag and returns early.
        getInstance().skipResumeAd = true;
    }

    /**
     * 启动页是否已显示过一次
     */
    public static boolean hasShownOnce() {
        return getInstance().hasShownOnce;
    }

    /**
     * The registered callback only logs the two values it receives; nothing is stored.
     */
    private void initOpenInstall() {
        a_2.a(this);
        // 注册安装回调
        a_2.a(new com.fm.openinstall.g.a_2() {
            @Override
            public void a(com.fm.openinstall.h.a_2 appData) {
                String channel = appData.a(); // 获取渠道
                String data = appData.b(); // 获取自定义数据
                LogUtil.logString("OpenInstall 安装成功后回调. Channel:" + channel + " Data:" + data);
            }
        });
    }

    /**
     * 监听网络状态变化的广播
     */
    public void listenNetworkChanges() {
        // Each callback records the network type, even when the network is lost. The load service
        // restarts only when connected and the saved version preference is empty or "0".
        NetworkReceiver.register(getApplicationContext(), (isAvailable, networkType) -> {
            networkState = networkType;
            if (isAvailable) {
                // 有网络连接且尚无版本信息时启动加载服务
                String version = AppPreferences.getInstance(getApplicationContext()).getValue("version", String.class);
                if (version.isEmpty() || version.equals("0")) {
                    AppService.startLoadService(getApplicationContext());
                }
            }
        });
    }

    /**
     * 设置启动页响应内容
     */
    public void setLaunchResponse(LaunchResponse response) {
        synchronized (this) {
            launchResponse = response;
        }
    }

    /**
     * 设置是否从后台返回前台
     *
     * @param fromBackground 是否从后台返回前台
     */
    public void setFromBackground(boolean fromBackground) {
        this.fromBackground = fromBackground;
    }

    /**
     * 返回当前网络状态
     */
    public NetworkUtil.NetworkType getNetworkState() {
        return networkState;
    }

    /**
     * 是否从后台返回前台
     */
    public boolean isFromBackground() {
        return this.fromBackground;
    }

    /**
     * 获取启动页响应内容
     */
    public LaunchResponse getLaunchResponse() {
        return launchResponse;
    }

    /*** 系统字体不改变 APP字体不变*/
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any fontScale other than 1.0 is forced back to 1.0, and scaledDensity is set equal to
        // density, so sp units size like dp. For example, density 2.75 gives scaledDensity 2.75
        // whatever the user's text-size setting.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration newConfig = resources.getConfiguration();
            newConfig.fontScale = 1.0f;// 恢复默认字体缩放
            android.util.DisplayMetrics metrics = resources.getDisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = newConfig.fontScale * metrics.density;
            resources.updateConfiguration(newConfig, metrics);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                createConfigurationContext(newConfig);
            } else {
                resources.updateConfiguration(newConfig, metrics);
            }
            LogUtil.logString("Application 还原字体大小");
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the override when the user changes the system text size while the process is
        // running.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        android.support.multidex.MultiDex.install(this);
        /* 平台注册 */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false); // 腾讯
        CrashReport.setAppChannel(getApplicationContext(), "PRODUCTION");

        DalvoRoBroadcastManager.getInstance(this);
        WebView.setWebContentsDebuggingEnabled(false); // 禁用调试
        // Set before the network listener and load service start, so getInstance is non-null by
        // then.
        instance = this;
        /* 重置VmPolicy */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // An empty builder enables no VM-policy checks, which replaces any policy set earlier.
            StrictMode.setVmPolicy(builder.build());
        }
        /* OpenInstall */
        initOpenInstall();

        // The job is scheduled only from API 21 (Lollipop) up; older devices get no job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppJobService.scheduleJob(this);
        }
        // 监听网络状态
        listenNetworkChanges();

        /** 初始化播放器 */
        AliVcMediaPlayer.init(getApplicationContext());

        /** 启动加载服务 */
        AppService.startLoadService(getApplicationContext());
    }
}
