/*
 * Shows the recruitment web pages inside an activity by loading a local file from AppStorage into
 * an AppWebView. initViews colours and sizes the header to cover the status bar, installs a
 * WebViewClient and shows a loading view. loadData then loads the page. When the first page
 * finishes, the client removes the loading view, switches the status bar colour and calls
 * routeFromIntent. routeFromIntent opens a job or company route if the launching intent carries
 * one. Login callbacks and back presses are passed on to the web page or its history.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.comm.widget.listener.OnLoadStateListener;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ActivityRecruitmentWeb extends BaseActivity implements OnLoadStateListener {
    @BindView(R.id.appWebView)
    AppWebView appWebView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;

    /**
     * onPageFinished can run once per page finish, so this flag limits its setup to the first one;
     * it is never cleared, so onReload does not repeat that setup.
     */
    private boolean pageLoaded;
    /**
     * URL the web view was showing just before routeFromIntent sent it to a job or company route;
     * onLoginCancelled returns to it, and it stays null when neither extra was present.
     */
    private String previousUrl;
    private View statusBarView;


    /**
     * Replaces the orange colour set in initViews once the page has rendered.
     */
    private void applyStatusBarColor() {
        swipeHelper.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.recruitment_status_color));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recruitment;
    }

    /**
     * The two extras are checked separately, so when both are present both routes are sent in
     * turn. previousUrl then holds the URL seen at the second check. For example, jobId "42"
     * routes to "/my/jobDetail/42" and companyId "7" to "/my/company/desc/7?type=jobs", each after
     * asking the page to show its native back button.
     */
    private void routeFromIntent() {
        String jobId = getIntent().getStringExtra("jobId");
        if (jobId != null) {
            previousUrl = appWebView.getUrl();
            appWebView.getJsHandler().invokeJavaScript("showNativeBackBtn");
            appWebView.getJsHandler().routeIntent(String.format("/my/jobDetail/%s", jobId));
        }
        String companyId = getIntent().getStringExtra("companyId");
        if (companyId != null) {
            previousUrl = appWebView.getUrl();
            appWebView.getJsHandler().invokeJavaScript("showNativeBackBtn");
            appWebView.getJsHandler().routeIntent(String.format("/my/company/desc/%s?type=jobs", companyId));
        }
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
    public void loadData() {
        appWebView.loadUrl("file://" + AppStorage.getInstance(getActivity()).getPath(AppStorage.StoragePath.RECRUIT));
    }

    @Override
    public void initViews() {
        super.initViews();
        // On 5.0 and later the header row is resized to exactly the status bar height and filled
        // orange. The cast requires rlHeaderView's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0及以上版本
            swipeHelper.setStatusBarColor(ActivityCompat.getColor(ActivityRecruitmentWeb.this, R.color.orangeColor));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = StatusBarUtils.getStatusBarHeight(ActivityRecruitmentWeb.this);
            rlHeaderView.setBackgroundColor(ActivityCompat.getColor(ActivityRecruitmentWeb.this, R.color.orangeColor));
            rlHeaderView.setLayoutParams(layoutParams);
        }
        // Adds an extra status-bar-sized orange view to fl_header_view, starting fully transparent
        // (alpha 0); fl_header_view must be a FrameLayout for the cast to hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 只有android 5.0-6.0（不含6.0）才需要做这步操作
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(ActivityRecruitmentWeb.this);
            statusBarView = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(ContextCompat.getColor(ActivityRecruitmentWeb.this, R.color.orangeColor));
            ViewCompat.setAlpha(statusBarView, 0);
            FrameLayout headerView = (FrameLayout) findViewById(R.id.fl_header_view);
            headerView.addView(statusBarView);
        }
        appWebView.getJsHandler().setBridge(this);
        appWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the first finished page removes the loading view, recolours the bar and
                // routes from the intent.
                if (!pageLoaded) {
                    ActivityRecruitmentWeb.this.swipeHelper.removeEmptyView();
                    applyStatusBarColor();
                    pageLoaded = true;
                    routeFromIntent();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // The loading view stays until the first onPageFinished removes it. routeFromIntent runs
        // here and again after that first finish.
        swipeHelper.showLoading();
        routeFromIntent();
    }


    @Override
    public void onLoginCancelled() {
        if (previousUrl == null)
            return;
        String page = previousUrl.substring(previousUrl.lastIndexOf('/') + 1);
        if (page.endsWith("index.html"))
            page = "/";
        appWebView.getJsHandler().routeIntent(page);
    }

    @Override
    public void onLoggedIn() {
        super.onLoggedIn();
        appWebView.getJsHandler().loginSuccess();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and leaves the activity only when there
        // is none.
        if (appWebView.canGoBack()) {
            appWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLoadStart() {
        // Shown while the web view reports that a load has started.
        swipeHelper.showLoading();
    }

    @Override
    public void onLoadEnd() {
        // Removed again when the web view reports that the load has ended.
        swipeHelper.removeEmptyView();
    }
    @Override
    public void onReload() {
        // Reloads the local page after the base class's reload handling; pageLoaded stays true, so
        // the first-finish steps do not run again.
        super.onReload();
        loadData();
    }
}
