/*
 * Shows the launch screen, then opens the welcome screen on first open or the main screen
 * otherwise. countdownHandler drives navigation: message 1 leaves the screen, and message 2 is a
 * one-second tick that updates the skip label. Each path removes or reschedules pending messages
 * to decide when message 1 fires. Once storage permission is held, the screen requests the launch
 * configuration, which may cache the response on the application object, download and unzip
 * resource packages, and show an image advert. On a first run with no stored version, it unpacks
 * the bundled zip in the background. The fetched response is kept in launchResponse, which the
 * advert loader and the click handlers share.
 */
package com.galvinia.mobileen.ui;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.response.AppResourceEntity;
import com.galvinia.mobileen.comm.http.service.comm.CommApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.DeviceUtils;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.PermissionUtil;
import com.galvinia.mobileen.comm.utils.ReflectMapper;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvinia.mobileen.entity.DeviceInfo;
import com.galvinia.mobileen.ui.activity.WelcomeActivity;
import com.galvinia.mobileen.entity.comment.FlashADEntity;
import com.galvinia.mobileen.entity.comment.LaunchResponse;
import com.dalvoro.frameworkxt.net.HttpAsyncExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 启动页
 */
public class LauncherActivity extends AppCompatActivity implements View.OnClickListener,
        PermissionUtil.PermissionCallback {

    // 启动配置信息
    private LaunchResponse launchResponse;

    private boolean      splashShown = true;
    private PermissionUtil permissionHelper;

    private ImageView adImage;
    private TextView  skipText;

    /**
     * Runs on the main thread. Message 1 caches the launch state, starts the next activity and
     * finishes this one. Message 2 carries the seconds still shown in arg1 and counts down one per
     * second.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    JJRWAApplication.markShownOnce();

                    AppPreferences appPreference = AppPreferences.getInstance(getApplication());
                    if (appPreference.isFirstOpen()) {
                        ActivityNavigator.startActivity(LauncherActivity.this, WelcomeActivity.class);
                    } else {
                        ActivityNavigator.startActivity(LauncherActivity.this, MainActivity.class);
                    }

                    finish();
                    break;
                case 2:
                    // Worked example with displaySeconds 3: the tick with arg1 3 shows "2" and
                    // posts arg1 2. That tick shows "1" and posts arg1 1. Because 1 is below 2,
                    // that tick sends message 1 at once, so the advert stays about three seconds.
                    if (message.arg1 < 2) {
                        countdownHandler.sendEmptyMessage(1);
                        return true;
                    }
                    // The label shows the value one lower than arg1, because the label already
                    // showed arg1 before this tick arrived.
                    skipText.setText(String.format("跳过 %1$d", (message.arg1 - 1)));
                    Message msg = countdownHandler.obtainMessage(2, message.arg1 - 1, 0);
                    countdownHandler.sendMessageDelayed(msg, 1000);
                    break;
            }
            return true;
        }
    });

    // 禁止应用内字体大小影响布局
    @Override
    public Resources getResources() {
        // Forces fontScale back to 1.0, so the system font-size setting cannot enlarge text and
        // break this layout. Nothing changes when the scale is already 1.0.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0F) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0F;
            DisplayMetrics dm = resources.getDisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // Setting scaledDensity equal to density makes sp units size like dp. For example, at
            // a system fontScale of 1.3, text is drawn as if the scale were 1.0.
            dm.scaledDensity = configuration.fontScale * dm.density;
            resources.updateConfiguration(configuration, dm);
            if (Build.VERSION.SDK_INT >= 17) {
                createConfigurationContext(configuration);
            } else {
                resources.updateConfiguration(configuration, dm);
            }
            LogUtil.logString("LauncherActivity 还原字体大小");
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luancher);

        adImage = findViewById(R.id.iv_ad);
        skipText = findViewById(R.id.tv_skip);

        permissionHelper = PermissionUtil.getInstance();
        // Storage access is needed before any work starts. Without it, the countdown and the
        // requests are deferred to onAllGranted.
        if (!permissionHelper.hasPermissions((Context) this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            permissionHelper.requestPermissions(2, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // Fallback timer: if no configuration or advert arrives, the screen moves on after
            // three seconds.
            countdownHandler.sendEmptyMessageDelayed(1, 3000);
            requestLaunchConfig();
            initH5Resources();
        }

        // 沉浸模式，隐藏导航栏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Hides the navigation bar, and the immersive flag keeps it hidden until the user swipes
        // it back.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // 不可关闭
    }

    @Override
    public void onAllGranted(int requestCode) {
        // The API client is refreshed only when syncDeviceIdFile reports true, which is checked
        // only after storage access has been granted.
        if (DeviceUtils.syncDeviceIdFile()) {
            ApiClient.getInstance().refresh();
        }

        // Fallback after the permission grant is two seconds, shorter than the three seconds used
        // when permission was already held.
        countdownHandler.sendEmptyMessageDelayed(1, 2000);

        requestLaunchConfig();
        initH5Resources();
    }

    @Override
    public void onGranted(int requestCode) {
        finish();
    }

    @Override
    public void onDenied(int requestCode) {
        // The launch flow cannot continue without storage access, so the screen closes.
        ToastUtils.showToast(this, "应用已被拒绝授权");
        finish();
    }

    void requestLaunchConfig() {
        // Read before downloadResources overwrites the stored "version" key, so this is the value
        // restored if a download fails.
        final String versionCode = AppPreferences.getInstance(getApplicationContext()).getValue("version", String.class);

        DeviceInfo info = DeviceUtils.getDeviceInfo(getApplicationContext());
        // The request body is built by reflecting this DeviceInfo into a map, so these two fields
        // are sent with the device details.
        info.sleepSeconds = -1;
        info.fileVersion = versionCode;

        LoadingTransformer
                .create(this)
                .applyLoading(LoadingTransformer.LoadingType.NORMAL, ApiClient.getInstance().createService(CommApiService.class)
                        .getLaunch(ReflectMapper.toMap(info)))
                .subscribe(new ApiObserver<LaunchResponse>() {
                    @Override
                    protected void onData(LaunchResponse launchResponse) {
                        super.onData(launchResponse);

                        // When the response is null, the earlier fallback timer is left to run
                        // unchanged.
                        if (launchResponse == null) {
                            return;
                        }

                        // Restarts the two-second fallback from the moment the response arrives.
                        // This replaces the earlier timer so the screen does not leave while the
                        // advert is still loading.
                        countdownHandler.removeMessages(1);
                        countdownHandler.sendEmptyMessageDelayed(1, 2000);

                        JJRWAApplication application = JJRWAApplication.getInstance();

                        LauncherActivity.this.launchResponse = launchResponse;

                        // 缓存启动配置信息
                        if (LauncherActivity.this.launchResponse.version != null) {
                            // Only a response that carries a version is cached on the application
                            // object.
                            application.setLaunchResponse(LauncherActivity.this.launchResponse);
                        }

                        // 下载资源文件
                        if (LauncherActivity.this.launchResponse.sysFile != null) {
                            downloadResources(versionCode);
                        }

                        // 显示启动广告
                        if (LauncherActivity.this.launchResponse.advert != null) {
                            // Style 2 adverts are not shown here; the response is only cached on
                            // the application object. Other styles go to showAdvertisement.
                            if (LauncherActivity.this.launchResponse.advert.style == 2) {
                                application.setLaunchResponse(LauncherActivity.this.launchResponse);
                            } else {
                                showAdvertisement();
                            }
                        }

                        // 拉取OpenInstall参数
                        com.fm.openinstall.a_2.a(getIntent(), (data, error) -> {
                            LogUtil.logString("OpenInstall 浏览器唤起:" + data);
                            if (data != null) {
                                try {
                                    JSONObject object = new JSONObject(data.b);
                                    if (object.has("targetContent")) {
                                        String targetContent = object.getString("targetContent");

                                        if (LauncherActivity.this.launchResponse == null) {
                                            LauncherActivity.this.launchResponse = new LaunchResponse();
                                        }

                                        if (LauncherActivity.this.launchResponse.advert == null) {
                                            LauncherActivity.this.launchResponse.advert = new FlashADEntity();
                                        }

                                        LauncherActivity.this.launchResponse.showAdDetail = true;
                                        LauncherActivity.this.launchResponse.advert.displayOnResume = true;
                                        LauncherActivity.this.launchResponse.advert.targetType = "2";
                                        LauncherActivity.this.launchResponse.advert.targetContent = targetContent;

                                        application.setLaunchResponse(LauncherActivity.this.launchResponse);
                                        LogUtil.logString("获取参数targetContent:" + targetContent);
                                    }
                                } catch (Exception es) {
                                    LogUtil.logString("浏览器无效唤起参数");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 下载相关资源文件
     *
     * @param version 下载失败时恢复的版本号
     */
    void downloadResources(String version) {
        // A latestVersion of "0" leaves the stored version unchanged. For example, with "5" stored
        // and latestVersion "6", the key becomes "6" before any download. A failed file then puts
        // back "5".
        if (!(launchResponse.sysFile.latestVersion).equals("0")) {
            AppPreferences.getInstance(JJRWAApplication.getInstance()).put("version", launchResponse.sysFile.latestVersion);
        }

        // Each file is requested and unzipped on its own on the io scheduler, so packages finish
        // in any order and one failure does not stop the others.
        for (AppResourceEntity.FileItem item : launchResponse.sysFile.files) {
            ApiClient.getInstance().createService(CommApiService.class)
                    .download(item.content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        void saveDownloadedFile(ResponseBody body) {
                            LogUtil.logString("下载资源文件成功: " + item.content);
                            // The response stream is unzipped straight into the ASSETS storage
                            // path, without a temporary file.
                            FileUtils.unzipStream(body.byteStream(),
                                    AppStorage.getInstance(JJRWAApplication.getInstance()).getPath(AppStorage.StoragePath.ASSETS));
                        }

                        @Override
                        public void onNext(ResponseBody ad) {
                            saveDownloadedFile(ad);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.logString("下载资源文件失败");
                            // Any failed file restores the version read before the update, so the
                            // next launch reports the old version again.
                            AppPreferences.getInstance(JJRWAApplication.getInstance()).put("version", version);
                        }
                    });
        }
    }

    /**
     * 解压缩内置
     */
    void initH5Resources() {
        // The bundled package is unpacked only while no version is stored, for example on first
        // install or after a failed download restored an empty value.
        if (ListUtils.isEmpty(AppPreferences.getInstance(JJRWAApplication.getInstance()).getValue("version", String.class))) {
            HttpAsyncExecutor.getInstance().execute(this, new HttpAsyncExecutor.RequestTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return extractAssetZip((String[]) params);
                }
            }, new String[0]);
        }
    }

    /**
     * Copies the bundled jjrw.zip from the app assets into files/h5, unzips it into the ASSETS
     * storage path, and then deletes the copy. An IOException is only printed, and the method
     * always returns null.
     */
    protected String extractAssetZip(String... params) {
        try {
            InputStream in = getAssets().open("jjrw.zip");
            if (in != null) {
                String folder = getFilesDir().getAbsolutePath();
                File extract = new File(folder + "/h5");
                if (!extract.exists()) {
                    extract.mkdirs();
                }

                String filename = extract.getAbsolutePath() + "/" + "jjrw.zip";
                FileUtils.copyStreamToFile(in, filename);
                in.close();
                FileUtils.unzipFile(filename, AppStorage.getInstance(JJRWAApplication.getInstance()).getPath(AppStorage.StoragePath.ASSETS));
                FileUtils.deleteRecursive(filename);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only image adverts with a URL are shown. Anything else returns early, so the two-second
     * fallback from requestLaunchConfig still applies.
     */
    void showAdvertisement() {
        LogUtil.logString("有广告,执行显示广告");

        boolean isImage = "1".equals(launchResponse.advert.fileType);
        if (!isImage) {
            return;
        }

        if (launchResponse.advert.fileUrl == null) {
            return;
        }

		// The rewritten URL is stored back on the advert, so later readers of launchResponse see
		// the converted form.
		launchResponse.advert.fileUrl = StringHelper.toStaticViewUrl(launchResponse.advert.fileUrl);

		ImageLoader
				.loadBitmap(this, new ImageLoader.LoadOptions())
				.load(launchResponse.advert.fileUrl)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
						// Cancels the fallback timer once the image is ready, so the advert
						// countdown alone decides when the screen leaves.
						countdownHandler.removeMessages(1);

                    	// Style 1 fills the image view as laid out. Style 3 first adds a 130 dp
                    	// bottom margin. Any other style shows nothing, yet the countdown below
                    	// still runs.
                    	switch (launchResponse.advert.style) {
		                    case 1:
		                        adImage.setImageBitmap(resource);

		                        skipText.setVisibility(View.VISIBLE);
		                        skipText.setText(String.format("跳过 %1$d", launchResponse.advert.displaySeconds));
		                        break;

		                    case 3:
		                        // 底部留出130dp边距
		                        int bottom = DensityUtils.dp2px(LauncherActivity.this.getApplication(), 130);
		                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
		                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottom);
		                        adImage.setLayoutParams(params);
		                        adImage.setImageBitmap(resource);
		
		                        skipText.setVisibility(View.VISIBLE);
		                        skipText.setText(String.format("跳过 %1$d", launchResponse.advert.displaySeconds));
		                        break;

		                    default:
		                        break;
		                }

                    	// Starts the tick one second later, with arg1 equal to displaySeconds. The
                    	// handler then counts down to message 1.
                    	Message message = countdownHandler.obtainMessage(2, launchResponse.advert.displaySeconds, 0);
		                countdownHandler.sendMessageDelayed(message, 1000);

		                // The click listener is attached only after the image loads, so onClick
		                // can run only while an advert is on screen.
		                adImage.setOnClickListener(LauncherActivity.this);
					}
				});
    }

    // 广告点击事件
    @Override
    public void onClick(View view) {
        // An advert click counts only when the target content and type are both non-empty and the
        // type is not "0". Otherwise the click is ignored and the countdown keeps running.
        if (launchResponse == null) {
        	return;
        }

        if (launchResponse.advert == null) {
			return;
		}

		if (TextUtils.isEmpty(launchResponse.advert.targetContent)) {
			return;
		}

		if (TextUtils.isEmpty(launchResponse.advert.targetType)) {
			return;
		}

		if ("0".equals(launchResponse.advert.targetType)) {
			return;
		}

		// Flags the cached response to open the advert detail, then drops the pending tick and
		// fallback and leaves at once.
		launchResponse.showAdDetail = true;
		JJRWAApplication.getInstance().setLaunchResponse(launchResponse);
		countdownHandler.removeMessages(2);
		countdownHandler.removeMessages(1);
		countdownHandler.sendEmptyMessage(1);
    }

    // 跳过点击事件
    public void onClickSkip(View view) {
        // Removing both message kinds first stops a queued tick from sending a second message 1
        // after the skip.
        countdownHandler.removeMessages(2);
        countdownHandler.removeMessages(1);
        countdownHandler.sendEmptyMessageDelayed(1, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity, which implements the helper's callback interface, so the helper's
        // result reaches onAllGranted, onGranted or onDenied.
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

}
