/*
 * Shows the recruitment web page as a fragment, loading the same local AppStorage file into an
 * AppWebView. On the first finished page it removes the loading view, sets the status bar colour
 * and routes to any URL the hosting PageView holds. The host is captured in onAttach. If the
 * fragment's view is created again after the page has loaded, onViewCreated repeats the colour and
 * routing steps. lastUrl records where the page was before routing so a cancelled login can go
 * back.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.comm.widget.listener.OnLoadStateListener;
import com.galvinia.mobileen.ui.PageView;
import com.galvinia.mobileen.ui.activity.BaseFragment;

public class RecruitmentFragmentWeb extends BaseFragment
        implements OnLoadStateListener {
    @BindView(R.id.appWebView)
    AppWebView appWebView;

    /**
     * Set only when the attaching context implements PageView; routePendingUrl reads it without a
     * check.
     */
    private PageView pendingRouteHost;

    /**
     * Lives on the fragment rather than its view, so it stays true when the view is recreated.
     */
    private boolean pageLoaded;
    private String lastUrl;

    private void applyStatusBarColor() {
        // Skips the colour change while the fragment is not attached to an activity.
        if (getActivity() == null)
            return;
        delegate.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.recruitment_status_color));
    }

    private void routePendingUrl() {
        // Records the current URL for onLoginCancelled, routes to the host's URL and then calls
        // showTitle(null) on the host.
        if (pendingRouteHost.getCurrentUrl() != null) {
            lastUrl = appWebView.getUrl();
            appWebView.getJsHandler().routeIntent(pendingRouteHost.getCurrentUrl());
            pendingRouteHost.showTitle(null);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_recruitment;
    }

    @Override
    public void loadData() {
        appWebView.loadUrl("file://" + AppStorage.getInstance(getActivity()).getPath(AppStorage.StoragePath.RECRUIT));
    }

    @Override
    public void initViews() {
        super.initViews();
        applyStatusBarPadding();
        appWebView.getJsHandler().setBridge(this);
        appWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageLoaded){
                    RecruitmentFragmentWeb.this.delegate.removeEmptyView();
                    applyStatusBarColor();
                    pageLoaded = true;
                    routePendingUrl();
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        delegate.showLoading();
    }


    @Override
    public void onLoginCancelled() {
        if (lastUrl == null)
            return;
        String page = lastUrl.substring(lastUrl.lastIndexOf('/') + 1);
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
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PageView)
            pendingRouteHost = (PageView) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Before the first page finish this does nothing, because onPageFinished performs these
        // steps itself.
        if(pageLoaded){
            applyStatusBarColor();
            routePendingUrl();
        }
    }

    @Override
    public void onLoadStart() {
        delegate.showLoading();
    }

    @Override
    public void onLoadEnd() {
        delegate.removeEmptyView();
    }
    @Override
    public void onReload() {
        // Reloads the local page; pageLoaded stays true, so the first-finish steps are not
        // repeated.
        super.onReload();
        loadData();
    }
}
