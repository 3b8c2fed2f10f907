/*
 * Shows one comment as a list header and pages its replies below it, with reply, like and delete
 * actions. Each action picks an API service through commentType, which initViews reads from the
 * "type" extra and which loadData also uses. Position 0 stands for the header comment, and
 * position n ≥ 1 stands for adapter item n − 1. A reply sent while logged out is kept in pendingId
 * and pendingContent, and onLoggedIn sends it after login.
 */
package com.galvinia.mobileen.ui.activity.comment;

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
import com.galvinia.mobileen.comm.http.request.ReplyListParams;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.http.service.comment.CommentApiService;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobileen.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.DataLoader;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.comment.CommentAdapter;
import com.galvinia.mobileen.ui.adapter.comment.CommentVM;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * 评论详情
 */
public class CommentDetailsActivity extends BaseActivity implements CommentActionListener {
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_comment)
    LinearLayoutCompat llComment;

    /**
     * The header comment, read from the "comment" extra and written back under that key in
     * onSaveInstanceState.
     */
    private CommentEntity    comment;
    private CommentAdapter   commentAdapter;
    /**
     * The comment id the open reply dialog sends to; onReply sets it to a list item's id, and the
     * bottom bar sets it to the header comment's id.
     */
    private String           targetId;
    private CommentInputDialog replyDialog;
    private CommentVM     headerVM;
    /**
     * Values 1–5 select the service; 1 and 2 both go to CommentApiService, and in loadData any
     * other value does too.
     */
    private int              commentType = 1;

    private void sendReply(String targetId, String content) {
        if (!swipeHelper.isLoggedIn()) {
            // The reply is kept and login is started; the request goes out later from onLoggedIn.
            this.pendingContent = content;
            this.pendingId = targetId;
            swipeHelper.startLogin();
            return;
        }

        Observable<Response<CommentEntity>> target = null;
        switch (commentType) {
            case 1:
                target = ApiClient.getInstance().createService(CommentApiService.class).sendReply(targetId, content);
                break;
            case 2:
                target = ApiClient.getInstance().createService(CommentApiService.class).sendReply(targetId, content);
                break;
            case 3:
                target = ApiClient.getInstance().createService(ExhibitionApiService.class).sendReply(targetId, content);
                break;
            case 4:
                target = ApiClient.getInstance().createService(BidApiService.class).sendReply(targetId, content);
                break;
            case 5:
                target = ApiClient.getInstance().createService(QuestionnaireApiService.class).sendReply(targetId, content);
                break;
        }
        // NORMAL loading type; on success the new reply is placed first in the list.
        swipeHelper
                .bindRequest(target, LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<CommentEntity>() {

                    @Override
                    protected void onData(CommentEntity data) {
                        addComment(data);
                    }

                    protected void addComment(CommentEntity data) {
                        super.onData(data);
                        // The reply goes in at index 0 and the list scrolls to position 0, so the
                        // newest reply appears at the top.
                        commentAdapter.getItems().add(0, data);
                        commentAdapter.notifyDataSetChanged();
                        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().scrollToPosition(0);
                    }
                });
    }

    // 未登录时暂存的回复，登录后再发送
    private String pendingContent;
    private String pendingId;

    /**
     * 清除暂存的回复
     */
    private void getDeviceInfo() {
        // Called right after the stored reply is sent, so a later login does not send it a second
        // time.
        this.pendingContent = null;
        this.pendingId = null;
    }

    /**
     * 显示回复弹窗
     */
    private void showReplyDialog() {
        if (replyDialog == null) {
            replyDialog = new CommentInputDialog(this);
            // The lambda reads the targetId field when the send happens, so one dialog serves
            // every target: it replies to whichever id was set last.
            replyDialog.setOnSendListener(content -> this.sendReply(targetId, content));
        }
        replyDialog.show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_comment_details;
    }


    @Override
    public void openDetail(CommentEntity comment) {

    }

    @Override
    public void onReply(String targetId, int position) {
        this.targetId = targetId;
        showReplyDialog();
    }

    @Override
    public void onPraise(String targetId, boolean praised, int position) {
        // praised true calls liked and false calls cancelLiked on the service that matches
        // commentType.
        Observable<Response<PraisedInfo>> target = null;
        switch (commentType) {
            case 1:
                if (praised) {
                    target = ApiClient.getInstance().createService(CommentApiService.class).liked(targetId);
                } else {
                    target = ApiClient.getInstance().createService(CommentApiService.class).cancelLiked(targetId);
                }
                break;
            case 2:
                if (praised) {
                    target = ApiClient.getInstance().createService(CommentApiService.class).liked(targetId);
                } else {
                    target = ApiClient.getInstance().createService(CommentApiService.class).cancelLiked(targetId);
                }
                break;

            case 3:
                target = praised ? ApiClient.getInstance().createService(ExhibitionApiService.class).liked(targetId) :
                        ApiClient.getInstance().createService(ExhibitionApiService.class).cancelLiked(targetId);
                break;
            case 4:
                target = praised ? ApiClient.getInstance().createService(BidApiService.class).liked(targetId) :
                        ApiClient.getInstance().createService(BidApiService.class).cancelLiked(targetId);
                break;
            case 5:
                target = praised ? ApiClient.getInstance().createService(QuestionnaireApiService.class).liked(targetId) :
                        ApiClient.getInstance().createService(QuestionnaireApiService.class).cancelLiked(targetId);
                break;
        }
        swipeHelper
                .bindRequest(target, LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<PraisedInfo>() {

                    @Override
                    protected void onData(PraisedInfo data) {
                        updatePraise(data);
                    }

                    protected void updatePraise(PraisedInfo data) {
                        super.onData(data);
                        CommentEntity commentEntity;
                        // Position 0 updates the header comment; for example, position 3 updates
                        // commentAdapter item 2.
                        if (position == 0) {
                            commentEntity = comment;
                        } else {
                            commentEntity = commentAdapter.getItems().get(position - 1);
                        }
                        // The like state and count from the server replace the local values rather
                        // than being toggled locally.
                        commentEntity.isPraise = data.isPraised;
                        commentEntity.praisedNumber = data.praisedNumber;
                        // The header is redrawn through setData, and a list row through
                        // notifyItemChanged with the position as given.
                        if (position == 0) {
                            headerVM.setData(commentEntity);
                        } else {
                            commentAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    @Override
    public int getTitleRes() {
        return R.string.all_comment;
    }

    @Override
    public void onDelete(String targetId, int position) {
        Observable<Response<String>> target = null;
        switch (commentType) {
            case 1:
                target = ApiClient.getInstance().createService(CommentApiService.class).deleteComment(targetId);
                break;
            case 2:
                target = ApiClient.getInstance().createService(CommentApiService.class).deleteComment(targetId);
                break;
            case 3:
                target = ApiClient.getInstance().createService(ExhibitionApiService.class).deleteComment(targetId);
                break;
            case 4:
                target = ApiClient.getInstance().createService(BidApiService.class).deleteComment(targetId);
                break;
            case 5:
                target = ApiClient.getInstance().createService(QuestionnaireApiService.class).deleteComment(targetId);
                break;
        }
        // Delete uses the LOADING type rather than the NORMAL type used by reply and like.
        swipeHelper.bindRequest(target, LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        super.onData(s);
                        // Deleting the header comment closes the screen with isDelete true and the
                        // "position" extra this screen was opened with, so the caller can identify
                        // the deleted entry.
                        if (position == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("isDelete", true);
                            intent.putExtra("position", extras.getInt("position"));
                            setResult(RESULT_OK, intent);
                            finish();
                            return;
                        }
                        // Any other position removes adapter item position − 1.
                        commentAdapter.removeItem(position - 1);
                    }
                });
    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        this.targetId = comment.id;
        showReplyDialog();
    }

    @Override
    public void loadData() {
        // The header comment comes from the "comment" extra, and its id keys the reply list
        // request below.
        comment = (CommentEntity) this.extras.getSerializable("comment");
        commentAdapter = new CommentAdapter(new ArrayList<>(), this, true, false);
        headerVM = new CommentVM(this, comment, false, false);
        headerVM.setShowReplies(false);
        ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(headerVM.getRootView());
        commentAdapter.setCheckable(false);
        commentAdapter.setHighlighted(true);
        DataLoader.Builder builder = new DataLoader.Builder<>();
        DataLoader.Builder target;
        ReplyListParams params;
        // Every branch uses the same "replyList" method name and the same params built from
        // comment.id; only the service class changes, and default covers type 1.
        switch (commentType) {
            case 2:
                target = builder.setTarget(ApiClient.getInstance().createService(CommentApiService.class));
                params = new ReplyListParams(comment.id);
                break;
            case 3:
                target = builder.setTarget(ApiClient.getInstance().createService(ExhibitionApiService.class));
                params = new ReplyListParams(comment.id);
                break;
            case 4:
                target = builder.setTarget(ApiClient.getInstance().createService(BidApiService.class));
                params = new ReplyListParams(comment.id);
                break;
            case 5:
                target = builder.setTarget(ApiClient.getInstance().createService(QuestionnaireApiService.class));
                params = new ReplyListParams(comment.id);
                break;
            default:
                target = builder.setTarget(ApiClient.getInstance().createService(CommentApiService.class));
                params = new ReplyListParams(comment.id);
                break;
        }
        target.setPageParams(params)
                .setMethodName("replyList");
        DataLoader dataLoader = builder
                .setAdapter(commentAdapter)
                .setPaged(true)
                .setRefreshView(pullRefreshView)
                .build();
        // The loader is set to show a no-more tip once paging ends, and reload starts the first
        // page.
        dataLoader.setNeedNoMoreTip(true);
        dataLoader.reload();

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.colorGrey).size(1).build());
    }

    @Override
    public void initViews() {
        super.initViews();
        // The type defaults to 1, CommentApiService, when the extra is absent.
        commentType = extras.getInt("type", 1);
    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void onLoggedIn() {
        // A stored reply is sent only if both its id and content are present.
        if (pendingId != null && pendingContent != null) {
            sendReply(pendingId, pendingContent);
            getDeviceInfo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "comment" key that loadData reads from extras.
        outState.putSerializable("comment", comment);
    }
}
