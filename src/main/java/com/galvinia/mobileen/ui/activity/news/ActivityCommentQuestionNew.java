/*
 * Screen that posts a comment, with optional images, for the item whose id arrives as the "newsId"
 * intent extra. Tapping the right toolbar button, or a completed login, runs submit, which rejects
 * blank text, shows the loading dialog, then either compresses and uploads the picked images or
 * goes straight to submitComment with null. submitComment gathers the uploaded image ids, sends
 * them with the trimmed text through the questionnaire service, and on success closes the screen
 * and sends a local broadcast. The compression subscription is kept in a field so onDestroy can
 * dispose it along with dismissing the dialog.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.cn.lanbetec.utils.BitmapUtils;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.QuestionnaireCommentParams;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobileen.comm.utils.ImageUploader;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 发表问卷评论
 */
public class ActivityCommentQuestionNew extends BaseActivity {
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.gridLayout)
    UploadImageLayout gridLayout;
    private LoadingDialog loadingDialog;
    /**
     * Holds only the image compression subscription from submit; it stays null when a comment is
     * sent without images.
     */
    private Disposable disposable;
    private DalvoRoBroadcastManager broadcastManager;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_comment_question_new;
    }

    @Override
    public int getToolbarLayoutId() {
        return R.layout.header_layout_comment_question_new;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        // The right toolbar button is the send action; it shares submit with onLoggedIn.
        findViewById(R.id.tv_right).setOnClickListener(view -> {
            submit();
        });
        loadingDialog = new LoadingDialog(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
    }

    @Override
    public void onLoginCancelled() {

    }

    /**
     * After a login completes, submit runs again with whatever text and images the views still
     * hold.
     */
    @Override
    public void onLoggedIn() {
        submit();
    }

    //提交评论
    private void submitComment(List<UploadImgResponse> images) {
        // A null list gives an empty id list, so the request always carries a non-null list; two
        // uploads with ids a and b give [a, b] in upload order.
        List<String> imgIds = new ArrayList<>();
        if (images != null) {
            for (UploadImgResponse u : images)
                imgIds.add(u.id);
        }
        // Trimmed the same way as the check in submit, so surrounding whitespace is never sent.
        String content = et.getText().toString().trim();
        QuestionnaireApiService service = ApiClient.getInstance().createService(QuestionnaireApiService.class);
        // If the intent lacks "newsId", getStringExtra returns null and that null goes into the
        // params.
        swipeHelper.bindRequest(service.sendComment(new QuestionnaireCommentParams(getIntent().getStringExtra("newsId"), content, imgIds)), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void onData(CommentEntity data) {
                        super.onData(data);
                        // The dialog is dismissed before finish, and the broadcast is sent
                        // afterwards so other screens listening for it can react.
                        loadingDialog.dismiss();
                        finish();
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityCommentQuestionNew.SUCCESS");
                    }

                    @Override
                    protected void showToast(String s) {
                        // Dismissing here lets the user edit and press send again after a failed
                        // request.
                        super.showToast(s);
                        loadingDialog.dismiss();
                    }
                });
    }

    private void submit() {
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            ToastUtils.showToast(this, "please input content");
            return;
        }
        // The dialog is shown only after the content check passes. From here on, every path must
        // dismiss it, either on compression or upload failure or through the request observer.
        loadingDialog.show();
        // Compression runs only when the layout holds at least one image; otherwise the comment is
        // sent without ids.
        if (ListUtils.isNotEmpty(gridLayout.getUploadImgs())) {
            // Each emitted result is handed to the uploader; a compression error reaches the
            // second lambda, which only dismisses the dialog and shows no message.
            disposable = BitmapUtils
                    .compressImages(gridLayout.getUploadImgs(), this)
                    .subscribe(bytes -> ImageUploader.uploadBytes(bytes, ImageUploader.UploadType.QUESTIONNAIRE, new ImageUploader.UploadCallback() {
                        @Override
                        public void onFailure(String msg) {
                            // On upload failure the comment is not sent, and the text and images
                            // stay in place.
                            swipeHelper.showShortToast(msg);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(List<UploadImgResponse> images) {
                            submitComment(images);
                        }
                    }), throwable -> loadingDialog.dismiss());
        } else {
            submitComment(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Stays null when submit never started a compression.
        if (disposable != null) {
            disposable.dispose();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and request code 10 are forwarded to the image grid;
        // anything else is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    gridLayout.setIntentData(data);
                    break;
            }
        }
    }
}
