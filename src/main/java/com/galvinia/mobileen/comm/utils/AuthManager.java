/*
 * Routes third-party login and sharing through the WeChat, QQ, Weibo, Facebook and Google SDKs
 * from one process-wide instance bound to the latest Context. login and share dispatch on a
 * Platform and create each SDK client lazily on first use. Results come back through
 * LoginCallback, ShareCallback, TokenCallback or a broadcast. The hosting Activity must forward
 * onActivityResult so QQ, Weibo, Facebook and Google results reach their listeners. It must also
 * forward its restart, resume and pause events so a QQ or WeChat share can be reported once the
 * app comes back. Shares with a preview image first download and compress a thumbnail, then
 * continue on the main thread.
 */
package com.galvinia.mobileen.comm.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.cn.lanbetec.util.ImageCompressor;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.service.ApiService;
import com.galvinia.mobileen.comm.http.service.comm.CommApiService;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;
import com.galvinia.mobileen.entity.ShareEntity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {

    /**
     * Shared instance: getInstance creates it once and afterwards only swaps its Context, and
     * release clears it.
     */
    private static AuthManager instance;
    /**
     * Replaced on every getInstance call. Methods that open SDK screens cast it to Activity, so it
     * must be an Activity when they run.
     */
    private Context context;
    /**
     * Platform of the latest login call. onActivityResult and the QQ and Weibo listeners ignore
     * results whose platform no longer matches it.
     */
    private Platform loginPlatform;
    private ShareCallback shareCallback;
    /**
     * Set only by loginGoogle and loginFacebook. It is read by onActivityResult for Google and by
     * the Facebook listener registered in initFacebook, whichever callback is current when the
     * result arrives.
     */
    private LoginCallback loginCallback;

    private IWXAPI wxApi;
    private Tencent tencent;
    private IUiListener qqListener;

    private SsoHandler weiboSsoHandler;

    private WbShareHandler weiboShareHandler;
    /**
     * Guards WbSdk.install so initWeibo runs once per instance; Weibo login and Weibo share both
     * check it.
     */
    private boolean weiboInitialized = false;

    private CallbackManager facebookCallbackManager;
    private GoogleSignInClient googleSignInClient;

    /**
     * Destination of the last WeChat share, WX for friends or WX_MOMENTS otherwise, exposed
     * through getShareTarget.
     */
    private ShareTarget shareTarget = ShareTarget.WX;

    /**
     * pendingShare and pendingPlatform are set after a QQ, WeChat or Weibo share request is sent.
     * onActivityResumed clears pendingPlatform, which cancels the delayed report in
     * onActivityRestart.
     */
    private ShareEntity pendingShare;
    private Platform pendingPlatform;
    /**
     * True between onActivityResumed and onActivityPaused; onActivityRestart reads it after its
     * delay.
     */
    private boolean resumed = false;
    /**
     * A new dialog is made for each token or thumbnail request and dismissed in that request's
     * callbacks. A second request started before the first ends replaces this reference.
     */
    private LoadingDialog loadingDialog;

    private int mode;

    private AuthManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls never build a new instance; they rebind the existing one to the given Context.
     * SDK clients created earlier keep the Context they were created with.
     */
    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                instance = new AuthManager(context);

            }
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Forwards a result only to the SDK of the platform that started the latest login, so one
     * request code cannot reach two listeners. Google is handled directly here: the account id and
     * id token go to loginCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboSsoHandler != null && loginPlatform == Platform.WB) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (qqListener != null && loginPlatform == Platform.QQ) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }

        if (facebookCallbackManager != null && loginPlatform == Platform.FB) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Needs loginCallback, which loginGoogle sets. An ApiException is logged and reported as a
        // failure.
        if (loginCallback != null && loginPlatform == Platform.GG) {
            com.google.android.gms.tasks.Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                LogUtil.logString(String.format("Google 授权成功:%1$s", account.getEmail()));
                loginCallback.onLoginSuccess(Platform.GG, account.getId(), account.getIdToken());
            } catch (ApiException e) {
                LogUtil.logString("Google 授权失败" + data.getExtras());
                LogUtil.logException(e);
                loginCallback.onLoginFailure("Authorization Failure Please Retry");
            }

        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The platform is recorded before dispatch so listeners and onActivityResult can match
     * results. loginWeChat takes no callback, so a WeChat login never reports through callback,
     * and TW only records the platform.
     */
    public void login(Platform platform, LoginCallback callback) {
        this.loginPlatform = platform;
        switch (platform) {
            case QQ:
                loginQQ(callback);
                break;
            case WX:
                loginWeChat();
                break;
            case WB:
                loginWeibo(callback);
                break;
            case FB:
                loginFacebook(callback);
                break;
            case GG:
                loginGoogle(callback);
                break;
            case TW:
                break;
        }
    }

    /**
     * WeChat and Weibo go through shareWithImage when previewImgUrl is non-null, so a thumbnail is
     * fetched first. QQ gets the URL itself in its imageUrl list, Facebook ignores it, and GG and
     * TW do nothing.
     */
    public void share(Platform platform, ShareEntity entity) {
        switch (platform) {
            case QQ:
                shareToQQ(entity);
                break;
            case WX:
                if (entity.previewImgUrl != null) {
                    shareWithImage(entity, Platform.WX);
                } else {
                    shareToWeChat(entity, null);
                }
                break;
            case WB:
                if (entity.previewImgUrl != null) {
                    shareWithImage(entity, Platform.WB);
                } else {
                    shareToWeibo(entity, null);
                }
                break;
            case FB:
                shareToFacebook(entity);
                break;
            default:
                break;
        }
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Trades a WeChat authorization code for an openid and an access token. callback runs only on
     * success. A non-empty errmsg is shown as a toast. An empty body is ignored, an IO or JSON
     * error is printed and shown as a toast, and callback is not called.
     */
    public void requestWeChatToken(String code, TokenCallback callback) {
        // Dismissed in both onResponse and onFailure.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // WeChat's API host; like ApiClient's base URL, a system property may point it elsewhere
        String url = String.format("%ssns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                System.getProperty("mobileen.wx.api", "https://api.weixin.qq.com/"), "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code);


        ApiClient.getInstance()
                .createService(ApiService.class)
                .getWXToken(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        loadingDialog.dismiss();
                        try {
                            if (response.body() != null) {
                                String result = response.body().string();
                                JSONObject jsonContent = new JSONObject(result);

                                // WeChat reports errors inside the JSON body, so a successful HTTP
                                // response can still fail here. optString returns an empty string
                                // for a missing key, which lets a normal reply pass this check.
                                if (!TextUtils.isEmpty(jsonContent.optString("errmsg"))) {
                                    Toast.makeText(context, jsonContent.optString("errmsg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // getString throws JSONException when openid or access_token is
                                // missing, which lands in the catch below.
                                String openId = jsonContent.getString("openid");
                                String token = jsonContent.getString("access_token");
                                callback.onTokenReceived(openId, token);

                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "WeChat login failed try again", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "request network error try again", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    public ShareTarget getShareTarget() {
        return shareTarget;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Waits 200 ms after the app restarts; if onActivityResumed has not run by then, the pending
     * share counts as finished. A WeChat success goes out as a broadcast carrying
     * wx_share_callBack=true rather than through shareCallback. The pending state is cleared even
     * when shareCallback is null. The Handler posts to the calling thread's Looper.
     */
    public void onActivityRestart() {
        LogUtil.logWithTag("AuthManager", "activityOnRestart:" + pendingPlatform + " " + resumed);
        if (pendingPlatform != null) {
            new Handler().postDelayed(() -> {
                // Not resumed within the delay: report the pending share as done
                if (!resumed && pendingShare != null && pendingPlatform != null) {
                    LogUtil.logWithTag("AuthManager", "activityOnRestart: 分享成功，留在微信");
                    if (shareCallback != null) {
                        // WB has no case here, so a pending Weibo share is cleared without any
                        // report.
                        switch (pendingPlatform) {
                            case WX:
                                Intent intent = new Intent("com.galvinia.mobile.wxShare");
                                intent.putExtra("wx_share_callBack", true);
                                context.sendBroadcast(intent);
                                break;
                            case QQ:
                                shareCallback.onShareSuccess(pendingShare.shareType == 1 ? ShareTarget.QZONE : ShareTarget.QQ);
                                break;
                        }
                    }
                    pendingPlatform = null;
                    pendingShare = null;
                }
            }, 200);
        }
    }

    /**
     * Clearing pendingPlatform cancels any report onActivityRestart has scheduled, because its
     * delayed check needs it non-null.
     */
    public void onActivityResumed() {
        LogUtil.logWithTag("AuthManager", "activityOnResume:" + pendingPlatform + " " + resumed);
        pendingPlatform = null;
        resumed = true;
    }

    public void onActivityPaused() {
        LogUtil.logWithTag("AuthManager", "activityOnPause:" + pendingPlatform + " " + resumed);
        resumed = false;
    }

    /**
     * Clears the shared instance so the next getInstance builds a new one. This object's own
     * fields are left as they are, apart from unregistering the Facebook login callback.
     */
    public void release() {
        if (instance != null) {
            instance = null;
            if (facebookCallbackManager != null) {
                LoginManager.getInstance().unregisterCallback(facebookCallbackManager);
            }
        }
    }

    /**
     * Starts a QQ login only when the stored session is not valid; with a valid session the method
     * returns without calling callback.
     */
    private void loginQQ(LoginCallback callback) {

        if (tencent == null) {
            initQQ();
        }

        if (!tencent.isSessionValid()) {
            JJRWAApplication.skipNextResumeAd();
            qqListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // A listener left over from an earlier QQ login drops its result once another
                    // platform's login has started.
                    if (loginPlatform != Platform.QQ) {
                        return;
                    }
                    JSONObject auth = (JSONObject) o;
                    callback.onLoginSuccess(Platform.QQ, auth.optString("openid"), auth.optString("access_token"));
                }

                @Override
                public void onError(UiError uiError) {
                    callback.onLoginFailure(uiError.errorMessage);
                }

                @Override
                public void onCancel() {
                    callback.onLoginFailure("cancel login");
                }
            };
            // qqListener is kept in the field so onActivityResult can hand the returned result
            // back to it.
            tencent.login((Activity) context, "get_user_info", qqListener);

        }
    }

    /**
     * TIM counts as an installed QQ client. shareType 0 sends to a QQ friend and any other value
     * to Qzone, while success reports QZONE only for shareType 1.
     */
    private void shareToQQ(ShareEntity shareEntity) {
        if (tencent == null) {
            initQQ();
        }
        if (!tencent.isQQInstalled(context) && !isTimInstalled()) {
            Toast.makeText(context, "you have not installed QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        JJRWAApplication.skipNextResumeAd();
        Bundle params = new Bundle();

        ArrayList<String> imageList = new ArrayList<>();
        // previewImgUrl is added even when null, giving a one-element list.
        imageList.add(shareEntity.previewImgUrl);

        params.putStringArrayList("imageUrl", imageList);
        params.putString("targetUrl", shareEntity.linkUrl);
        params.putString("title", shareEntity.title);
        params.putString("summary", shareEntity.shareDescription);
        params.putString("site",
                context.getResources().getString(R.string.app_name) + "YOUR_QQ_APP_ID");

        // Success goes to shareCallback, errors only to a toast, and cancel does nothing.
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (shareCallback != null) {
                    shareCallback.onShareSuccess(shareEntity.shareType == 1 ? ShareTarget.QZONE : ShareTarget.QQ);
                }
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(context, uiError.errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        };

        if (shareEntity.shareType == 0) { // 分享到qq好友
            tencent.shareToQQ((Activity) context, params, listener);
        } else {
            tencent.shareToQzone((Activity) context, params, listener);
        }

        // Pending state is set right after the request so onActivityRestart can report the share
        // when the app comes back.
        recordEvent("tencent_share");
        pendingPlatform = Platform.QQ;
        pendingShare = shareEntity;
    }

    /**
     * resultData is an optional thumbnail from shareWithImage; null sends the page without one.
     * shareType is passed straight through as the WeChat scene, and it also picks shareTarget: 0
     * gives WX, anything else WX_MOMENTS.
     */
    private void shareToWeChat(ShareEntity shareEntity, byte[] resultData) {
        if (wxApi == null) {
            initWeChat();
        }

        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "you have not installed WeChat", Toast.LENGTH_SHORT).show();
            return;
        }
        JJRWAApplication.skipNextResumeAd();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareEntity.linkUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareEntity.title;
        msg.description = shareEntity.shareDescription;

        if (resultData != null) {
            msg.thumbData = resultData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Gives each request a distinct transaction: "webpage" followed by the current
        // milliseconds.
        req.transaction = withTimestamp("webpage");
        req.scene = shareEntity.shareType;
        wxApi.sendReq(req);

        shareTarget = shareEntity.shareType == 0 ? ShareTarget.WX : ShareTarget.WX_MOMENTS;
        recordEvent("wx_share");

        pendingPlatform = Platform.WX;
        pendingShare = shareEntity;
    }

    /**
     * The install check runs before the SDK is installed, so a missing Weibo app returns without
     * initializing anything. A new WbShareHandler is created and registered on every share.
     */
    private void shareToWeibo(ShareEntity shareEntity, byte[] bitmapData) {
        if (!WbSdk.isWbInstall(context)) {
            Toast.makeText(context, "you have not installed Weibo", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!weiboInitialized) {
            initWeibo();
            weiboInitialized = true;
        }
        JJRWAApplication.skipNextResumeAd();
        initWeiboShare();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each web page object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareEntity.title;
        mediaObject.description = shareEntity.shareDescription;
        mediaObject.actionUrl = shareEntity.linkUrl;
        mediaObject.defaultText = "Webpage 默认文案";
        if (bitmapData != null) {
            mediaObject.thumbData = bitmapData;
        }

        weiboMessage.mediaObject = mediaObject;

        weiboShareHandler.shareMessage(weiboMessage, false);

        recordEvent("wb_share");

        pendingPlatform = Platform.WB;
        pendingShare = shareEntity;
    }

    /**
     * Builds the client once with email requested. A signed-in account is signed out before the
     * intent starts, without waiting for that to finish. The result returns to onActivityResult
     * under request code Platform.GG.code, which is 5.
     */
    private void loginGoogle(LoginCallback callback) {
        loginCallback = callback;
        if (googleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(context, gso);
        }
        if (GoogleSignIn.getLastSignedInAccount(context) != null) {
            googleSignInClient.signOut();
        }
        Intent signInIntent = googleSignInClient.getSignInIntent();
        ((Activity) context).startActivityForResult(signInIntent, Platform.GG.code);
    }

    /**
     * An active cached access token is reported at once through callback. Otherwise no login is
     * started here, and only the resume flag is set; any result would arrive through the listener
     * registered in initFacebook.
     */
    private void loginFacebook(LoginCallback callback) {
        loginCallback = callback;
        if (facebookCallbackManager == null) {
            initFacebook();
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (AccessToken.isCurrentAccessTokenActive()) {
            callback.onLoginSuccess(Platform.FB, token.getUserId(), token.getToken());
        } else {
            JJRWAApplication.skipNextResumeAd();
        }
    }

    /**
     * Only linkUrl is shared; title, description and image are not sent. Outcomes are logged and
     * never reach shareCallback.
     */
    private void shareToFacebook(ShareEntity shareEntity) {
        if (facebookCallbackManager == null) {
            initFacebook();
        }
        com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog((Activity) context);

        shareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<com.facebook.share.Sharer.Result>() {
            @Override
            public void onCancel() {
                LogUtil.logString("FaceBook 分享取消");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.logString("FaceBook 分享失败");
                LogUtil.logException(error);
            }

            @Override
            public void onSuccess(com.facebook.share.Sharer.Result result) {
                LogUtil.logString("FaceBook 分享成功");
            }
        });

        shareDialog.show(new com.facebook.share.model.ShareLinkContent.Builder().setContentUrl(Uri.parse(shareEntity.linkUrl)).build());
    }


    /**
     * Only sends the authorization request with scope snsapi_userinfo. requestWeChatToken is the
     * method that exchanges such a code for a token.
     */
    private void loginWeChat() {
        if (wxApi == null) {
            initWeChat();
        }
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "you have not installed WeChat", Toast.LENGTH_SHORT).show();
            return;
        }
        JJRWAApplication.skipNextResumeAd();
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    /**
     * A new SsoHandler is created per login and kept so onActivityResult can pass the
     * authorization result back to it.
     */
    private void loginWeibo(LoginCallback callback) {
        if (!weiboInitialized) {
            initWeibo();
            weiboInitialized = true;
        }
        JJRWAApplication.skipNextResumeAd();
        weiboSsoHandler = new SsoHandler((Activity) context);
        weiboSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                if (loginPlatform != Platform.WB) {
                    return;
                }
                callback.onLoginSuccess(Platform.WB, oauth2AccessToken.getUid(), oauth2AccessToken.getToken());
            }

            @Override
            public void cancel() {
                callback.onLoginFailure("cancel login");
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                callback.onLoginFailure(wbConnectErrorMessage.getErrorMessage());
            }
        });
    }


    /**
     * Linear scan over every installed package, comparing each name with the TIM package.
     */
    private boolean isTimInstalled() {
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
            if (packageInfo.packageName.equals("com.tencent.tim")) {
                return true;
            }
        }
        return false;
    }

    private void initWeiboShare() {
        weiboShareHandler = new WbShareHandler((Activity) context);
        weiboShareHandler.setProgressColor(R.color.colorAccent);
        weiboShareHandler.registerApp();

    }

    /**
     * registerApp ties the API object to the app id before any sendReq.
     */
    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void initQQ() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    private void initWeibo() {
        // 注册到微博
        WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "all"));
    }

    /**
     * Registers one login callback on the global LoginManager; release unregisters it. A cancel is
     * only logged and calls neither success nor failure.
     */
    private void initFacebook() {
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtil.logString("FaceBook 授权成功: loginResult=" + loginResult);
                if (loginResult != null) {
                    loginCallback.onLoginSuccess(Platform.FB, loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
                } else {
                    loginCallback.onLoginFailure("Authorization Failure Please Retry");
                }
            }

            @Override
            public void onCancel() {
                LogUtil.logString("FaceBook 授权取消");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.logString("FaceBook 授权失败");
                LogUtil.logException(error);
                loginCallback.onLoginFailure("Authorization Failure Please Retry");
            }
        });
    }

    /**
     * Appends the current time in milliseconds, so "webpage" becomes "webpage" plus the digits;
     * null yields the digits alone.
     */
    private String withTimestamp(String src) {
        if (src == null) {
            return String.valueOf(System.currentTimeMillis());
        }

        return src + System.currentTimeMillis();
    }


    /**
     * Downloads previewImgUrl on an IO thread, compresses it toward 32 * 1024 = 32768 bytes, and
     * continues on the main thread. A failed download or compression still shares, just without a
     * thumbnail.
     */
    private void shareWithImage(ShareEntity shareEntity, Platform platform) {

        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        ApiClient.getInstance().createService(CommApiService.class)
                .download(shareEntity.previewImgUrl)
                .flatMap(response -> Observable.just(ImageCompressor.compressToSize(response.bytes(), 32 * 1024L)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<byte[]>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        onThumbLoaded(bytes);
                    }

                    public void onThumbLoaded(byte[] o) {
                        loadingDialog.dismiss();
                        // Only WX and WB are handled, matching the only two platforms share sends
                        // here.
                        switch (platform) {
                            case WX:
                                shareToWeChat(shareEntity, o);
                                break;
                            case WB:
                                shareToWeibo(shareEntity, o);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        switch (platform) {
                            case WX:
                                shareToWeChat(shareEntity, null);
                                break;
                            case WB:
                                shareToWeibo(shareEntity, null);
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    private void recordEvent(String event) {
        com.fm.openinstall.a_2.a(event, 1L);
    }

    /**
     * code also serves as the Google sign-in request code. fromCode maps unknown codes to WX, so
     * fromCode(9) returns WX.
     */
    public enum Platform {
        WX(0, "weixin"), QQ(1, "qq"), WB(2, "weibo"), FB(3, "facebook"), TW(4, "twitter"), GG(5, "google");
        int code;
        String label;

        Platform(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public static Platform fromCode(int code) {
            switch (code) {
                case 0:
                    return WX;
                case 1:
                    return QQ;
                case 2:
                    return WB;
                case 3:
                    return FB;
                case 4:
                    return TW;
                case 5:
                    return GG;
                default:
                    return WX;
            }
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * For QQ, id and token are the openid and access token. For Weibo they are the uid and token,
     * for Facebook the user id and token, and for Google the account id and id token.
     */
    public interface LoginCallback {
        void onLoginSuccess(Platform platform, String id, String token);

        void onLoginFailure(String error);
    }

    public enum ShareTarget {
        WX(10), WX_MOMENTS(20), WB(30), QQ(40), QZONE(50);

        int value;

        ShareTarget(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ShareCallback {
        void onShareSuccess(ShareTarget target);
    }

    public interface TokenCallback {
        void onTokenReceived(String openId, String accessToken);
    }

}
