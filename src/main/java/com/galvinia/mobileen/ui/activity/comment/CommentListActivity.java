/*
 * Shows a paged, pull-to-refresh list of comments for one item and lets the user post, reply to,
 * like and delete them. The integer type read from the extras (default 1) picks the API service
 * behind every request: 1 and 2 use the comment service, 3 the exhibition service and 4 the bid
 * service. loadData builds the DataLoader that fetches pages by method name. The action callbacks
 * send single requests through swipeHelper and patch the adapter at the given position when data
 * arrives. Posting goes through one shared input dialog, and the reply fields set before it opens
 * decide whether submitComment sends a comment or a reply.
 */
package com.galvinia.mobileen.ui.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.request.CommentListParams;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.http.service.comment.CommentApiService;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.DataLoader;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.entity.exhibition.ExhibitionListParams;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.comment.CommentAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import io.reactivex.Observable;

public class CommentListActivity extends BaseActivity implements CommentActionListener {
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_comment)
    LinearLayoutCompat llComment;

    /**
     * Source kind read in loadData; each switch in this class maps it to a service, with 1 and 2
     * sharing the comment service.
     */
    private int type;

    /**
     * Text typed while logged out, kept so onLoggedIn can send it once login completes.
     */
    private String pendingComment;
    /**
     * Created on first use by getDeviceInfo and reused afterwards, so its send listener is
     * registered only once.
     */
    private CommentInputDialog commentDialog;

    private CommentAdapter commentAdapter;
    /**
     * Pager built in loadData; it calls the service method named there and fills commentAdapter
     * page by page.
     */
    private DataLoader recyclerHelper;
    /**
     * Id of the item whose comments are listed; sent with new comments, passed to the detail
     * screen and written in onSaveInstanceState.
     */
    private String newsId;
    /**
     * Set by onReply and cleared by the tv_comment tap. submitComment reads it when building the
     * request and again in its success callback, so the value at response time decides where the
     * result is placed.
     */
    private boolean isReply;
    /**
     * Adapter index of the comment being replied to; its replyCount and replys are updated when
     * the reply is posted.
     */
    private int replyPosition;
    /**
     * Target id sent with a reply, used instead of newsId.
     */
    private String replyToId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void openDetail(CommentEntity commentEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsId", newsId);
        bundle.putSerializable("type", type);
        bundle.putSerializable("comment", commentEntity);
        ActivityNavigator.startActivityWithExtras(this, CommentDetailsActivity.class, bundle);
    }

    @Override
    public void onReply(String commentId, int position) {
        replyPosition = position;
        isReply = true;
        replyToId = commentId;
        getDeviceInfo();
    }

    @Override
    public void onPraise(String commentId, boolean praise, int position) {
        Observable<Response<PraisedInfo>> apiObservable = null;
        switch (type){
            case 1:
                if(praise){
                    apiObservable = ApiClient.getInstance().createService(CommentApiService.class).liked(commentId);
                } else {
                    apiObservable = ApiClient.getInstance().createService(CommentApiService.class).cancelLiked(commentId);
                }
                break;
            case 2:
                if(praise){
                    apiObservable = ApiClient.getInstance().createService(CommentApiService.class).liked(commentId);
                } else {
                    apiObservable = ApiClient.getInstance().createService(CommentApiService.class).cancelLiked(commentId);
                }
                break;
            case 3:
                if(praise){
                    apiObservable = ApiClient.getInstance().createService(ExhibitionApiService.class).liked(commentId);
                }else{
                    apiObservable = ApiClient.getInstance().createService(ExhibitionApiService.class).cancelLiked(commentId);
                }
                break;
            case 4:
                if(praise){
                    apiObservable = ApiClient.getInstance().createService(BidApiService.class).liked(commentId);
                }else{
                    apiObservable = ApiClient.getInstance().createService(BidApiService.class).cancelLiked(commentId);
                }
                break;
        }
        // The adapter is touched only in onData, so a failed request leaves the row unchanged.
        swipeHelper.bindRequest(apiObservable, LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<PraisedInfo>() {
                    @Override
                    protected void onData(PraisedInfo praisedInfo) {
                        super.onData(praisedInfo);
                        // position was captured when the action fired; the item is looked up again
                        // when the response arrives.
                        CommentEntity commentEntity = commentAdapter.getItems().get(position);
                        commentEntity.isPraise = praisedInfo.isPraised;
                        commentEntity.praisedNumber = praisedInfo.praisedNumber;
                        commentAdapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public int getTitleRes() {
        return R.string.comment_list;
    }

    @Override
    public void onDelete(String commentId, int position) {
        Observable<Response<String>> delete = null;
        switch (type) {
            case 1:
            case 2:
                delete = ApiClient.getInstance().createService(CommentApiService.class).deleteComment(commentId);
                break;
            case 3:
                delete = ApiClient.getInstance().createService(ExhibitionApiService.class).deleteComment(commentId);
                break;
            case 4:
                delete = ApiClient.getInstance().createService(BidApiService.class).deleteComment(commentId);
                break;
            default:
                break;
        }
        swipeHelper.bindRequest(delete, LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        super.onData(s);
                        commentAdapter.removeItem(position);
                    }
                });
    }

    @Override
    public void loadData() {
        commentAdapter = new CommentAdapter(new ArrayList(), this, true, true);
        // Falls back to 1, the comment service, when the extra is absent.
        type = extras.getInt("type", 1);
        newsId = extras.getString("newsId");
        DataLoader.Builder builder = new DataLoader.Builder<CommentEntity>();
        switch (type) {
            case 1:
                builder.setTarget(ApiClient.getInstance().createService(CommentApiService.class))
                        .setPageParams(new CommentListParams(newsId))
                        .setMethodName("commentList");
                break;
            case 2:
                builder.setTarget(ApiClient.getInstance().createService(CommentApiService.class))
                        .setPageParams(new CommentListParams(newsId))
                        .setMethodName("commentList");
                break;
            case 3:
                // The exhibition service is paged with ExhibitionListParams; every other case uses
                // CommentListParams.
                builder.setTarget(ApiClient.getInstance().createService(ExhibitionApiService.class))
                        .setPageParams(new ExhibitionListParams(newsId))
                        .setMethodName("commentList");
                break;
            case 4:
                builder.setTarget(ApiClient.getInstance().createService(BidApiService.class))
                        .setPageParams(new CommentListParams(newsId))
                        .setMethodName("commentList");
                break;
        }

        // The builder already holds the target, params and method name from the switch above; this
        // adds the adapter, paging and the refresh view.
        recyclerHelper = builder
                .setAdapter(commentAdapter)
                .setPaged(true)
                .setRefreshView(pullRefreshView)
                .build();
        recyclerHelper.getEmptyView().setEmptyIc(R.mipmap.ic_comment_empty);
        recyclerHelper.getEmptyView().setEmptyText(getResources().getString(R.string.no_more_comment));
        recyclerHelper.setNeedNoMoreTip(true);
        recyclerHelper.reload();

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.colorGrey)
                        .size(1)
                        .build());
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            if(data == null) return;
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                commentAdapter.removeItem(data.getIntExtra("position", -1));
            }
        }
    }

    /**
     * Sends comment as a reply to replyToId or as a new comment on newsId, using the service for
     * type. A logged-out user is sent to login first, and the text is kept in pendingComment.
     */
    private void submitComment(String comment) {
        if(!swipeHelper.isLoggedIn()){
            this.pendingComment = comment;
            swipeHelper.startLogin();
            return;
        }
        Observable<Response<CommentEntity>> apiObservable = null;
        switch (type) {
            case 1:
                CommentApiService commentApiService = ApiClient.getInstance().createService(CommentApiService.class);
                if (isReply) {
                    apiObservable = commentApiService.sendReply(replyToId, comment);
                } else {
                    apiObservable = commentApiService.sendComment(newsId, comment);
                }
                break;
            case 2:
                commentApiService = ApiClient.getInstance().createService(CommentApiService.class);
                if (isReply) {
                    apiObservable = commentApiService.sendReply(replyToId, comment);
                } else {
                    apiObservable = commentApiService.sendComment(newsId, comment);
                }
                break;
            case 3:
                ExhibitionApiService exhibitionApiService = ApiClient.getInstance().createService(ExhibitionApiService.class);
                if (isReply) {
                    apiObservable = exhibitionApiService.sendReply(replyToId, comment);
                } else {
                    apiObservable = exhibitionApiService.sendComment(newsId, comment);
                }
                break;
            case 4:
                BidApiService bidApiService = ApiClient.getInstance().createService(BidApiService.class);
                if (isReply) {
                    apiObservable = bidApiService.sendReply(replyToId, comment);
                } else {
                    apiObservable = bidApiService.sendComment(newsId, comment);
                }
                break;
        }

        swipeHelper.bindRequest(apiObservable, LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<CommentEntity>() {
            @Override
            protected void onData(CommentEntity commentEntity) {
                super.onData(commentEntity);
                if (isReply) {
                    CommentEntity item = commentAdapter.getItems().get(replyPosition);
                    // Stays -1 if replyCount is not a number, such as an existing "99+" or null,
                    // and the count is then left as is. For example, "5" becomes "6", and "99"
                    // becomes 100, which is shown as "99+".
                    int replyCount = -1;
                    try {
                        replyCount = Integer.parseInt(item.replyCount);
                        replyCount += 1;
                    } catch (Exception ex) {
                    }
                    if (replyCount > 0)
                        item.replyCount = replyCount > 99 ? "99+" : String.valueOf(replyCount);

                    // replys can be null on a comment with no replies yet; a list is created so
                    // the new reply can be put first.
                    if (item.replys == null) {
                        item.replys = new ArrayList<>();
                    }
                    item.replys.add(0, commentEntity);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    // New top-level comments go to index 0, and the list scrolls to the top so the
                    // posted comment is visible.
                    commentAdapter.addItem(commentEntity, 0);
                    ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void onLoggedIn() {
        if(pendingComment != null){
            submitComment(pendingComment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("newsId", newsId);
    }

    /**
     * Builds the input dialog once, with its send action wired to submitComment, then shows it.
     * Whether it posts a comment or a reply depends on the isReply value set by the caller.
     */
    private void getDeviceInfo() {
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(this);
            commentDialog.setOnSendListener(comment -> submitComment(comment));
        }
        commentDialog.show();
    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        isReply = false;
        getDeviceInfo();
    }
}
