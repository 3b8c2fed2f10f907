/*
 * Collects a text submission with optional images and contact details and sends it to the server.
 * The submit click first checks that content, name and phone are non-blank, then shows the loading
 * dialog. If images were picked, they are compressed and uploaded, and the returned ids go into
 * the request; otherwise the request is sent without images. The dialog is dismissed when
 * compression or upload fails, when the request observer reports a message, and on success, after
 * which the screen closes. A live counter shows content length against 400, and picked images
 * arrive through onActivityResult.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import com.cn.lanbetec.utils.BitmapUtils;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.BurstParams;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ImageUploader;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

public class ActivityContribute extends BaseActivity {
    @BindView(R.id.gridLayout)
    UploadImageLayout gridLayout;

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.btn_submit)
    Button btnCommit;
    /**
     * Holds the compression subscription so onDestroy can cancel it if it is still running.
     */
    private Disposable disposable;
    /**
     * Created in loadData; getDeviceInfo and every callback call it without a null check.
     */
    private LoadingDialog loadingDialog;

    /**
     * Builds the request from the upload results and the form. With a null list, imageResIds is
     * left unset rather than set to an empty list. Name and mobile are trimmed, while content,
     * company and position are sent exactly as typed.
     */
    private void submitContribution(List<UploadImgResponse> list) {
        List<String> uploadResIds = new ArrayList<>();
        final BurstParams params = new BurstParams();
        if (list != null) {
            for (UploadImgResponse imgResponse : list) {
                uploadResIds.add(imgResponse.id);
            }
            params.imageResIds = uploadResIds;
        }
        params.content = et.getText().toString();
        params.name = etName.getText().toString().trim();
        params.mobile = etPhone.getText().toString().trim();
        params.company = etCompany.getText().toString();
        params.position = etJob.getText().toString();

        // The overridden showToast closes the dialog when the observer reports a message. onData
        // closes it, shows a success toast and finishes the activity.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class).contribute(params),
                LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<String>() {
            @Override
            protected void showToast(String message) {
                super.showToast(message);
                loadingDialog.dismiss();
            }

            @Override
            protected void onData(String message) {
                super.onData(message);
                loadingDialog.dismiss();
                ActivityContribute.this.showToast("submit success");
                finish();
            }
        });
    }

    /**
     * Runs after validation and shows the dialog, which stays open through compression, upload and
     * submission until one of them ends it.
     */
    private void getDeviceInfo() {
        loadingDialog.show();
        if (ListUtils.isNotEmpty(gridLayout.getUploadImgs())) {
            // The compressed images feed uploadBytes, and a successful upload hands its response
            // list to submitContribution. Each failure shows a toast and closes the dialog.
            disposable = BitmapUtils.compressImages(gridLayout.getUploadImgs(), this).subscribe(images ->
                    ImageUploader.uploadBytes(images, ImageUploader.UploadType.BURST, new ImageUploader.UploadCallback() {
                        @Override
                        public void onFailure(String message) {
                            swipeHelper.showShortToast(message);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(List<UploadImgResponse> list) {
                            submitContribution(list);
                        }
                    }), throwable -> {
                        swipeHelper.showShortToast("image compress failed");
                        loadingDialog.dismiss();
                    });
        } else {
            // With no images, submitContribution receives null and sends no image ids.
            submitContribution(null);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_contribute;
    }

    @Override
    public int getTitleRes() {
        return R.string.burst;
    }

    @Override
    public void loadData() {

        // The dialog exists only after loadData, before any submit click can use it.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvLike.setText("Refer to ");
        // The span covers offsets 0 to length, so only the bracketed phrase is colored; the text
        // appended afterwards stays plain.
        SpannableString ss = new SpannableString("[what we prefer]");
        ss.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(getActivity(), R.color.blackColor)), 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLike.append(ss);
        tvLike.append(" before you submit.");
        // Shows the raw character count, spaces included; for example, "ab c" shows 4/400. Nothing
        // in this class limits input to 400.
        tvWordNum.setText(String.format("%d/400",et.getText().toString().length()));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the text back from et rather than s; both hold the same current text.
                tvWordNum.setText(String.format("%d/400",et.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean needLogin() {return false;}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request code 10 is the only one handled; its data is passed to gridLayout.
            case 10:
                gridLayout.setIntentData(data);
        }
    }

    @OnClick(R.id.tv_like)
    public void onClickLike(View view) {
        // Returns early when UtilDateTime.isClickFast() says so, in addition to the binding's
        // debouncing listener.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ActivityNavigator.startActivity(getActivity(), ActivityContributeLike.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the compression stream if it is still active, so its callbacks do not run after
        // destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Guards against onDestroy running before loadData created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        // Fields are checked in the order content, name, phone, and only the first blank one is
        // reported. Company and job may be empty.
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            swipeHelper.showShortToast("please input content");
        } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            swipeHelper.showShortToast("please input you name");
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            swipeHelper.showShortToast("please input you phone");
        } else {
            getDeviceInfo();
        }
    }
}
