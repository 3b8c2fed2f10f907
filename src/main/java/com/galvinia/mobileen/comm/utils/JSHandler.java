/*
 * Two-way bridge between an AppWebView page and a native page. Event calls from the page arrive on
 * a WebView background thread and are re-posted to the main thread. There they reach the current
 * bridge only if it implements the matching listener. Native-to-page calls build a script string
 * and are likewise posted to the main thread for evaluation. Native code sets the bridge and the
 * back-button flag, and they are read when calls arrive.
 */
package com.galvinia.mobileen.comm.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.comm.widget.listener.OnIndexChangedListener;
import com.galvinia.mobileen.comm.widget.listener.OnLoadStateListener;
import com.galvinia.mobileen.comm.widget.listener.OnPathSelectedListener;
import com.galvinia.mobileen.ui.activity.BasePageView;
import com.google.gson.Gson;

import java.util.List;

/**
 * 网页与原生之间的桥，以 "jsHandler" 注册到 AppWebView。
 * <p>
 * 网页调用原生（window.jsHandler.xxx）：事件转给 bridge（承载网页的页面），
 * 按页面实现的监听接口分发：onIndexChanged / onReset（OnIndexChangedListener），
 * onPathSelected（OnPathSelectedListener），onLoadStart / onLoadEnd（OnLoadStateListener），
 * navBack（BasePageView.popBack），needNavBack 读取是否显示返回按钮。回调都在主线程执行。
 * <p>
 * 原生调用网页：invokeJavaScript(函数名)、routeIntent(路由)、loginSuccess()、setSelectPhotoResult(图片)。
 */
public class JSHandler {

    private final AppWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null or replaced at any time; each posted callback reads it when the callback runs,
     * not when the page made the call.
     */
    private BasePageView bridge;
    private boolean needNavBack;

    public JSHandler(AppWebView webView) {
        this.webView = webView;
    }

    public void setBridge(BasePageView bridge) {
        this.bridge = bridge;
    }

    public void setNeedNavBack(boolean needNavBack) {
        this.needNavBack = needNavBack;
    }

    /**
     * 调用网页里的无参函数，如 invokeJavaScript("showNativeBackBtn")
     */
    public void invokeJavaScript(String function) {
        evaluate(function + "()");
    }

    /**
     * 让网页跳转到路由 path，调用网页的 routeIntent(path)
     */
    public void routeIntent(String path) {
        // Gson encodes the path as a quoted, escaped JavaScript string literal, so quotes in it
        // cannot break the call; null becomes null.
        evaluate("routeIntent(" + new Gson().toJson(path) + ")");
    }

    /**
     * 通知网页登录成功，调用网页的 loginSuccess()
     */
    public void loginSuccess() {
        invokeJavaScript("loginSuccess");
    }

    /**
     * 把上传完成的图片（JSON 数组）交给网页的 setSelectPhotoResult(images)
     */
    public void setSelectPhotoResult(List<UploadImgResponse> images) {
        // The list becomes a JSON array literal, which is a valid JavaScript expression.
        evaluate("setSelectPhotoResult(" + new Gson().toJson(images) + ")");
    }

    private void evaluate(String script) {
        // The WebView must be driven from the main thread, so posting lets these methods be called
        // from any thread; the evaluation result is ignored.
        mainHandler.post(() -> webView.evaluateJavascript("javascript:" + script, null));
    }

    @JavascriptInterface
    public boolean needNavBack() {
        return needNavBack;
    }

    @JavascriptInterface
    public void navBack() {
        mainHandler.post(() -> {
            if (bridge != null) {
                bridge.popBack();
            }
        });
    }

    @JavascriptInterface
    public void onIndexChanged(int index) {
        mainHandler.post(() -> {
            // A null bridge, or one without the listener, fails instanceof, so the event is
            // dropped.
            if (bridge instanceof OnIndexChangedListener) {
                ((OnIndexChangedListener) bridge).onIndexChanged(index);
            }
        });
    }

    @JavascriptInterface
    public void onReset() {
        mainHandler.post(() -> {
            if (bridge instanceof OnIndexChangedListener) {
                ((OnIndexChangedListener) bridge).onReset();
            }
        });
    }

    @JavascriptInterface
    public void onPathSelected(String path, int position) {
        mainHandler.post(() -> {
            if (bridge instanceof OnPathSelectedListener) {
                ((OnPathSelectedListener) bridge).onPathSelected(path, position);
            }
        });
    }

    @JavascriptInterface
    public void onLoadStart() {
        mainHandler.post(() -> {
            if (bridge instanceof OnLoadStateListener) {
                ((OnLoadStateListener) bridge).onLoadStart();
            }
        });
    }

    @JavascriptInterface
    public void onLoadEnd() {
        mainHandler.post(() -> {
            if (bridge instanceof OnLoadStateListener) {
                ((OnLoadStateListener) bridge).onLoadEnd();
            }
        });
    }
}
