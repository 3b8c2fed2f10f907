/*
 * Shows an activity's detail page: it fetches the detail record for the "activityId" extra, writes
 * the returned HTML body to a per-activity file in the app's web storage, then loads that file
 * into the web view. If the request fails, an earlier file for the same id is loaded instead; with
 * no such file the empty view switches to its error state. A loading view covers the page until
 * the web view reports the page finished. This class is registered as the web view's JavaScript
 * bridge and, through onIndexChanged, opens the image preview on the record's image list. A scroll
 * listener fades the header in as the page scrolls down.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.listener.OnIndexChangedListener;
import com.galvinia.mobileen.comm.widget.listener.OnPathSelectedListener;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 活动详情页面
 */

public class ActivityExhibitionActivityDetails extends BaseActivity implements OnPathSelectedListener, OnIndexChangedListener {
    @BindView(R.id.webView)
    AppWebView webView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    /**
     * Last successful detail response; it stays null until onData runs, which is why
     * onIndexChanged ignores calls that arrive before then.
     */
    NewsDetailsEntity newsDetails;
    /**
     * Rebuilt from the share fields of each successful response.
     */
    ShareEntity shareEntity;
    /**
     * Created only on API 21 and 22; on every other level it stays null, so the scroll listener
     * checks for null before fading it.
     */
    View statusBarView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_activity_details;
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
        loadDetails();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The loading view stays up until onPageFinished below removes it. This covers both the
        // fresh file and the cached fallback loaded in onError.
        swipeHelper.showLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeHelper.removeEmptyView();
            }
        });
        // Registers this activity as the bridge for the web view's JavaScript handler.
        webView.getJsHandler().setBridge(this);
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        // From Lollipop on, the status bar color is set to 0 and the header is laid out under it.
        // Header height = toolbar height + status bar height, and a top padding equal to the
        // status bar height pushes its content below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeHelper.setStatusBarColor(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            // -1 is MATCH_PARENT.
            layoutParams.width = -1;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(layoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            // Top margin = 7dp converted to pixels plus the status bar height, which keeps the
            // button 7dp below the bar. The cast requires the button's parent in this layout to be
            // a FrameLayout.
            layoutParams1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(layoutParams1);
        }
        // On API 21 and 22 only, a status-bar-high view in color_half is added to fl_header_view.
        // It starts fully transparent, and its alpha follows the header's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            ViewGroup.LayoutParams statusBarLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(statusBarLayoutParams);
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0f);
            ((FrameLayout)findViewById(R.id.fl_header_view)).addView(statusBarView);
        }
        webView.setWebViewScrollChangeListener(() -> {
            // Alpha grows from 0 to 1 over twice the header height. With a 200px header: scrollY
            // 100 gives 0.25, 400 gives 1, and 800 would give 2, which is clamped below.
            float factor = webView.getScrollY()/ (rlHeaderView.getHeight() * 2f);
            // Beyond twice the header height, the factor is held at 1.
            if (factor > 1 && webView.getScrollY() > rlHeaderView.getHeight() * 2f){
                factor = 1f;
            }
            ViewCompat.setAlpha(rlHeaderView, factor);
            // The nav button is visible only at the very top (scrollY 0). Any scroll hides it.
            btnNav.setVisibility(webView.getScrollY() > 0?View.GONE:View.VISIBLE);
            if (statusBarView != null){
                ViewCompat.setAlpha(statusBarView, factor);
            }
        });
    }

    /**
     * Path selections from the bridge are ignored.
     */
    @Override
    public void onPathSelected(String path, int index) {

    }

    private void loadDetails() {
        // The same "activityId" extra also names the cache file, so the request and the offline
        // fallback always refer to the same activity.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getActivityDetail(extras.getString("activityId")), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<NewsDetailsEntity>() {
                               @Override
                               protected void onData(NewsDetailsEntity newsDetails) {
                                   super.onData(newsDetails);
                                   LogUtil.logObject(newsDetails);
                                   ActivityExhibitionActivityDetails.this.newsDetails = newsDetails;
                                   buildShareEntity();
                                   String htmlPath = getHtmlCachePath();
                                   FileUtils.writeText(newsDetails.body, htmlPath);
                                   webView.loadUrl(String.format("file://%s", htmlPath));
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // Loads the page from the previous run when the network fails.
                                   // The error state is shown only when no cached file exists.
                                   if (new File(getHtmlCachePath()).exists()){
                                       webView.loadUrl(String.format("file://%s", getHtmlCachePath()));
                                   }else {
                                       swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                                   }
                               }
                           }
                );
    }

    /**
     * Copies the four share fields into a new entity. It reads newsDetails, so it must run after
     * the field is assigned, as it is in onData.
     */
    private void buildShareEntity() {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.title = newsDetails.shareTitle;
        shareEntity.linkUrl = newsDetails.shareLink;
        shareEntity.previewImgUrl = newsDetails.shareImage;
        shareEntity.shareDescription = newsDetails.shareSummary;
        this.shareEntity = shareEntity;
    }

    /**
     * Builds WEB storage dir + "/activity_<id>.html"; for id "42" that gives
     * ".../activity_42.html". A missing extra formats as "activity_null.html".
     */
    private String getHtmlCachePath(){
        return AppStorage.getInstance(this).getPath(AppStorage.StoragePath.WEB)
                + String.format("/activity_%s.html", extras.getString("activityId"));
    }

    @OnClick(R.id.btn_nav)
    @Override
    public void popBack() {
        finish();
    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onIndexChanged(int index) {
        if (newsDetails == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putStringArrayList("images", (ArrayList<String>) newsDetails.images);
        ActivityNavigator.startActivityWithExtras(ActivityExhibitionActivityDetails.this, ImagePreviewActivity.class, bundle);
    }

    @Override
    public void onLoggedIn() {
        super.onLoggedIn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the web view's cache, including disk files. The HTML written by loadDetails lives
        // in app storage, not in this cache.
        webView.clearCache(true);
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
    public void onReload() {
        // A reload re-runs the full request, including the cached-file fallback on failure.
        super.onReload();
        loadDetails();
    }
}
