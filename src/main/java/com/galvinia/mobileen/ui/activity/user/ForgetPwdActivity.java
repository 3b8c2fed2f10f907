/*
 * Runs the forgot-password screen, where a tab chooses between a mobile route (phone, graphic code
 * and SMS code) and an email route. On the mobile route, the first tap on the SMS button asks the
 * base class for a graphic code. onImageCodeResponse then reveals the graphic-code row and keeps
 * the code's key. Later taps send the SMS with the typed code and that key. Submitting checks the
 * SMS code and opens FoundPwdActivity with the phone number, while the email route posts the
 * address and opens EmailSendResultActivity. tabIndex, which only the tab listener changes,
 * decides which route validation and submission take.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.lanbetec.utils.BitmapUtils;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.request.ImageCodeType;
import com.galvinia.mobileen.comm.http.request.MsgType;
import com.galvinia.mobileen.comm.http.response.ImageCodeResponse;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.widget.CountDownButton;
import com.galvinia.mobileen.comm.widget.LineTabView;
import com.galvinia.mobileen.entity.account.LinkAccountEntity;
import com.galvinia.mobileen.entity.account.PhoneAre;

public class ForgetPwdActivity extends AccountBaseActivity {

    @BindView(R.id.tv_phone_are_name)
    TextView tvAreName;
    @BindView(R.id.tv_phone_are_code)
    TextView tvAreCode;
    @BindView(R.id.lineTabView)
    LineTabView lineTabView;
    @BindView(R.id.et_img_verity)
    EditText etImgVerity;
    @BindView(R.id.iv_verity)
    ImageView ivVerity;
    @BindView(R.id.et_msg_code)
    EditText etMsgCode;
    @BindView(R.id.btn_send_msg_code)
    CountDownButton btnSendMsgCode;
    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.ll_forget_by_phone)
    LinearLayoutCompat llForgetByPhone;

    @BindView(R.id.ll_img_verity)
    LinearLayout llImgVerity;
    //手机区号
    private PhoneAre selectedPhoneAre;
    /**
     * Key that came with the latest graphic code; sendSmsCode gets it together with the text typed
     * in etImgVerity. It is null until the first graphic code arrives.
     */
    private String imageCodeKey;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * 0 selects the mobile route and any other value selects the email route; it starts at 0.
     */
    private int tabIndex;
    /**
     * Bitmap now shown in ivVerity, kept so it can be recycled when a newer graphic code replaces
     * it.
     */
    private Bitmap codeBitmap;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_forget_pwd;
    }

    @Override
    public void initViews() {
        super.initViews();
        lineTabView.setTabs(new String[]{"Via Mobile", "Via Email"});
        // Reacts only when the selected tab really changes, then swaps the phone block and the
        // email field between VISIBLE and GONE.
        lineTabView.setTabChangeListener(index -> {
            if (tabIndex != index) {
                tabIndex = index;
                if (tabIndex == 0) {
                    llForgetByPhone.setVisibility(View.VISIBLE);
                    etEmail.setVisibility(View.GONE);
                } else {
                    llForgetByPhone.setVisibility(View.GONE);
                    etEmail.setVisibility(View.VISIBLE);
                }
            }
        });
        btnSendMsgCode.setCountDownTime(60);
        btnSendMsgCode.setCallBack(new CountDownButton.CountDownCallback() {
            @Override
            public void onTick(int second) {
                btnSendMsgCode.setText(String.format("%ds get again", second));
            }

            @Override
            public void onFinish() {
                // Restores the button label and resets the length, so the next start counts down
                // from 60 again.
                btnSendMsgCode.setText("Get the SMS");
                btnSendMsgCode.setCountDownTime(60);
            }
        });
    }

    @Override
    protected void onImageCodeResponse(ImageCodeResponse entity) {
        assert entity != null;
        // 8 is View.GONE: the graphic-code row stays hidden until the first code arrives, and this
        // reveals it.
        if (8 == llImgVerity.getVisibility()) {
            llImgVerity.setVisibility(View.VISIBLE);
        }
        imageCodeKey = entity.codeKey;

        // Frees the previous bitmap before it is replaced; the isRecycled check stops it being
        // recycled twice.
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }

        codeBitmap = BitmapUtils.decodeBitmap(entity.codeImg);
        ivVerity.setImageBitmap(codeBitmap);
    }

    @Override
    protected void getDeviceInfo() {
        // Runs the base class's step first, then starts the SMS button's 60-second countdown.
        super.getDeviceInfo();
        btnSendMsgCode.start();
    }

    @Override
    protected int getImageCodeType() {
        return ImageCodeType.GET_MSG_CODE.getType();
    }

    @Override
    protected int getSmsType() {
        return MsgType.FORGET.getType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // 25 is the same request code passed in onClickPhoneAre, so results from other
            // requests are ignored. A null result still clears selectedPhoneAre but leaves the
            // labels as they were.
            if (25 == requestCode) {
                selectedPhoneAre = ActivityPhoneAre.getPhoneAreFromIntent(data);
                if (selectedPhoneAre != null) {
                    tvAreName.setText(selectedPhoneAre.nameEn);
                    tvAreCode.setText(selectedPhoneAre.areaCode);
                }
            }
        }
    }

    @OnClick({R.id.tv_phone_are_name, R.id.tv_phone_are_code})
    public void onClickPhoneAre(View view) {
        ActivityNavigator.startActivityForResultWithExtras(this, ActivityPhoneAre.class, new Bundle(), 25);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks don't keep updating the button after the screen is
        // destroyed.
        btnSendMsgCode.stop();
    }

    @OnClick({R.id.btn_send, R.id.btn_send_msg_code, R.id.iv_verity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                submitVerify();
                break;
            case R.id.btn_send_msg_code:
                if (checkPhoneInput()) {
                    // Area code used when no area has been picked, or when the last pick returned
                    // null.
                    String areCode = "86";
                    if (selectedPhoneAre != null) {
                        areCode = selectedPhoneAre.areaCode;
                    }
                    // While the graphic-code row is GONE, the tap only requests a graphic code and
                    // returns. The SMS is sent on a later tap, once the row is visible and filled
                    // in.
                    if (8 == llImgVerity.getVisibility()) {
                        requestImageCode(areCode, etPhone.getText().toString(), true);
                        return;
                    }
                    sendSmsCode(areCode, etPhone.getText().toString(), etImgVerity.getText().toString(), imageCodeKey);
                }
                break;
            case R.id.iv_verity:
                // Tapping the image fetches a fresh graphic code in place of the one shown.
                requestImageCodeOnly(false);
                break;
        }
    }

    /**
     * Returns false and shows a toast for the first missing field. The graphic code is required
     * only while its row is visible, so the very first tap passes with just a phone number.
     */
    private boolean checkPhoneInput() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            swipeHelper.showShortToast("please input Phone");
            return false;
        } else if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeHelper.showShortToast("please input Graphic Code");
            return false;
        }
        return true;
    }

    private void submitVerify() {
        // Only the phone field is checked on this route; the SMS code is sent as typed, even when
        // it is empty.
        if (tabIndex == 0) {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                swipeHelper.showShortToast("please input Phone");
                return;
            }
            swipeHelper.bindRequest(
                    apiService.verityResetPwdMsg(etPhone.getText().toString(), etMsgCode.getText().toString(), 1),
                    LoadingTransformer.LoadingType.LOADING
            ).subscribe(new ApiObserver<LinkAccountEntity>() {
                @Override
                protected void onResponse(Response<LinkAccountEntity> r) {
                    super.onResponse(r);
                    // Passing null means FoundPwdActivity receives only the "mobile" extra.
                    navigateToFoundPwd(null);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed verification fetches a new graphic code, which replaces the one on
                    // screen.
                    requestImageCodeOnly(false);
                }
            });
        } else {
            if (TextUtils.isEmpty(etEmail.getText().toString())) {
                swipeHelper.showShortToast("please input Email");
                return;
            }
            // The email route checks only that the field is non-empty; EmailSendResultActivity
            // opens only when data comes back.
            swipeHelper.bindRequest(apiService.sendEmail(etEmail.getText().toString()), LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<String>() {
                @Override
                protected void onData(String s) {
                    super.onData(s);
                    ActivityNavigator.startActivity(ForgetPwdActivity.this, EmailSendResultActivity.class);
                }
            });
        }
    }

    /**
     * Builds the extras that FoundPwdActivity reads: "mobile" is always set, and "accountId" only
     * when it is non-null.
     */
    private void navigateToFoundPwd(String accountId) {
        Bundle extras = new Bundle();
        if (accountId != null) {
            extras.putString("accountId", accountId);
        }
        extras.putString("mobile", etPhone.getText().toString());
        ActivityNavigator.startActivityWithExtras(this, FoundPwdActivity.class, extras);
    }
}
