/*
 * Shows one news article by id and lets the reader favorite, share, comment on and listen to it.
 * loadNewsDetails requests the article and its favorite state at the same time. It writes the
 * returned HTML body to a per-article cache file and loads that file into the web view, and on a
 * later failed request it shows the cached copy instead. Comments go through a shared input dialog
 * whose send path depends on mode; when the user is logged out the text is parked in
 * pendingComment and resent from onLoggedIn. Player broadcasts keep the audio button's animation
 * in step with the shared audio player. Fullscreen web video is moved into an overlay on the
 * window's decor view.
 */
package com.galvinia.mobileen.ui.activity.news;

import static com.galvinia.mobileen.comm.http.LoadingTransformer.LoadingType.LOADING;
import static com.galvinia.mobileen.comm.http.LoadingTransformer.LoadingType.NORMAL;

import io.reactivex.Observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.FavoriteResponse;
import com.galvinia.mobileen.comm.http.service.comm.CommApiService;
import com.galvinia.mobileen.comm.http.service.comment.CommentApiService;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives image-index and comment-path callbacks, the web view's JS bridge and local player
 * broadcasts, all through this one instance.
 */
public class NewsDetailsActivity extends BaseActivity
        implements OnIndexChangedListener, OnPathSelectedListener, DalvoRoBroadcastManager.Receiver<Object> {
    /**
     * Null until the first successful details response, so every method that reads it checks for
     * null first.
     */
    protected NewsDetailsEntity newsDetails;
    @BindView(R.id.btn_audio)
    ImageButton btnAudio;
    @BindView(R.id.btn_favorite)
    ImageButton btnFavorite;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.ll_bottom_bar)
    LinearLayoutCompat llBottomBar;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.webView)
    AppWebView webView;
    AnimationDrawable audioAnimation;
    DalvoRoBroadcastManager broadcastManager;
    AudioPlayerManager audioPlayer;
    /**
     * Decides in submitComment whether text goes out as a top-level comment (NEWS) or as a reply
     * (COMMENT); onPathSelected sets it from a type code and a tap on tv_comment resets it to
     * NEWS.
     */
    private NewsDetailsActivity.DisplayMode mode = NewsDetailsActivity.DisplayMode.NEWS;
    private View headerShade;
    private CommentInputDialog commentDialog;
    private ShareDialog shareDialog;
    private String newsId;
    private ShareEntity shareEntity;
    private WXShareReceiver wxShareReceiver;
    /**
     * Comment text kept while a login or a retry is pending; onLoggedIn resends it and then clears
     * it.
     */
    private String pendingComment;
    // Action to resume after login: 1 = send pending comment, 3 = toggle favorite
    private int pendingAction;
    /**
     * Daemon timer used to delay the resend after login; it is cancelled and replaced on each
     * login and cancelled in onDestroy.
     */
    private Timer timer;
    private String replyCommentId;
    /**
     * customView is non-null exactly while a fullscreen video is shown; the container, callback
     * and savedOrientation below belong to that same session.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int savedOrientation;
    /**
     * One match-parent params object, shared by the video view and by its container on the decor
     * view.
     */
    private FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    public void onIndexChanged(int index) {
        if (newsDetails == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putStringArrayList("images", (ArrayList<String>) newsDetails.images);
        ActivityNavigator.startActivityWithExtras(this, ImagePreviewActivity.class, bundle);
    }

    @Override
    public void onPathSelected(String commentId, int type) {
        mode = NewsDetailsActivity.DisplayMode.fromType(type);
        LogUtil.logObject(mode);
        this.replyCommentId = commentId;
        ensureCommentDialog();
        commentDialog.show();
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
        newsId = extras.getString("newsId");
        loadNewsDetails();
    }

    @Override
    public void initViews() {
        super.initViews();
        audioPlayer = AudioPlayerManager.getInstance(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        swipeHelper.showLoading();
        audioAnimation = (AnimationDrawable) btnAudio.getDrawable();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeHelper.removeEmptyView();
            }
        });
        webView.getJsHandler().setBridge(this);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        setupHeaderLayout();
        // Network images are unblocked here and again when progress reaches 100, so page images
        // load in both cases.
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(NewsDetailsActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // showCustomView records the current orientation, so it must run before the switch
                // to landscape below; otherwise hideCustomView would restore landscape.
                showCustomView(view, callback);
                // Fullscreen video plays in landscape
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        // A system-registered receiver for the share result action; onDestroy unregisters it.
        wxShareReceiver = new NewsDetailsActivity.WXShareReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvinia.mobile.wxShare");
        registerReceiver(wxShareReceiver, filter);


        // Each player state action is routed to onReceiveDalvoRoBroadcast, which starts or stops
        // the button animation.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_START");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_PAUSE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_END");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME");

        // A completed share reported through AuthManager triggers reportShare, which notifies the
        // server.
        AuthManager.getInstance(this)
                .setShareCallback(NewsDetailsActivity.this::reportShare);
        shareDialog = new ShareDialog(this);
    }

    @Override
    public void onLoginCancelled() {

    }

    /**
     * Shows the comment count badge only when the count is above zero. The audio button stays only
     * for media of type 1. If the shared player is already playing this article's playId the
     * animation resumes; if it is playing another article, that playback is stopped.
     */
    protected void updateNewsViews() {
        if (newsDetails == null) return;
        if (newsDetails.commentNum > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(newsDetails.commentNum));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
        btnShare.setEnabled(true);
        btnFavorite.setEnabled(true);

        if (newsDetails.media != null && newsDetails.media.type == 1) {
            if (audioPlayer.isPlayingStarted()) {
                if (audioPlayer.getPlayingMediaId().equals(newsDetails.media.playId)) {
                    audioAnimation.start();
                } else audioPlayer.stop();
            }
        } else {
            btnAudio.setVisibility(View.GONE);
        }
    }


    /**
     * On Lollipop and later the header extends under a transparent status bar. Its height becomes
     * toolbar_height plus the status bar height, with the status bar height as top padding. The
     * nav and audio buttons get a top margin of status bar plus 7dp; for example a 72 px status
     * bar at density 3 gives 72 + 21 = 93 px.
     */
    protected void setupHeaderLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeHelper.setStatusBarColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(layoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            layoutParams1.topMargin = StatusBarUtils.getStatusBarHeight(this) + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()));
            btnNav.setLayoutParams(layoutParams1);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) btnAudio.getLayoutParams();
            layoutParams2.topMargin = StatusBarUtils.getStatusBarHeight(this) + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()));
            btnAudio.setLayoutParams(layoutParams2);
        }
        //适配安卓5.1系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only on API 21 and 22 a status-bar-high shade view is added, starting fully
            // transparent and fading in step with the header.
            int shadeHeight = StatusBarUtils.getStatusBarHeight(this);
            headerShade = new View(this);
            headerShade.setLayoutParams(new ViewGroup.LayoutParams(-1, shadeHeight));
            headerShade.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(headerShade, 0);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(headerShade);
        }
        //处理滑动时，顶部导航栏的透明度变化
        webView.setWebViewScrollChangeListener(() -> {
            // Fade ratio is scroll distance over twice the header height. With a 200 px header,
            // scrolling 100 px gives 0.25 and 400 px gives 1.0. Past that point it is held at 1.0.
            float i = webView.getScrollY() / (2 * rlHeaderView.getHeight() * 1F);
            if (i > 1 && webView.getScrollY() > 2 * rlHeaderView.getHeight() * 1F) i = 1F;
            ViewCompat.setAlpha(rlHeaderView, i);
            // The nav button shows only at the very top; any scroll above zero hides it.
            btnNav.setVisibility(webView.getScrollY() > 0 ? View.GONE : View.VISIBLE);
            if (headerShade != null) {
                ViewCompat.setAlpha(headerShade, i);
            }
        });
    }

    @Override
    public void onReset() {
    }

    public void share() {
        // shareEntity is built by buildShareEntity once details arrive.
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }

    @Override
    public void onLoggedIn() {
        super.onLoggedIn();
        switch (pendingAction) {
            case 1:
                if (ListUtils.isNotEmpty(pendingComment)) {
                    if (timer != null) timer.cancel();
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            submitComment(pendingComment);
                            pendingComment = null;
                        }
                    }, 1000);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view argument can be null because onClickPlayAudio never reads it.
        if (resultCode == RESULT_OK && requestCode == 17417) {
            onClickPlayAudio(null);
        }
    }

    @OnClick(R.id.btn_audio)
    public void onClickPlayAudio(View view) {
        if (UtilDateTime.isClickFast()) return;
        if (newsDetails == null) return;
        if (newsDetails.media == null) return;
        if (newsDetails.media.playId == null) {
            ToastUtils.showToast(this, "the audio has been remove");
            return;
        }
        if (audioAnimation.isRunning()) {
            audioAnimation.stop();
            audioPlayer.pause();
            return;
        }
        audioAnimation.start();
        stopAliPlayer();
        if (audioPlayer.isPlayingStarted() || audioPlayer.isPaused()) audioPlayer.resume();
        else audioPlayer.playAudio(this, newsId, newsDetails.media.playId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxShareReceiver);
        webView.clearCache(true);
        webView.destroy();
        broadcastManager.unregisterReceiver(this);
        if (timer != null) timer.cancel();
        if (audioPlayer.isPlayingStarted() || audioPlayer.isPaused()) audioPlayer.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        AuthManager.getInstance(this).onActivityPaused();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object userData) {
        String action = intent.getAction();
        switch (action) {
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_START":
                audioAnimation.start();
                break;
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR":
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP":
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_PAUSE":
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_END":
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME":
                audioAnimation.stop();
                break;
        }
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
        outState.putString("newsId", newsId);
    }

    @OnClick(2131296906)
    public void onViewClicked() {
        ActivityNavigator.startActivityWithExtras(this, CommentListActivity.class, extras);
    }

    @OnClick({R.id.btn_favorite, R.id.btn_share, R.id.tv_comment})
    public void onViewClicked(View view) {
        if (UtilDateTime.isClickFast()) return;
        switch (view.getId()) {
            case R.id.btn_favorite:
                toggleFavorite();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.tv_comment:
                mode = NewsDetailsActivity.DisplayMode.NEWS;
                ensureCommentDialog();
                commentDialog.show();
                break;
        }
    }

    @Override
    @OnClick(R.id.btn_back)
    public void popBack() {
        finish();
    }

    @Override
    public void onReload() {
        super.onReload();
        loadNewsDetails();
    }

    /**
     * Chooses cancel or add from the button's selected state, which the favorite check in
     * loadNewsDetails first sets. The state is flipped only after a response, so the toast still
     * reads the old state: selected leads to cancelFavorite, then "cancel success", then
     * unselected.
     */
    private void toggleFavorite() {
        Observable<Response<NewsFavoriteEntity>> ob;
        MineApiService apiService = ApiClient.getInstance().createService(MineApiService.class);
        if (btnFavorite.isSelected()) ob = apiService.cancelFavorite(newsId);
        else ob = apiService.favorite(newsId);
        swipeHelper.bindRequest(ob, LOADING).subscribe(new ApiObserver<NewsFavoriteEntity>() {
            @Override
            protected void onResponse(Response<NewsFavoriteEntity> response) {
                super.onResponse(response);
                if (btnFavorite.isSelected()) {
                    swipeHelper.showToast("cancel success", R.mipmap.ic_favorite_white, R.color
                            .whiteColor);
                } else {
                    swipeHelper.showToast("favorite success", R.mipmap.ic_favorite_selected, R.color
                            .darkOrangeColor);

                }
                btnFavorite.setSelected(!btnFavorite.isSelected());
            }
        });
    }

    /**
     * Only one fullscreen view at a time; a second request is hidden at once through its own
     * callback. The video sits in a BlockingFrameLayout on the decor view, which covers the whole
     * activity.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new NewsDetailsActivity.BlockingFrameLayout(this);
        fullscreenContainer.addView(view, fullscreenLayoutParams);
        decor.addView(fullscreenContainer, fullscreenLayoutParams);
        customView = view;
        // Passing false sets FLAG_FULLSCREEN and passing true clears it; see setFullscreen.
        setFullscreen(false);
        customViewCallback = callback;
        savedOrientation = getRequestedOrientation();
    }

    private void hideCustomView() {
        // Does nothing when no fullscreen view is shown. Otherwise it reverses showCustomView: the
        // fullscreen flag is cleared, the overlay is removed, the web view is told the view is
        // hidden and the saved orientation is restored.
        if (customView == null) return;
        setFullscreen(true);
        ((FrameLayout) getWindow().getDecorView()).removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        setRequestedOrientation(savedOrientation);
    }

    private void setFullscreen(boolean enabled) {
        // The mask limits the change to FLAG_FULLSCREEN, so other window flags stay as they are.
        int flag = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void reportShare(AuthManager.ShareTarget shareTarget) {
        // The empty observer ignores the response; only the request itself matters.
        Observable<Response<String>> ob = swipeHelper.bindRequest(ApiClient.getInstance()
                .createService(CommApiService.class).shareComplete("12", newsId, shareTarget.getValue()), NORMAL);
        ob.subscribe(new ApiObserver<String>() {
        });
    }

    /**
     * When logged out, the text is parked with action 1 and login starts; onLoggedIn later calls
     * back here. In COMMENT mode the text goes to submitReply. A top-level comment that returns
     * data is added to the page through the JS appendComment call with its new id.
     */
    private void submitComment(String commentText) {
        if (!swipeHelper.isLoggedIn()) {
            pendingComment = commentText;
            pendingAction = 1;
            swipeHelper.startLogin();
            return;
        }


        if (mode == NewsDetailsActivity.DisplayMode.COMMENT) {
            submitReply(commentText);
            return;
        }

        Observable<Response<CommentEntity>> ob =
                swipeHelper.bindRequest(ApiClient.getInstance().createService(CommentApiService.class)
                        .sendComment(newsId, commentText), NORMAL);
        ob.subscribe(new ApiObserver<CommentEntity>() {
            @Override
            protected void onResponse(Response<CommentEntity> response) {
                // A response without data keeps the text, so the next send or login can retry it.
                if (response.data == null) {
                    pendingComment = commentText;
                    swipeHelper.showShortToast("request network error try again");
                    return;
                }
                webView.loadUrl("javascript:appendComment('" + response.data.id + "')");
            }

            @Override
            protected void showToast(String text) {
                super.showToast(text);
                pendingComment = commentText;
                pendingAction = 1;
            }
        });
    }

    private void submitReply(String commentText) {
        // replyCommentId is read while the request is built and cleared right after subscribing.
        Observable<Response<CommentEntity>> ob =
                swipeHelper.bindRequest(ApiClient.getInstance().createService(CommentApiService.class)
                        .sendReply(replyCommentId, commentText), NORMAL);
        ob.subscribe(new ApiObserver<CommentEntity>() {
            @Override
            protected void onResponse(Response<CommentEntity> response) {
                super.onResponse(response);
            }
        });
        replyCommentId = null;
    }

    private void loadNewsDetails() {
        // Starts the details request and the favorite check independently, so either may finish
        // first. The raw ApiObserver hands untyped data to onData, which casts it to the expected
        // entity.
        Observable<Response<NewsDetailsEntity>> ob =
                swipeHelper.bindRequest(ApiClient.getInstance().createService(NewsApiService.class).getNewsDetails(newsId), NORMAL);
        ob.subscribe(new ApiObserver() {
            protected void handleNewsDetails(NewsDetailsEntity newsDetails) {
                // Stores the details, builds the share data and updates the bar. It writes the
                // body to the per-article cache file and loads it from a file URL. The empty view
                // is also removed after 200 ms, in addition to onPageFinished.
                super.onData(newsDetails);
                NewsDetailsActivity.this.newsDetails = newsDetails;
                buildShareEntity();
                updateNewsViews();
                String dataFilePath = getNewsHtmlPath();
                FileUtils.writeText(newsDetails.body, dataFilePath);
                webView.loadUrl("file://" + dataFilePath);
                webView.postDelayed(() -> swipeHelper.removeEmptyView(), 200);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A cache file from an earlier visit is shown in place of the error state; only
                // when none exists does the error state appear.
                String dataFilePath = getNewsHtmlPath();
                if (new File(dataFilePath).exists()) {
                    webView.loadUrl(String.format("file://%s", dataFilePath));
                } else {
                    swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                }
            }

            @Override
            protected void onData(Object data) {
                handleNewsDetails((NewsDetailsEntity) data);
            }
        });


        Observable<Response<FavoriteResponse>> checkObserver =
                swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class).isFavorite(newsId), NORMAL);
        checkObserver.subscribe(new ApiObserver() {
            protected void handleFavorite(FavoriteResponse response) {
                super.onData(response);
                // isJoin sets the button's selected state, which toggleFavorite uses to pick
                // between add and cancel.
                btnFavorite.setSelected(response.isJoin);
            }

            @Override
            protected void onData(Object data) {
                handleFavorite((FavoriteResponse) data);
            }
        });
    }

    private void buildShareEntity() {
        // Copies the four share fields from the loaded details; before the first load it leaves
        // shareEntity unchanged.
        if (newsDetails == null) return;
        ShareEntity entity = new ShareEntity();
        entity.title = newsDetails.shareTitle;
        entity.linkUrl = newsDetails.shareLink;
        entity.previewImgUrl = newsDetails.shareImage;
        entity.shareDescription = newsDetails.shareSummary;
        shareEntity = entity;
    }

    private String getNewsHtmlPath() {
        // One file per article in the WEB storage folder; for newsId "42" the name is
        // news_42.html. That file is the cache that onError falls back to.
        return AppStorage.getInstance(NewsDetailsActivity.this).getPath(AppStorage.StoragePath.WEB)
                + String.format("/news_%s.html", newsId);
    }

    private void ensureCommentDialog() {
        // Created once and reused. Its send listener calls submitComment, which reads mode and
        // replyCommentId at send time, not at creation.
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(this);
            commentDialog.setOnSendListener(content -> {
                submitComment(content);
            });
        }
    }

    private void stopAliPlayer() {
        // Runs the page's stopAliMediaPlayer function, so in-page media stops when native audio
        // starts.
        webView.loadUrl("javascript:stopAliMediaPlayer()");
    }

    /**
     * Holds codes 1 and 2; fromType maps 2 to COMMENT and every other value to NEWS.
     */
    enum DisplayMode {
        NEWS(1), COMMENT(2);

        int code;

        DisplayMode(int code) {
            this.code = code;
        }

        static NewsDetailsActivity.DisplayMode fromType(int mode) {
            if (mode == 2) return COMMENT;
            return NEWS;
        }
    }

    public class WXShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction().equals("com.galvinia.mobile.wxShare")) {
                if (intent.getBooleanExtra("wx_share_callBack", false))
                    reportShare(AuthManager.getInstance(context).getShareTarget());
            }
        }
    }

    /**
     * Black backdrop for fullscreen video. onTouchEvent returns true, so touches its children
     * don't handle stop here and never reach the activity beneath.
     */
    static class BlockingFrameLayout extends FrameLayout {

        public BlockingFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
