/*
 * Base screen for the app's activities. onCreate loads the shared base layout, creates a
 * PageDelegate bound to its swipe-back layout and pushes the activity onto the global
 * ActivityStack; onDestroy removes it. Permission and activity results are forwarded to that
 * delegate, so swipeHelper must exist before either arrives. Touch handling drops taps that come
 * too fast and hides the soft keyboard on touches no view handles. A return from background is
 * flagged in onUserLeaveHint and consumed in onRestart; it restarts the load service and asks for
 * location permission, and a grant starts location updates that feed ApiClient. Resources are
 * pinned to a font scale of 1.0.
 */
package com.galvinia.mobileen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.AppService;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.utils.ActivityStack;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.LocationHelper;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.ui.MenuButton;

/**
 * Description: 每个具体的Activity作为一个页面，由PageDelegate完成滑动返回
 */

public abstract class BaseActivity extends AppCompatActivity implements BasePageView {

    /**
     * Created in onCreate; the forwarding methods below dereference it, so it is null until
     * onCreate has run.
     */
    public PageDelegate swipeHelper;
    protected LayoutInflater inflater;
    /**
     * 启动时携带的数据放在这里
     */
    protected Bundle extras;


    /**
     * 与上次点击间隔小于500ms时视为快速点击
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        // lastClickTime only advances on an accepted tap, so a burst is measured from the last
        // accepted one. If a tap is accepted at 1000 ms, a tap at 1300 returns true, and a tap at
        // 1600 (interval 600) is accepted. A zero or negative interval also counts as accepted.
        if (0 < interval && interval < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private long lastClickTime;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A fast ACTION_DOWN is consumed here and never reaches the activity's views, which turns
        // isFastClick into a double-tap guard for the whole screen.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        swipeHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources() resets the font scale to 1.0 as a side effect, so calling it here keeps
        // text size fixed when the system font setting changes.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        swipeHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed, so tapping blank space dismisses the
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(this, getWindow().getDecorView());
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // On a new instance extras is still null, so this takes the launching intent's extras.
        extras = extras == null ? getIntent().getExtras() : savedInstanceState;
        inflater = LayoutInflater.from(this);
        swipeHelper = new PageDelegate(this);
        swipeHelper.bindView(findViewById(R.id.swipeBackLayout));
        // Paired with the remove in onDestroy, so the stack tracks live activities.
        ActivityStack.getInstance().push(this);
        getPageTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JJRWAApplication app = (JJRWAApplication) getApplication();
        // The flag raised in onUserLeaveHint is cleared here, so the reload and permission request
        // run once per return from background.
        if (app.isFromBackground()) {
            app.setFromBackground(false);
            AppService.startLoadService(this);
            requestLocationPermission();
        }
    }

    protected void requestLocationPermission() {
        // Request code 18 is the one onPermissionGranted checks for; changing one without the
        // other stops location start-up.
        askPermissions(18, new String[]{
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
        });
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The flag is raised only when the app as a whole is no longer in the foreground, not
        // merely when this activity is left.
        boolean isBackground = !BannerJumpUtils.isAppForeground(getApplicationContext());
        if (isBackground) {
            JJRWAApplication app = (JJRWAApplication) getApplication();
            app.setFromBackground(true);
        }
    }

    private void getDeviceInfo() {
        LocationHelper.getInstance(this).setLocationListener(location -> {
            // ApiClient is updated only on successful fixes, as a latitude, longitude pair.
            if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                return;
            }
            double[] latlng = {location.getLatitude(), location.getLongitude()};
            ApiClient.getInstance().setLocation(latlng);
        });
        // The listener is installed before the restart, so the first fix after it is delivered to
        // the listener.
        LocationHelper.getInstance(this).restartLocation();
    }


    public void askPermissions(int requestCode, String[] permissions) {
        // Results come back through onRequestPermissionsResult, which forwards them to the same
        // delegate.
        swipeHelper.requestPermissions(requestCode, permissions);
    }

    /**
     * 获取权限成功后的回调
     *
     * @param requestCode 申请权限时传入的请求码
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        // Location granted: start pushing fixes to ApiClient and ask AppService to run its
        // open-install update action.
        if (requestCode == 18) {
            getDeviceInfo();
            Intent intent = new Intent(this, AppService.class);
            intent.setAction("action_update_open_install");
            startService(intent);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * These are the default page hooks, which subclasses override. HtmlActivity hides the toolbar,
     * and H5Activity supplies its own header layout.
     */
    @Override
    public boolean hasToolbar() {
        return true;
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initViews() {

    }


    @Override
    public void onLoginCancelled() {
        // 默认finish()
        finish();
    }

    @Override
    public int getToolbarIconRes() {
        return -1;
    }

    public String getPageTitle() {
        return null;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onLoggedIn() {
    }

    @Override
    public int getToolbarLayoutId() {
        return -1;
    }

    @Override
    public MenuButton[] getMenuItems() {
        return null;
    }

    @Override
    public void popBack() {

    }

    public BaseActivity getActivity() {
        return this;
    }


    /**
     * 不跟随系统字体大小，始终使用1.0的字体缩放
     */
    @Override
    public Resources getResources() {
        // The configuration and metrics are edited in place and written back, so later calls find
        // fontScale 1.0 and skip this block. scaledDensity becomes 1.0 × density, making sp equal
        // dp: at density 3.0, 16sp renders as 48px whatever the system font setting.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // Refreshes the metrics from the real display before scaledDensity is derived from
            // density.
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
            resources.updateConfiguration(configuration, displayMetrics);
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                createConfigurationContext(configuration);
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
            LogUtil.logString("Activity 还原字体大小");
        }
        return resources;
    }

    protected void applyStatusBarPadding() {
        // Below Lollipop nothing changes. Otherwise the root is pushed down by the status bar
        // height under a white status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeHelper.setStatusBarColor(0xffffffff);
            swipeHelper.rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

}
