/*
 * Shows a questionnaire detail and its paged comment list in one pull-to-refresh list, and lets
 * the user reply to, like, delete, open and share comments. loadData calls loadDetail, which
 * stores the fetched questionnaire, builds the share info once, creates or reuses the adapter and
 * then calls loadComments. Pull-down and load-more also call loadComments, and all of these calls
 * share pageIndex. A reply made while logged out is held in the pending fields and sent from
 * onLoggedIn. Broadcasts registered in initViews reload comments, briefly lock settling scrolls
 * through ControlScrollLayoutManager, or scroll to the top; loadMoreHelper, created in initViews,
 * must exist before loadComments or dismissLoading run.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.comment.CommentActionListener;
import com.galvinia.mobileen.ui.activity.comment.CommentDetailsActivity;
import com.galvinia.mobileen.ui.adapter.questionnaire.QuestionnaireAdapter;
import com.galvinia.mobileen.ui.adapter.questionnaire.QuestionnaireItem;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;

/**
 * Receives row callbacks from the adapter through CommentActionListener, and the three broadcast
 * actions registered in initViews through the broadcast Receiver interface.
 */
public class ActivityNewsQuestionnaire extends BaseActivity implements CommentActionListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.prrv) PullRefreshRecyclerView pullRefreshView;

    private LoadMoreHelper loadMoreHelper;
    private GIFLoadingView loadingView;
    private QuestionnaireAdapter questionnaireAdapter;
    private CommentInputDialog commentInputDialog;
    private String commentTargetId;
    private ShareEntity shareInfo;
    private ShareDialog shareDialog;
    private QuestionDetailEntity questionnaire;

    /**
     * The 1-based comment page last requested: non-UP loads reset it to 1, and UP loads add one
     * before building the request, so after a first load and two load-mores it is 3.
     */
    private int pageIndex;

    private DalvoRoBroadcastManager broadcastManager;
    private ControlScrollLayoutManager layoutManager;

    @BindView(R.id.rl_header_view) RelativeLayout rlHeaderView;
    @BindView(R.id.btn_nav) ImageButton btnNav;

    /**
     * Fetches the survey named by the "newsId" intent extra; on success it may replace the held
     * questionnaire and then reloads the comments with the same mode.
     */
    private void loadDetail(final RefreshMode mode) {
        swipeHelper.bindRequest(ApiClient.getInstance().createService(QuestionnaireApiService.class).getSurveyDetail(getIntent().getStringExtra("newsId")), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<QuestionDetailEntity>() {
                    @Override
                    protected void onData(final QuestionDetailEntity questionDetailEntity) {
                        super.onData(questionDetailEntity);

                        // When a questionnaire is already held and the new response has commited
                        // set to false, the held one is kept and only the indicators stop; the
                        // adapter and comments stay as they are. The first response always takes
                        // the else branch because questionnaire is still null.
                        if (questionnaire != null && questionDetailEntity.commited != null && !questionDetailEntity.commited) {
                            dismissLoading();
                        } else {
                            dismissLoading();
                            questionnaire = questionDetailEntity;

                            // Share info is built only from the first accepted detail; later
                            // refreshes don't change it, and the ShareDialog created in
                            // onClickShare is given this same object.
                            if (shareInfo == null) {
                                shareInfo = new ShareEntity();
                                shareInfo.title = questionnaire.shareTitle;
                                shareInfo.linkUrl = questionnaire.shareLink;
                                shareInfo.previewImgUrl = questionnaire.shareImage;
                                shareInfo.shareDescription = questionnaire.shareSummary;
                            }

                            // A NORMAL load drops the adapter so the next block installs a fresh
                            // one with an empty list; DOWN and UP keep the current adapter and its
                            // rows.
                            if (mode == RefreshMode.NORMAL) {
                                questionnaireAdapter = null;
                            }

                            if (questionnaireAdapter == null) {
                                questionnaireAdapter = new QuestionnaireAdapter(new ArrayList<QuestionnaireItem>(), getActivity());
                                ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(questionnaireAdapter);
                            }

                            // The same mode is passed on, so a NORMAL detail load also resets
                            // pageIndex to 1 and re-enables load-more.
                            loadComments(mode, LoadingTransformer.LoadingType.NORMAL);
                            questionnaireAdapter.setQuestion(questionDetailEntity);
                        }

                        // Runs after both branches, including the one that keeps the old
                        // questionnaire.
                        swipeHelper.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String message) {
                        // When the observer reports a message, the indicators stop and the empty
                        // view switches to ERROR; its reload listener, set in loadData, calls
                        // loadDetail(NORMAL).
                        super.showToast(message);
                        dismissLoading();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * Any mode other than UP restarts at page 1 and re-enables load-more; UP asks for the next
     * page. Each request asks for 10 comments.
     */
    private void loadComments(final RefreshMode mode, LoadingTransformer.LoadingType loadingType) {
        if (mode != RefreshMode.UP) {
            pageIndex = 1;
            loadMoreHelper.enableLoadMore();
        } else pageIndex++;

        // The map is built by an instance initializer that reads pageIndex at that moment, so the
        // increment above must come first.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(QuestionnaireApiService.class).commentList(new HashMap<String, String>() {
            {
                put("surveyId", getIntent().getStringExtra("newsId"));
                put("index", pageIndex + "");
                put("size", "10");
            }
        }), loadingType)
                .subscribe(new ApiObserver<PageResult<CommentEntity>>() {
                    @Override
                    protected void onData(PageResult<CommentEntity> commentEntityPageResult) {
                        super.onData(commentEntityPageResult);
                        dismissLoading();

                        // The adapter is created here as well because pull-down refresh and the
                        // submit broadcast can call loadComments when no adapter exists yet.
                        if (questionnaireAdapter == null) {
                            questionnaireAdapter = new QuestionnaireAdapter(new ArrayList<QuestionnaireItem>(), getActivity());
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(questionnaireAdapter);
                        }

                        // A non-empty UP page is appended, and an empty one disables load-more
                        // until the next non-UP load. With 23 comments, pages 1 to 3 return 10, 10
                        // and 3, and page 4 comes back empty and disables it; a short page alone
                        // does not.
                        if (mode == RefreshMode.UP) {
                            if (ListUtils.isNotEmpty(commentEntityPageResult.content)) {
                                questionnaireAdapter.appendComments(commentEntityPageResult.content);
                            } else {
                                loadMoreHelper.disableLoadMore();
                            }
                        } else {
                            // DOWN and NORMAL replace the whole comment list with page 1.
                            questionnaireAdapter.setComments(commentEntityPageResult.content);
                        }
                    }
                });
    }

    /**
     * When logged out, the reply is stored with state 1 and login starts; onLoggedIn sends it
     * later. When logged in, it posts the reply and updates the reply count of the target comment.
     */
    private void sendReply(final String replyId, String replyText) {
        if (!swipeHelper.isLoggedIn()) {
            pendingReplyText = replyText;
            pendingReplyId = replyId;
            pendingReplyState = 1;
            swipeHelper.startLogin();
            return;
        }

        swipeHelper.bindRequest(ApiClient.getInstance().createService(QuestionnaireApiService.class).sendReply(replyId, replyText), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void onData(CommentEntity commentEntity) {
                        super.onData(commentEntity);
                        questionnaireAdapter.updateReplyCount(replyId, commentEntity);
                    }
                });
    }

    private void dismissLoading() {
        // Each indicator is stopped only if it is active, so this can be called after any
        // response.
        if (loadMoreHelper.isLoading()) loadMoreHelper.stopLoading();
        if (pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }

    private void showCommentInput() {
        // The dialog is created once; its send listener reads commentTargetId only when the user
        // sends, so the reply goes to the comment last passed to onReply.
        if (commentInputDialog == null) {
            commentInputDialog = new CommentInputDialog(this);
            commentInputDialog.setOnSendListener((replyText) -> sendReply(commentTargetId, replyText));
        }
        commentInputDialog.show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_news_questionnaire;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Sets isCanDelete on the given entity, then opens CommentDetailsActivity with the comment
     * serialized under "comment" and a type of 5.
     */
    @Override
    public void openDetail(CommentEntity entity) {
        entity.isCanDelete = true;

        Bundle extras = new Bundle();
        extras.putSerializable("comment", entity);
        extras.putInt("type", 5);

        ActivityNavigator.startActivityWithExtras(this, CommentDetailsActivity.class, extras);
    }

    @Override
    public void onReply(String commentId, int position) {
        commentTargetId = commentId;
        showCommentInput();
    }

    @Override
    public void onPraise(String commentId, boolean isPraise, int position) {
        // Picks the like or the cancel-like endpoint from isPraise. On success, the returned state
        // and count are copied into the comment at the tapped position, and only that row is
        // redrawn.
        Observable<Response<PraisedInfo>> observable = null;
        if (isPraise) {
            observable = ApiClient.getInstance().createService(QuestionnaireApiService.class).liked(commentId);
        } else {
            observable = ApiClient.getInstance().createService(QuestionnaireApiService.class).cancelLiked(commentId);
        }

        swipeHelper.bindRequest(observable, LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<PraisedInfo>() {
            @Override
            protected void onData(PraisedInfo praisedInfo) {
                super.onData(praisedInfo);
                CommentEntity entity = ((QuestionnaireItem) questionnaireAdapter.getItems().get(position)).comment;
                LogUtil.logString("position=" + position);
                entity.isPraise = praisedInfo.isPraised;
                entity.praisedNumber = praisedInfo.praisedNumber;
                questionnaireAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onDelete(String commentId, final int position) {
        // The row object is captured before the request, so the removal after success looks it up
        // again instead of trusting a position that may have shifted.
        final Object deletedItem = questionnaireAdapter.getItems().get(position);
        swipeHelper.bindRequest(ApiClient.getInstance().createService(QuestionnaireApiService.class).deleteComment(commentId), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        super.onData(s);
                        // Removes the item tapped for deletion at its current position, if it is still listed.
                        int currentPosition = questionnaireAdapter.getItems().indexOf(deletedItem);
                        if (currentPosition >= 0) questionnaireAdapter.removeItem(currentPosition); // 删除成功
                    }
                });
    }

    @Override
    public void loadData() {
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadDetail(RefreshMode.NORMAL));
        loadDetail(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        // loadMoreHelper wraps the pull-refresh view and is given the GIF footer; it must exist
        // before the listeners below call loadComments.
        loadMoreHelper = new LoadMoreHelper(pullRefreshView);

        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);

        // The custom layout manager keeps a reference to the inner RecyclerView so it can check
        // its scroll state.
        layoutManager = new ControlScrollLayoutManager(getActivity(), ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView());

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().setLayoutManager(layoutManager);
        pullRefreshView.setOnRefreshListener(base -> loadComments(RefreshMode.DOWN, LoadingTransformer.LoadingType.NORMAL));
        loadMoreHelper.setLoadMoreListener(() -> loadComments(RefreshMode.UP, LoadingTransformer.LoadingType.NORMAL));
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 8))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, view) -> false)
                .build());

        // Called after binding because it resizes rlHeaderView and btnNav.
        getDeviceInfo();

        // Each of the three actions is delivered to onReceiveDalvoRoBroadcast, and onDestroy
        // unregisters them.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.news.ActivityCommentQuestionNew.SUCCESS");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.questionnaire.ACTION_ONCLICK_QUESTIONNAIRE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP");
    }

    @OnClick({R.id.btn_nav, R.id.btn_back})
    public void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.rl_comment)
    public void onClickComment(View view) {
        // Checks run in order: fast repeat click, no questionnaire loaded yet, not logged in. A
        // login started here sets no pending reply, so onLoggedIn only reloads the detail.
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (questionnaire == null) {
            return;
        }

        if (!swipeHelper.isLoggedIn()) {
            swipeHelper.startLogin();
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("newsId", questionnaire.id);
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityCommentQuestionNew.class, extras);
    }

    @OnClick(R.id.rl_share)
    public void onClickShare(View view) {
        // The dialog is built once and bound to shareInfo; it is never opened before a detail has
        // loaded.
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (shareInfo == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareEntity(shareInfo);
        }
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.news.ActivityCommentQuestionNew.SUCCESS":

                LogUtil.logString("通知点击提交答案");
                // After an answer is submitted, waits 500 ms, smoothly scrolls to position 1 and
                // reloads comments from page 1 with the LOADING type.
                pullRefreshView.postDelayed(() -> ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().smoothScrollToPosition(1), 500);
                loadComments(RefreshMode.NORMAL, LoadingTransformer.LoadingType.LOADING);
                break;
            case "com.galvinia.mobile.ui.adapter.questionnaire.ACTION_ONCLICK_QUESTIONNAIRE":

                LogUtil.logString("通知点击下一题");
                // Blocks settling scrolls for 1200 ms after a next-question tap.
                layoutManager.setScrollEnabled(false);
                pullRefreshView.postDelayed(() -> layoutManager.setScrollEnabled(true), 1200);

                break;
            case "com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP":

                LogUtil.logString("通知滚动到顶部");

                // The delay defaults to 200 ms and "smooth" defaults to true; "smooth" is read
                // only when the delayed runnable runs.
                long delay = intent.getLongExtra("delay", 200);
                pullRefreshView.postDelayed(() -> {
                    if (intent.getBooleanExtra("smooth", true)) {
                        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().smoothScrollToPosition(0);
                    } else {
                        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().scrollToPosition(0);
                    }
                }, delay);

                break;
        }
    }

    /**
     * From API 21, the header grows by the status bar height and is padded by it, and the nav
     * button's top margin becomes 7 dp plus that height; for example, a 168 px toolbar and a 72 px
     * status bar give a 240 px header with 72 px top padding.
     */
    protected void getDeviceInfo() {
        // 获取沉浸式布局
        if (Build.VERSION.SDK_INT >= 21) {
            swipeHelper.setStatusBarColor(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) +
                    StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(layoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            layoutParams2.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) +
                    StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(layoutParams2);
        }

        // 顶部消息栏颜色
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            // Only on API 21 and 22, a view as tall as the status bar, starting at alpha 0, is
            // added to fl_header_view and kept in statusBarView.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0.0F);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(statusBarView);
        }
    }

    private View statusBarView;
    /**
     * 1 means a reply is waiting for login; onLoggedIn sets it to -1 once it starts sending, and
     * it starts at 0.
     */
    private int pendingReplyState;
    private String pendingReplyId;
    private String pendingReplyText;

    /**
     * Returns true when already logged in; otherwise starts login and returns false.
     */
    public boolean ensureLoggedIn() {
        if (swipeHelper.isLoggedIn()) {
            return true;
        }
        swipeHelper.startLogin();
        return false;
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onLoggedIn() {
        if (pendingReplyState == 1) {
            pendingReplyState = -1;
            swipeHelper.bindRequest(ApiClient.getInstance().createService(QuestionnaireApiService.class).sendReply(pendingReplyId, pendingReplyText), LoadingTransformer.LoadingType.LOADING)
                    .subscribe(new ApiObserver<CommentEntity>() {
                        @Override
                        protected void onData(CommentEntity commentEntity) {
                            super.onData(commentEntity);
                            loadDetail(RefreshMode.NORMAL);
                        }
                    });
        } else {
            loadDetail(RefreshMode.NORMAL);
        }
    }

    /**
     * A vertical, non-reversed LinearLayoutManager whose vertical scrolling can be turned off
     * while the list is settling.
     */
    public class ControlScrollLayoutManager extends LinearLayoutManager {
        private boolean scrollEnabled = true;

        private RecyclerView recyclerView;

        public ControlScrollLayoutManager(Context context, int orientation, boolean reverseLayout, RecyclerView recyclerView) {
            super(context, orientation, reverseLayout);
            this.recyclerView = recyclerView;
        }

        public ControlScrollLayoutManager(Context context, RecyclerView recyclerView) {
            this(context, VERTICAL, false, recyclerView);
        }

        @Override
        public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Blocks only when disabled and the RecyclerView is SETTLING, as during a fling or
            // smooth scroll; returning 0 reports no movement, and dragging still scrolls.
            if (!scrollEnabled && this.recyclerView != null && this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING)
                return 0;
            else
                return super.scrollVerticallyBy(dx, recycler, state);
        }

        public void setScrollEnabled(boolean flag) {
            scrollEnabled = flag;
        }
    }
}
