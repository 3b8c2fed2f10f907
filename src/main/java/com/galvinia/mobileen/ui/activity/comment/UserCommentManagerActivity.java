/*
 * Lists the logged-in user's own comments, paged from the comment service's userCommentList
 * method, and lets the user open, reply to, like or delete them. Every request goes through
 * CommentApiService and swipeHelper. Like and delete results patch the adapter row at the position
 * passed in, and a deletion reported back with request code 14 removes that row as well. Replies
 * are typed into one shared input dialog and sent to the id stored by onReply, and needLogin marks
 * the screen as requiring login.
 */
package com.galvinia.mobileen.ui.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.comment.CommentApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.DataLoader;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.comment.CommentAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import io.reactivex.Observable;

public class UserCommentManagerActivity extends BaseActivity implements CommentActionListener{
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;

    private CommentAdapter commentAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_comment;
    }

    @Override
    public void openDetail(CommentEntity commentEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", commentEntity);
        ActivityNavigator.startActivityWithExtras(this, CommentDetailsActivity.class, bundle);
    }

    @Override
    public void onReply(String commentId, int position) {
        replyToId = commentId;
        getDeviceInfo();
    }

    @Override
    public void onPraise(String commentId, boolean praise, int position) {
        Observable<Response<PraisedInfo>> apiObservable = null;
        if(praise) {
            apiObservable = ApiClient.getInstance().createService(CommentApiService.class).liked(commentId);
        } else {
            apiObservable = ApiClient.getInstance().createService(CommentApiService.class).cancelLiked(commentId);
        }
        swipeHelper.bindRequest(apiObservable, LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<PraisedInfo>() {
                    @Override
                    protected void onData(PraisedInfo praisedInfo) {
                        super.onData(praisedInfo);
                        CommentEntity commentEntity = commentAdapter.getItems().get(position);
                        commentEntity.isPraise = praisedInfo.isPraised;
                        commentEntity.praisedNumber = praisedInfo.praisedNumber;
                        commentAdapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public int getTitleRes() {
        return R.string.user_comment;
    }

    @Override
    public void onDelete(String commentId, int position) {
        Observable<Response<String>> delete = ApiClient.getInstance().createService(CommentApiService.class).deleteComment(commentId);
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
        DataLoader recyclerHelper = new DataLoader.Builder<CommentEntity>()
                .setTarget(ApiClient.getInstance().createService(CommentApiService.class))
                .setAdapter(commentAdapter)
                .setPaged(true)
                .setRefreshView(pullRefreshView)
                .setMethodName("userCommentList")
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
    public boolean needLogin() {
        return true;
    }

    /**
     * Created once in getDeviceInfo and reused for every reply.
     */
    private CommentInputDialog commentDialog;
    /**
     * Set by onReply before the dialog opens and read when the dialog sends.
     */
    private String replyToId;
    /**
     * Posts comment as a reply to replyToId; the success callback only runs the base handler, so
     * the list is not changed.
     */
    private void sendReply(String comment){
        Observable<Response<CommentEntity>> apiObservable = ApiClient.getInstance().createService(CommentApiService.class).sendReply(replyToId, comment);
        swipeHelper.bindRequest(apiObservable, LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<CommentEntity>() {
            @Override
            protected void onData(CommentEntity commentEntity) {
                super.onData(commentEntity);
            }
        });
    }

    /**
     * Builds the dialog on first use with sendReply as its send action, then shows it.
     */
    private void getDeviceInfo() {
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(this);
            commentDialog.setOnSendListener(comment -> sendReply(comment));
        }
        commentDialog.show();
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
}
