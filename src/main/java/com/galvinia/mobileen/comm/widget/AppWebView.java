/*
 * A WebView preset with JavaScript, DOM and database storage and file access on, zoom and caching
 * off, and a JSHandler exposed to scripts as jsHandler. Network images are blocked during load and
 * unblocked once progress reaches 100, so text renders before images are fetched. Scroll changes
 * are forwarded to an optional listener. Both constructors run the same setup.
 */
package com.galvinia.mobileen.comm.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvinia.mobileen.comm.utils.JSHandler;

public class AppWebView extends WebView {

    private ScrollChangeListener scrollListener;
    private JSHandler jsHandler;

    public AppWebView(Context context) {
        super(context);
        initWebView();
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void initWebView() {
        // The handler is given this view, and the same instance is both registered with the page
        // and returned by getJsHandler.
        jsHandler = new JSHandler(this);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings setting = this.getSettings();
        setting.setJavaScriptEnabled(true); //允许js
        setting.setSupportZoom(false);      //不支持缩放
        // Fixed at 100 percent so page text ignores the system font size setting.
        setting.setTextZoom(100);
        setting.setDatabaseEnabled(true);   //开启数据库存储
        setting.setAllowFileAccess(true);  // 允许访问文件
        setting.setDomStorageEnabled(true); // 允许使用DOM存储
        // LOAD_NO_CACHE fetches every resource from the network on each load.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);    //加载时不使用缓存
        setting.setAppCacheEnabled(false);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setUseWideViewPort(true);//设定支持viewport
        setting.setPluginState(WebSettings.PluginState.ON); //开启插件支持
        setting.setJavaScriptCanOpenWindowsAutomatically(true);   //设置是否允许JS打开新的窗口
        setting.setGeolocationEnabled(true);    //允许地理定位
        setting.setLoadWithOverviewMode(true);  //自适应屏幕
        // Cleared in onProgressChanged below; without that step remote images would stay blocked.
        setting.setBlockNetworkImage(true); // 把图片加载放在最后来加载渲染


        // This name is the global that page scripts call, and it reaches the methods JSHandler
        // exposes on any page this view loads.
        this.addJavascriptInterface(jsHandler, "jsHandler");
        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The captured setting object is the one configured above, so clearing the block
                // takes effect on the current page.
                if (newProgress >= 100){
                    setting.setBlockNetworkImage(false);
                }
            }
        });
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // https 混合加载的问题
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // https页面中不加载http脚本，http图片和媒体照常加载
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // api 26 以后需要去处理
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // setSafeBrowsingEnabled exists only from API 26, hence this guard.
            setting.setSafeBrowsingEnabled(false);
        }
    }

    public JSHandler getJsHandler() {
        return jsHandler;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called on every scroll change with no position data; a listener that needs the offset
        // must read it from the view.
        if (scrollListener != null) {
            scrollListener.onScrolled();
        }
    }

    public void setWebViewScrollChangeListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollChangeListener {
        void onScrolled();
    }
}
