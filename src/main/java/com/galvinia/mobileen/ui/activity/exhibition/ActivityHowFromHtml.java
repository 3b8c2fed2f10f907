/*
 * Shows a help page with a toolbar, loading its content into an AppWebView from the intent extras.
 * An "html" extra is rendered directly and takes priority over a "url" extra, which is loaded as a
 * page. A loading view shown in initViews is removed when the web view reports the page finished.
 * The activity itself is handed to the web view's JS handler as its bridge.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ActivityHowFromHtml extends BaseActivity {


    @BindView(R.id.webView)
    protected AppWebView webView;

    @BindView(R.id.v_status_holder)
    View webViewStatusbar;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_how_from_html;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_how_from;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        // With neither extra set, nothing loads and the loading view from initViews is never
        // removed.
        if (bundle.getString("html") != null) {
            webView.getSettings().setDefaultFontSize(DensityUtils.convertFontSize(getActivity(), 16));
            // A null base URL loads the markup as an inline document, with no site origin for
            // relative links.
            webView.loadDataWithBaseURL(null, bundle.getString("html"), "text/html", "UTF-8", null);
        } else if (bundle.getString("url") != null) {
            webView.getSettings().setDefaultFontSize(DensityUtils.convertFontSize(getActivity(), 16));
            webView.loadUrl(bundle.getString("url"));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeHelper.showLoading();
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeHelper.removeEmptyView();
            }
        });
        this.webView.getJsHandler().setBridge(this);

    }

    @OnClick(R.id.btn_back)
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public int getToolbarIconRes() {
        return R.mipmap.how_from_t;
    }
}
