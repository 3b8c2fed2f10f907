/*
 * Hosts the three-tab main screen and relays app-wide events through the broadcast manager. Tabs
 * are built from two string arrays matched by index to tabIcons and tabFragments, and they open on
 * the middle tab. A static counter shared by all instances tracks started screens. The first start
 * sends an enter-foreground broadcast and begins a one-second tick timer, and the last stop sends
 * enter-background and cancels the timer. Back presses go first to the exhibition fragment, then
 * back to the middle tab, then to a double-press exit. Location permission is requested after
 * start-up delays.
 */
package com.galvinia.mobileen.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.update.UpdateManager;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.exhibition.FragmentExhibition;
import com.galvinia.mobileen.ui.activity.home.HomeFragmentContainer;
import com.galvinia.mobileen.ui.activity.mine.MeFragment;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobileen.ui.view.ViewAudioProgress;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback, PageView,
        DalvoRoBroadcastManager.Receiver<Object> {

    /**
     * Static, so it counts started instances across the whole process and not just this object.
     * onStop never lets it drop below zero.
     */
    private static int activeCount;

    private String selectedTag;
    private AppStorage.StoragePath storageType = AppStorage.StoragePath.BURST;

    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;

    @BindView(android.R.id.tabs)
    TabWidget tabs;

    @BindView(R.id.view_audio_progress)
    ViewAudioProgress audioProgress;

    /**
     * Indexed in step with tabFragments and with the main_tab arrays: index 0 is exhibition, 1 is
     * home and 2 is mine. The string arrays must not be longer than these three entries.
     */
    private final int[] tabIcons = new int[]{
            R.drawable.bg_tab_exhibition, R.mipmap.ic_tab_empty, R.drawable.bg_tab_mine
    };
    private final Class[] tabFragments = new Class[]{
            FragmentExhibition.class, HomeFragmentContainer.class, MeFragment.class
    };

    /**
     * -1 makes the first back press always fall outside the two-second window.
     */
    private long lastBackPressTime = -1;

    private DalvoRoBroadcastManager broadcastManager;

    private AudioPlayerManager audioHelper;
    private Timer heartbeatTimer;

    /**
     * The tab layout's first child must be a TextView. Bounds are set from the drawable's own
     * size, because setCompoundDrawables draws nothing without bounds.
     */
    private TabHost.TabSpec createTabIndicator(String tag, String name, int resId) {
        TabHost.TabSpec spec = tabhost.newTabSpec(tag);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.item_home_tab, null);
        spec.setIndicator(container);
        TextView textView = (TextView) container.getChildAt(0);
        textView.setText(name);
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        return spec;
    }

    /**
     * Used only on the double-press exit, just before the process ends.
     */
    private void releaseAppResources() {
        ApiClient.getInstance().clearInstances();
        AuthManager.getInstance(this).release();

        AppStorage.getInstance(this).release();
        AudioPlayerManager.getInstance(this).release();
    }

    /**
     * Runs from onDestroy. It releases the auth, preference, storage and update singletons, so a
     * later instance starts from fresh state.
     */
    private void clearSessionData() {
        AuthManager.getInstance(this).release();
        AppPreferences.getInstance(this).release();
        UpdateManager.getInstance(this).reset();
        AppStorage.getInstance(this).release();
    }

    /**
     * Returns true only when the current tab is the exhibition fragment and its resetToFirstTab
     * reports that it handled the press.
     */
    private boolean handleExhibitionBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabhost.getCurrentTabTag());
        if (fragment instanceof FragmentExhibition) {
            return ((FragmentExhibition) fragment).resetToFirstTab();
        }

        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        tabhost.setCurrentTab(pageIndex);
    }

    @Override
    public void showTitle(String s) {
        this.selectedTag = s;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);

        // Request code 2 triggers showing an update that UpdateManager cached earlier.
        if (requestCode == 2) {
            UpdateManager.getInstance(this).showCachedUpdate();
        }
    }

    @Override
    public void loadData() {
        // 请求权限
        final Handler handler = new Handler();
        // Requests location after 200 ms, only when no latitude is stored. onCreate also requests
        // it again after 5000 ms regardless.
        handler.postDelayed(() -> {
            AppPreferences appPreferences = AppPreferences.getInstance(MainActivity.this);
            String lat = appPreferences.getValue("latitude", String.class);
            if (lat.isEmpty()) {
                requestLocationPermission();
            }
        }, 200);
    }

    @Override
    public void initViews() {
        swipeHelper.setSwipeEnabled(false);

        tabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabs.setDividerDrawable(null);

        // Titles and tags are paired by index, so both arrays need the same length.
        String[] tabTitle = getResources().getStringArray(R.array.main_tab);
        String[] tabTag = getResources().getStringArray(R.array.main_tab_tag);

        for (int i = 0; i < tabTitle.length; i++) {
            tabhost.addTab(createTabIndicator(tabTag[i], tabTitle[i], tabIcons[i]), tabFragments[i], null);
        }
        // Tab 1, the home container, is the default and the tab that back presses return to.
        tabhost.setCurrentTab(1);

        for (int i = 0, c = tabhost.getTabWidget().getChildCount(); i < c; i++) {
            View tabView = tabhost.getTabWidget().getChildAt(i);
            tabView.setTag(R.id.position, i);
            // Each tab view keeps its own index under R.id.position, and a finger lift broadcasts
            // it as "type". Returning false lets the tab host still handle the touch and switch
            // tabs.
            tabView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int type = (int) v.getTag(R.id.position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED", bundle);
                }

                return false;
            });
        }
    }

    @Override
    public void showMessage(String message) {
        // Opens the job detail screen, passing the message string as its first argument.
        ActivityJobDetail.start(this, message, "1");
    }

    @Override
    public void showHint(String message) {
        // Opens the company detail screen in the same way as showMessage.
        ActivityCompanyDetail.start(this, message, "1");
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onBackPressed() {
        if (handleExhibitionBack()) {
            return;
        }

        // Away from the home tab, a back press returns to it instead of counting toward exit.
        if (tabhost.getCurrentTab() != 1) {
            tabhost.setCurrentTab(1);
            return;
        }

        // Example: a press at t=0 shows the toast, and a press at t=1500 exits. A press at t=2500
        // instead shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            releaseAppResources();
            finish();

            // Ends the process after releasing singletons, so no static state such as activeCount
            // survives into the next launch.
            System.exit(0);
        } else {
            swipeHelper.showShortToast("Press once more to exit the application");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化应用组件
        AuthManager.getInstance(this);

        audioHelper = AudioPlayerManager.getInstance(this);
        // The audio progress view is wired to the shared player before the show and hide
        // broadcasts can reach it.
        audioProgress.setDelegate(audioHelper);

        broadcastManager = DalvoRoBroadcastManager.getInstance(getApplicationContext());
        // Registered on the application-context manager. onDestroy must unregister, or the manager
        // keeps a reference to this destroyed activity.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_LAUNCH_SUCCESS");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.ACTION_SHOW_AUDIO_PROGRESS");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.ACTION_HIDE_AUDIO_PROGRESS");

        // 请求权限
        tabs.postDelayed(() -> requestLocationPermission(), 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        clearSessionData();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object token) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_LAUNCH_SUCCESS":
                // A successful launch broadcast runs the same pending-display check as onResume,
                // so it is not missed while the activity is already in the foreground.
                JJRWAApplication.showPendingOnResume(this);
                break;

            case "com.galvinia.mobile.ui.ACTION_SHOW_AUDIO_PROGRESS":
                // The visibility check keeps repeated broadcasts from restarting the show or hide
                // animation.
                if (audioProgress.getVisibility() != View.VISIBLE) {
                    audioProgress.show();
                }

                break;

            case "com.galvinia.mobile.ui.ACTION_HIDE_AUDIO_PROGRESS":
                if (audioProgress.getVisibility() == View.VISIBLE) {
                    audioProgress.hide();
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        JJRWAApplication.showPendingOnResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only the 0-to-1 transition starts the timer, so extra starts of other instances do not
        // schedule duplicate ticks.
        activeCount++;
        if (activeCount == 1) {
            LogUtil.logString("主页 进去前台");
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_ENTER_FOREGROUND");

            // 每秒发送一次计时广播
            heartbeatTimer = new Timer(true);
            // Daemon timer: it fires first after one second and then every second, sending the
            // tick broadcast from the timer thread.
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
                }
            }, 1000, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (activeCount > 0) {
            activeCount--;
        }

        // Reached when the last started instance stops. The pause time is recorded here, so the
        // counter, the broadcast and the timer stay paired with onStart.
        if (activeCount == 0) {
            LogUtil.logString("主页 进入后台");
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_ENTER_BACKGROUND");
            JJRWAApplication.recordPauseTime();

            // 停止计时广播
            heartbeatTimer.cancel();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public AppStorage.StoragePath getDeviceInfo() {
        // Always returns BURST, the value set when the field was initialised.
        return this.storageType;
    }

    @Override
    public String getCurrentUrl() {
        // Returns the tag last passed to showTitle, or null before the first call.
        return this.selectedTag;
    }

    @Override
    public String getPageTitle() {
        return "open_main";
    }

}
