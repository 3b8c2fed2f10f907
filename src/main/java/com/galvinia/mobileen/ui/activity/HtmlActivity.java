/*
 * Toolbar-less web page that shows either an HTML string or a URL from its launch extras, under a
 * transparent header that fades in as the page scrolls. loadData applies optional status-bar
 * spacing and margins to the web view, then loads the content. initViews shows a loading view that
 * onPageFinished removes, connects the page's JS handler to this activity, and on Lollipop and
 * later lays the header out under a transparent status bar. A scroll listener drives the alpha of
 * the header and the status-bar overlay and hides the floating nav button once the page is
 * scrolled.
 */
package com.galvinia.mobileen.ui.activity;

import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class HtmlActivity extends BaseActivity {

    @BindView(R.id.webView)
    AppWebView webView;

    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    @BindView(R.id.v_status_holder)
    View webViewStatusbar;

    View statusBarView;

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.html_activity;
    }


    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        boolean presentStatusBar = bundle.getBoolean("presentStatusBar", false);
        // With "presentStatusBar" set on Lollipop or later, the v_status_holder view is sized to
        // the status bar height under a white status bar.
        if (presentStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeHelper.setStatusBarColor(0xffffffff);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webViewStatusbar.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(getActivity());
            webViewStatusbar.setLayoutParams(layoutParams);
        }
        // Margins are applied only when positive, so 0 and the missing-key default of -1 both
        // leave the layout unchanged. The params object is fetched lazily and set once at the end.
        final int leftMargin = bundle.getInt("marginLeft", -1);
        LinearLayout.LayoutParams layoutParams = null;
        if (leftMargin > 0) {
            layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.leftMargin = bundle.getInt("marginLeft");
        }
        final int rightMargin = bundle.getInt("marginRight", -1);
        if (rightMargin > 0) {
            if (layoutParams == null) {
                layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            }
            layoutParams.rightMargin = bundle.getInt("marginRight");
        }


        // The top margin is read from the "topRight" key.
        final int topMargin = bundle.getInt("topRight", -1);
        if (topMargin > 0) {
            if (layoutParams == null) {
                layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            }
            layoutParams.topMargin = bundle.getInt("topRight");
        }

        if (layoutParams != null) {
            webView.setLayoutParams(layoutParams);
        }

        // An "html" extra wins over "url". With neither, nothing is loaded, and the loading view
        // from initViews is removed only by onPageFinished.
        if (bundle.getString("html") != null) {
            // Both branches use a default font size of 16, converted by DensityUtils for this
            // activity.
            webView.getSettings().setDefaultFontSize(DensityUtils.convertFontSize(getActivity(), 16));
            webView.loadDataWithBaseURL(null, bundle.getString("html"), "text/html", "UTF-8", null);
        } else if (bundle.getString("url") != null) {
            webView.getSettings().setDefaultFontSize(DensityUtils.convertFontSize(getActivity(), 16));
            webView.loadUrl(bundle.getString("url"));
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        // The loading view stays until onPageFinished removes it.
        swipeHelper.showLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeHelper.removeEmptyView();
            }
        });
        webView.getJsHandler().setBridge(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            swipeHelper.setStatusBarColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // The header grows by the status bar height and pads its content down by the same
            // amount. With a 72px status bar and a 168px toolbar_height, the header is 240px tall.
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(layoutParams);

            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

            FrameLayout.LayoutParams btnnavLayoutParams = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            // The nav button sits 7dp below the status bar: at density 3.0 its top margin is 72 +
            // 21 = 93px.
            btnnavLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
            btnNav.setLayoutParams(btnnavLayoutParams);
        }
        // Only on API 21 and 22, an extra overlay view in color_half is added to the header frame.
        // It starts fully transparent and fades with the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0.0f);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(statusBarView);
        }

        webView.setWebViewScrollChangeListener(() -> {
            // Alpha reaches 1 after the page scrolls twice the header height. With a 240px header,
            // scrollY 240 gives 0.5, and scrollY 600 gives 1.25, which is clamped to 1.
            float saturation = webView.getScrollY() / (rlHeaderView.getHeight() * 2f);
            if (saturation > 1 && webView.getScrollY() > rlHeaderView.getHeight() * 2.0f) {
                saturation = 1f;
            }
            ViewCompat.setAlpha(rlHeaderView, saturation);
            // Any scroll away from the top hides the floating nav button; returning to scrollY 0
            // shows it again.
            btnNav.setVisibility(webView.getScrollY() > 0.0f ? View.GONE : View.VISIBLE);
            if (statusBarView!=null){
                ViewCompat.setAlpha(statusBarView,saturation);
            }
        });
    }


    @OnClick({R.id.btn_back, R.id.btn_nav})
    public void onClickBack(View view) {
        // Both the header back button and the floating nav button close the page.
        finish();
    }
}
