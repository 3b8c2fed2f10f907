/*
 * Shows one bid's detail page in a WebView and handles its favorite, share and comment actions.
 * loadData reads the id and calls loadDetail, which runs two requests: one for the detail, whose
 * HTML body is cached to a file and loaded from there, and one for the favorite state. The shared
 * state mData, shareEntity, inputMode and mReplyId is filled by the detail load and by clicks or
 * page callbacks, then read when sharing, commenting or replying. A comment sent while logged out
 * is stored in pendingComment and pendingAction, and onLoggedIn resends it. Share results come
 * back through a broadcast receiver or an AuthManager callback, and both call reportShare.
 */
package com.galvinia.mobileen.ui.activity.bid;

import io.reactivex.Observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.FavoriteResponse;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobileen.comm.widget.listener.OnIndexChangedListener;
import com.galvinia.mobileen.comm.widget.listener.OnPathSelectedListener;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.activity.comment.CommentListActivity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.io.File;
import java.util.ArrayList;

public class ActivityBidDetail extends BaseActivity implements OnPathSelectedListener, OnIndexChangedListener {

    @BindView(R.id.webView)
    AppWebView webView;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_bottom_bar)
    LinearLayoutCompat llBottomBar;
    @BindView(R.id.btn_favorite)
    ImageButton btnFavorite;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;

    protected NewsDetailsEntity mData;
    private String bidId;
    private View headerMask;

    private ShareDialog shareDialog;
    private ShareEntity shareEntity;
    private CommentInputDialog commentDialog;
    private String mReplyId;

    /**
     * Decides whether text from the comment dialog goes to the bid (NEWS) or is sent as a reply to
     * mReplyId (COMMENT).
     */
    private InputMode inputMode = InputMode.NEWS;
    enum InputMode {
        NEWS(1),
        COMMENT(2);

        int value;

        InputMode(int value) {
            this.value = value;
        }

        /**
         * Only 0 maps to NEWS and every other number maps to COMMENT; the enum's own value field
         * (1 or 2) is not used for this.
         */
        static InputMode fromType(int type) {
            return type == 0 ? NEWS : COMMENT;
        }
    }

    AudioPlayerManager contextHelper;
    DalvoRoBroadcastManager broadcastManager;
    // Action to resume once the user has logged in
    private int pendingAction;
    /**
     * Text kept across a login so that onLoggedIn can resend it; cleared there once it has been
     * resent.
     */
    private String pendingComment;

    /**
     * Registered in initViews and unregistered in onDestroy, so it only reports shares while the
     * activity exists.
     */
    public class WXShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports only when the action matches and the callback extra is true; the extra
            // defaults to false, so a broadcast without it is ignored.
            if(intent != null && intent.getAction().equals("com.galvinia.mobile.wxShare") &&
                    intent.getBooleanExtra("wx_share_callBack", false)) {
                AuthManager authManager = AuthManager.getInstance(context);
                // The share target is read from AuthManager, not from the intent.
                reportShare(authManager.getShareTarget());
            }
        }
    }
    private WXShareReceiver wxShareReceiver;

    private void reportShare(AuthManager.ShareTarget target) {
        swipeHelper.bindRequest(ApiClient.getInstance()
                        .createService(BidApiService.class)
                        .shareComplete("12",  bidId, target.getValue()),
                LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<String>() {
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bid_detail;
    }

    @Override
    public void onIndexChanged(int newIndex) {
        // The image list comes from the loaded detail, so taps before loading finishes are
        // ignored.
        if (mData == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("position", newIndex);
        // The preview gets the full image list plus the tapped index, so it can open at that image
        // and page through the rest.
        extras.putStringArrayList("images", (ArrayList) mData.images);
        ActivityNavigator.startActivityWithExtras(this, ImagePreviewActivity.class, extras);
    }

    /**
     * When the user is logged out, the text is stored and login starts. onLoggedIn then calls this
     * again. In COMMENT mode the text goes to sendReply instead.
     */
    private void sendComment(final String comment) {
        if(!swipeHelper.isLoggedIn()) {
            pendingComment = comment;
            pendingAction = 1;
            swipeHelper.startLogin();
            return;
        }
        if(inputMode == InputMode.COMMENT) {
            sendReply(comment);
            return;
        }
        swipeHelper.bindRequest(ApiClient.getInstance()
                        .createService(BidApiService.class)
                        .sendComment(bidId, comment),
                LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<CommentEntity>() {
            // Whenever the observer shows a toast for this request, the text and action 1 are
            // stored again, so a later onLoggedIn resends the same comment.
            @Override
            protected void showToast(String content) {
                super.showToast(content);
                pendingComment = comment;
                pendingAction = 1;
            }

            @Override
            protected void onResponse(Response<CommentEntity> response) {
                // A response without data keeps the text for a retry but leaves pendingAction as
                // it is.
                if(response.data == null) {
                    pendingComment = comment;
                    swipeHelper.showShortToast("request network error try again");
                    return;
                }
                // The new comment's id is passed to the page's appendComment script, so the page
                // shows it without a reload.
                webView.loadUrl("javascript:appendComment('"+response.data.id+"')");
            }
        });
    }

    /**
     * The call reads mReplyId before it is cleared, so clearing it right after subscribing does
     * not change this request. inputMode stays COMMENT until onPathSelected or the comment button
     * sets it again.
     */
    private void sendReply(final String comment) {
        swipeHelper.bindRequest(ApiClient.getInstance()
                        .createService(BidApiService.class)
                        .sendReply(mReplyId, comment),
                LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<CommentEntity>() {});
        mReplyId = null;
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
        // The id key here is the same key onSaveInstanceState writes.
        bidId = extras.getString("id");
        loadDetail();
    }

    private void loadDetail() {
        // Both requests start together and finish independently; the favorite state does not wait
        // for the detail.
        swipeHelper.bindRequest(ApiClient.getInstance()
                .createService(BidApiService.class)
                .loadBidDetail(bidId), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver() {
            // Order matters: mData must be set before fillShareEntity and updateCommentCount,
            // which both read it.
            protected void onDetailLoaded(NewsDetailsEntity newsDetailsEntity) {
                super.onData(newsDetailsEntity);
                mData = newsDetailsEntity;
                fillShareEntity();
                updateCommentCount();
                final String path = getCachedPagePath();
                // The body is written to the cache file first and the WebView then loads that
                // file, so a later failed load can fall back to it.
                FileUtils.writeText(newsDetailsEntity.body, path);
                webView.loadUrl("file://"+path);
            }
            @Override
            public void onError(Throwable err) {
                super.onError(err);
                // With a cached page from an earlier visit, the stale copy is shown; with none,
                // the empty view switches to its error state.
                if(new File(getCachedPagePath()).exists()) {
                    webView.loadUrl(String.format("file://%s", getCachedPagePath()));
                } else {
                    swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                }
            }
            @Override
            protected void onData(Object data) {
                // The observer is untyped, so the result is cast here before going to
                // onDetailLoaded.
                onDetailLoaded((NewsDetailsEntity) data);
            }
        });
        swipeHelper.bindRequest(ApiClient.getInstance().createService(BidApiService.class)
                .isFavorite(bidId), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver() {
            protected void onFavoriteLoaded(FavoriteResponse data) {
                super.onData(data);
                // The button's selected state stands for the favorite state and is what
                // toggleFavorite reads to choose between adding and removing.
                btnFavorite.setSelected(data.isJoin);
            }
            @Override
            protected void onData(Object data) {
                onFavoriteLoaded((FavoriteResponse) data);
            }
        });
    }

    private void fillShareEntity() {
        ShareEntity entity = new ShareEntity();
        entity.title = mData.shareTitle;
        entity.linkUrl = mData.shareLink;
        entity.previewImgUrl = mData.shareImage;
        entity.shareDescription = mData.shareSummary;
        shareEntity = entity;
    }

    /**
     * One file per bid under the app's web storage folder; for example, an id of 42 gives <web
     * path>/bid_42.html.
     */
    private String getCachedPagePath() {
        String webPath = AppStorage.getInstance(this).getPath(AppStorage.StoragePath.WEB);
        return webPath + String.format("/bid_%s.html", bidId);
    }

    /**
     * Creates one dialog on first use and reuses it. sendComment reads inputMode when the text is
     * sent, not when the dialog opens.
     */
    private void ensureCommentDialog() {
        if(commentDialog == null) {
            commentDialog = new CommentInputDialog(this);
            commentDialog.setOnSendListener(new CommentInputDialog.OnCommentPosted() {
                @Override
                public void onCommentWritten(String comment) {
                    sendComment(comment);
                }
            });
        }
    }

    private void toggleFavorite() {
        BidApiService service = ApiClient.getInstance().createService(BidApiService.class);
        // Selected means already a favorite, so the request removes it; otherwise it adds it.
        Observable<Response<NewsFavoriteEntity>> observable = btnFavorite.isSelected() ?
                service.cancelFavorite(bidId) : service.favorite(bidId);
        swipeHelper.bindRequest(observable, LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<NewsFavoriteEntity>() {
            @Override
            protected void onResponse(Response<NewsFavoriteEntity> response) {
                super.onResponse(response);
                // The toast is picked from the state before the flip, then the button is flipped,
                // so it stays in step with the server only after a successful response.
                if (btnFavorite.isSelected()) {
                    swipeHelper.showToast("cancel success", R.mipmap.ic_favorite_white, R.color.whiteColor);
                } else {
                    swipeHelper.showToast("favorite success", R.mipmap.ic_favorite_selected, R.color.darkOrangeColor);
                }
                btnFavorite.setSelected(!btnFavorite.isSelected());
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // The audio manager and broadcast manager are created here but not used elsewhere in this
        // activity.
        contextHelper = AudioPlayerManager.getInstance(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        // The loading view stays until the WebViewClient below reports a finished page and removes
        // it.
        swipeHelper.showLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeHelper.removeEmptyView();
            }
        });
        // The activity is passed as the bridge target for the page's script handler.
        webView.getJsHandler().setBridge(this);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        getDeviceInfo();
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress >= 100) {
                    webView.getSettings().setBlockNetworkImage(false);
                }
            }
        });
        wxShareReceiver = new WXShareReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvinia.mobile.wxShare");
        registerReceiver(wxShareReceiver, filter);
        // A second route to reportShare, besides the broadcast receiver registered above.
        AuthManager.getInstance(this).setShareCallback(target -> reportShare(target));
        // One dialog is created up front and reused; showShareDialog only swaps in the current
        // shareEntity.
        shareDialog = new ShareDialog(this);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onLoginCancelled() {

    }

    protected void getDeviceInfo() {
        // From API 21 the status bar is transparent, so the header is made taller by the status
        // bar height and padded down by the same amount. For example, a 112px toolbar and a 48px
        // status bar give a 160px header with 48px top padding.
        if (Build.VERSION.SDK_INT >= 21) {
            swipeHelper.setStatusBarColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            ll.width = FrameLayout.LayoutParams.MATCH_PARENT;
            ll.height = (getResources().getDimensionPixelSize(R.dimen.toolbar_height))
                    + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(ll);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setPadding(0, statusBarHeight, 0, 0);

            // The nav button sits 7dp below the status bar, for the same reason.
            FrameLayout.LayoutParams ll1 = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            ll1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    7, getResources().getDisplayMetrics())
                    + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(ll1);
        }
        // Only on API 21 and 22 an extra status-bar-high view is added to the header, starting
        // fully transparent, and it fades together with the header.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            headerMask = new View(this);
            headerMask.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight
            ));
            headerMask.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(headerMask, 0.0F);
            FrameLayout headerView = (FrameLayout) findViewById(R.id.fl_header_view);
            headerView.addView(headerMask);
        }
        webView.setWebViewScrollChangeListener(() -> {
            // The header fades in over twice its own height of scrolling
            float alpha = webView.getScrollY() / (rlHeaderView.getHeight() * 2f);
            // Example: with a 200px header, scrollY 100 gives 0.25 and scrollY 400 gives 1.0. Past
            // 400 the alpha is held at 1.0.
            if (alpha > 1 && webView.getScrollY() > (rlHeaderView.getHeight() * 2f)) {
                alpha = 1f;
            }
            ViewCompat.setAlpha(rlHeaderView, alpha);
            // The nav button shows only when the page is scrolled to the very top.
            btnNav.setVisibility(webView.getScrollY() > 0 ? View.GONE : View.VISIBLE);
            if (headerMask != null) {
                ViewCompat.setAlpha(headerMask, alpha);
            }
        });
    }

    protected void updateCommentCount() {
        // The count badge is hidden at zero and shown with the number otherwise.
        if (mData.commentNum > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(mData.commentNum));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
        // Share and favorite are enabled only here, after the detail has loaded.
        btnShare.setEnabled(true);
        btnFavorite.setEnabled(true);
    }

    public void showShareDialog() {
        // Before the detail has loaded, shareEntity is still null and is passed as is.
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }

    @Override
    public void onLoggedIn() {
        super.onLoggedIn();
        // Resumes the action stored before login: 1 resends the stored comment, 3 runs
        // toggleFavorite again, 2 does nothing.
        switch (pendingAction) {
            case 1:
                if(ListUtils.isNotEmpty(pendingComment)) {
                    sendComment(pendingComment);
                    pendingComment = null;
                }
                break;
            case 2:

                break;
            case 3:
                toggleFavorite();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews.
        unregisterReceiver(wxShareReceiver);
        webView.clearCache(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView and AuthManager are paused and resumed together with the activity.
        webView.onPause();
        AuthManager.getInstance(this).onActivityPaused();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AuthManager.getInstance(this).onActivityRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        AuthManager.getInstance(this).onActivityResumed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that loadData reads.
        outState.putString("id", bidId);
    }

    @OnClick(R.id.rl_comment)
    public void onViewClicked() {
        Bundle extras = new Bundle();
        // Opens the full comment list for this bid; type 4 and the newsId key are what
        // CommentListActivity is given.
        extras.putInt("type", 4);
        extras.putString("newsId", bidId);
        ActivityNavigator.startActivityWithExtras(this, CommentListActivity.class, extras);
    }

    @OnClick({R.id.btn_favorite, R.id.btn_share, R.id.tv_comment})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the last one are dropped, so rapid taps do not fire
        // duplicate requests.
        if(UtilDateTime.isClickFast()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_favorite:
                toggleFavorite();
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.tv_comment:
                // The bottom comment field always comments on the bid itself, resetting any reply
                // mode left by onPathSelected.
                inputMode = InputMode.NEWS;
                ensureCommentDialog();
                commentDialog.show();
                break;
        }
    }

    @Override
    @OnClick(R.id.btn_nav)
    public void popBack() {
        finish();
    }

    @Override
    public void onReload() {
        super.onReload();
        // Runs both the detail and the favorite request again.
        loadDetail();
    }

    @Override
    public void onPathSelected(String id, int method) {
        // Called from the page: method 0 starts a new comment, and any other value starts a reply
        // to the given id, which sendReply later uses.
        inputMode = InputMode.fromType(method);
        mReplyId = id;
        ensureCommentDialog();
        commentDialog.show();
    }
}
