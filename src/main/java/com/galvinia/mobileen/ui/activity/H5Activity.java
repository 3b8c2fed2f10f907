package com.galvinia.mobileen.ui.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.dalvoro.frameworkxt.util.UtilString;

public class H5Activity extends BaseActivity {
    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    @BindView(R.id.appWebView)
    protected AppWebView appWebView;


    @BindView(R.id.ll_error)
    protected LinearLayout llError;
    @BindView(R.id.tv_error)
    protected TextView tvError;
    @BindView(R.id.iv_error)
    protected ImageView ivError;
    private String errorText;
    private int errorImageRes;

    /**
     * The URL travels under the "h5Url" key, which loadData reads back from extras.
     */
    public static void start(Activity activity, String h5Url) {
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", h5Url);
        ActivityNavigator.startActivityWithExtras(activity, H5Activity.class, bundle);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.layout_webview;
    }

    public boolean isValidUrl(String url) {
        if (url.startsWith("http://")) {
            return true;
        }
        if (url.startsWith("https://")) {
            return true;
        }

        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }


    @Override
    public void loadData() {
        appWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At full progress, network images are unblocked and the error layout is hidden,
                // so a finished page is not covered by it.
                if (newProgress >= 100) {
                    view.getSettings().setBlockNetworkImage(false);
                    llError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // Posts the title update to the UI thread before touching the TextView.
                runOnUiThread(() -> tvTitle.setText(title));
            }
        });
        // These callbacks only log and keep the default WebViewClient handling; for SSL errors the
        // default cancels the load.
        appWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.logString("网页视图: onReceivedError");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtil.logString("网页视图: onReceivedHttpError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtil.logString("网页视图: onReceivedSslError");
            }
        });
        String h5Url = extras.getString("h5Url");
        // UtilString.httpUrl runs before validation, so isValidUrl sees its result, not the raw
        // extra.
        h5Url = UtilString.httpUrl(h5Url);
        LogUtil.logString("加载网站:" + h5Url);
        if (isValidUrl(h5Url)) {
            llError.setVisibility(View.GONE);
            appWebView.loadUrl(h5Url);
        } else {
            llError.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        // These extras are optional. "text" replaces the error message, and "imageRes" replaces
        // the error image, where -1 means no override.
        errorText = getIntent().getStringExtra("text");
        if (tvError != null && errorText != null) {
            tvError.setText(errorText);
        }
        errorImageRes = getIntent().getIntExtra("imageRes", -1);
        if (errorImageRes != -1) {
            ivError.setImageResource(errorImageRes);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web view's onPause and onResume are looked up by reflection. Any failure is printed
        // and ignored, so the activity lifecycle continues.
        try {
            Method onPauseMethod = appWebView.getClass().getMethod("onPause");
            onPauseMethod.invoke(appWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Method onResumeMethod = appWebView.getClass().getMethod("onResume");
            onResumeMethod.invoke(appWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getToolbarLayoutId() {
        return R.layout.layout_h5_header;
    }

    @OnClick({R.id.btn_back, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The return keeps the activity open after a history step; without it the case
                // would fall through to finish().
                if (appWebView.canGoBack()) {
                    appWebView.goBack();
                    return;
                }
                // 没有可返回的网页时关闭页面
            case R.id.btn_close:
                finish();
                break;
        }
    }
}
