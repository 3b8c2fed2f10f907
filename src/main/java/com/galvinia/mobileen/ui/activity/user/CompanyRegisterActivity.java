/*
 * Registers a new company account guarded by an image verification code, then opens the company
 * completion screen. AccountBaseActivity is told through getImageCodeType to use
 * ImageCodeType.REFRESH and calls back into onImageCodeResponse. loadData, a tap on the image and
 * a failed registration each call requestImageCodeOnly(false) for a new code. Every response
 * replaces codeKey and the shown bitmap, so the code the user types is paired with the key of the
 * image on screen. The register button runs isFormValid, then submitRegister. On success,
 * submitRegister stores the login, refreshes ApiClient, sets registered and opens
 * CompanyRegisterCompleteActivity, and onResume later finishes this screen with RESULT_OK.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.lanbetec.utils.BitmapUtils;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.CompanyRegisterParams;
import com.galvinia.mobileen.comm.http.request.ImageCodeType;
import com.galvinia.mobileen.comm.http.response.ImageCodeResponse;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.ReflectMapper;
import com.galvinia.mobileen.comm.widget.textView.ClickableTextSpan;
import com.galvinia.mobileen.entity.mine.LoginEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;

public class CompanyRegisterActivity extends AccountBaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_img_verity)
    EditText etImgVerity;
    @BindView(R.id.iv_verity)
    ImageView ivVerity;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_register_remark)
    TextView tvRegisterRemark;
    /**
     * Key from the latest image code response, sent with the typed code. It is null until the
     * first response arrives.
     */
    private String codeKey;
    /**
     * Bitmap currently shown in ivVerity. This activity recycles it when a new one replaces it or
     * when the activity is destroyed.
     */
    private Bitmap verityBitmap;
    /**
     * Set only after a successful registration and read by onResume, so this screen closes when
     * the user comes back from the completion screen.
     */
    private boolean registered;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_company_register;
    }

    @Override
    protected void onImageCodeResponse(ImageCodeResponse response) {
        codeKey = response.codeKey;
        // Recycles the previous image before decoding the new one so its pixel memory is freed.
        // The isRecycled check keeps a bitmap from being recycled twice.
        if (verityBitmap != null && !verityBitmap.isRecycled()) verityBitmap.recycle();
        verityBitmap = BitmapUtils.decodeBitmap(response.codeImg);
        ivVerity.setImageBitmap(verityBitmap);
    }


    @Override
    public int getTitleRes() {
        return R.string.company_register;
    }

    @Override
    public void loadData() {
        super.loadData();
        requestImageCodeOnly(false);

    }


    @Override
    public void initViews() {
        super.initViews();
        String text = getResources().getString(R.string.register_remark);
        SpannableString ss = new SpannableString(text);
        // Only the characters from index 14 to the end of register_remark become a link, so that
        // string must have at least 14 characters. Tapping the link opens H5Activity and passes
        // the REGISTER_PROTOCOL storage path in a Bundle.
        ss.setSpan(new ClickableTextSpan(() -> {
            Bundle b = new Bundle();
            b.putString("", AppStorage.getInstance(this).getPath(AppStorage.StoragePath.REGISTER_PROTOCOL) + "");
            ActivityNavigator.startActivityWithExtras(this, H5Activity.class, b);
        }, ContextCompat.getColor(this, R.color.darkBlackColor)), 14, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView pass taps on to the ClickableTextSpan. Without it
        // the span would not react.
        tvRegisterRemark.setMovementMethod(new LinkMovementMethod());
        tvRegisterRemark.setText(ss);
    }

    @Override
    protected int getImageCodeType() {
        return ImageCodeType.REFRESH.getType();
    }

    /**
     * Values are sent exactly as typed, with no trimming. codeKey is still null if no image code
     * response has arrived yet.
     */
    private void submitRegister() {
        CompanyRegisterParams params = new CompanyRegisterParams();
        params.account = etAccount.getText().toString();
        params.code = etImgVerity.getText().toString();
        params.companyName = etName.getText().toString();
        params.password = etPwd.getText().toString();
        params.tel = etPhone.getText().toString();
        params.codeKey = codeKey;

        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class).registerByCompany(ReflectMapper.toMap(params)), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity data) {
                        super.onData(data);
                        data.saveToLocal();
                        ApiClient.getInstance().refresh();
                        com.fm.openinstall.a_2.b();
                        registered = true;
                        // This screen stays open underneath the completion screen. Because
                        // registered is now true, onResume closes it when it returns to the front.
                        ActivityNavigator.startActivity(CompanyRegisterActivity.this, CompanyRegisterCompleteActivity.class);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failed attempt a new image code is fetched, so the next try uses
                        // a new key and image.
                        requestImageCodeOnly(false);
                    }
                });
    }

    /**
     * Checks the fields in the order shown and stops at the first empty one with a toast. The
     * agreement checkbox must also be checked before any request is sent.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeHelper.showShortToast("");
            return false;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            swipeHelper.showShortToast("");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            swipeHelper.showShortToast("");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            swipeHelper.showShortToast("");
            return false;
        }
        if (TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeHelper.showShortToast("");
            return false;
        }
        if (!cb.isChecked()) {
            swipeHelper.showShortToast("please checked the service");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verityBitmap != null && !verityBitmap.isRecycled()) verityBitmap.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after a successful registration, so an ordinary pause and resume leaves the
        // screen open.
        if (registered) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.iv_verity, R.id.tv_register_remark, R.id.btn_register, R.id.btn_to_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verity:
                requestImageCodeOnly(false);
                break;
            case R.id.tv_register_remark:
                break;
            case R.id.btn_register:
                if (isFormValid()) submitRegister();
                break;
            case R.id.btn_to_login:
                // Closes without setting a result, so CompanyLoginActivity's onActivityResult sees
                // a non-OK code and stays open.
                finish();
                break;
        }
    }
}
