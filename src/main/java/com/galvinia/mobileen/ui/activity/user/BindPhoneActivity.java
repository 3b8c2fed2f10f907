/*
 * Binds a phone number to the account: the user picks an area, enters a number, solves a graphic
 * code and then an SMS code, and submits. The first send tap fetches a graphic code, which
 * onImageCodeResponse shows by revealing its row. Later taps send the SMS using the typed answer
 * and the stored imageCodeKey. Submission goes through bindPhone; when the server returns several
 * accounts instead of a token, SelectAccountActivity opens with request code 13, and the chosen id
 * is sent back into bindPhone. Request code 25 returns the picked phone area, and a successful
 * bind finishes with RESULT_OK.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.ImageCodeType;
import com.galvinia.mobileen.comm.http.request.MsgType;
import com.galvinia.mobileen.comm.http.response.ImageCodeResponse;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.CountDownButton;
import com.galvinia.mobileen.entity.account.PhoneAre;
import com.galvinia.mobileen.entity.mine.LoginEntity;

import java.io.Serializable;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends AccountBaseActivity {
    @BindView(R.id.tv_phone_are_name)
    TextView tvAreName;
    @BindView(R.id.tv_phone_are_code)
    TextView tvAreCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_img_verity)
    EditText etImgVerity;
    @BindView(R.id.iv_verity)
    ImageView ivVerity;
    @BindView(R.id.et_msg_code)
    EditText etMsgCode;
    @BindView(R.id.btn_send_msg_code)
    CountDownButton btnSendMsgCode;
    @BindView(R.id.ll_img_verity)
    LinearLayout llImgVerity;

    /**
     * Null until an area is picked; while it is null, "86" is used as the area code.
     */
    private PhoneAre phoneArea;
    /**
     * Taken from the launch extras in loadData and sent with every bind request; it stays null
     * when there are no extras.
     */
    private String openId;
    private Bitmap verifyBitmap;
    /**
     * Key of the graphic code currently shown, sent back with the typed answer when requesting an
     * SMS.
     */
    private String imageCodeKey;

    /**
     * thirdAccountType is null on the first submit and holds the selected account id when the
     * request is re-sent after SelectAccountActivity.
     */
    private void bindPhone(String thirdAccountType) {
        String areaCode = phoneArea != null ? phoneArea.areaCode : "86";
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                .bindAccount(
                        openId,
                        thirdAccountType,
                        etPhone.getText().toString(),
                        etMsgCode.getText().toString(),
                        areaCode), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        // Any error message also fetches a fresh graphic code, so the next SMS
                        // request uses a new image.
                        requestImageCodeOnly(false);
                    }

                    @Override
                    protected void onData(LoginEntity loginEntity) {
                        super.onData(loginEntity);
                        // A token means the bind also signed the user in: the login is saved
                        // locally, the API client is refreshed, and the screen closes with
                        // RESULT_OK.
                        if (loginEntity.token != null) {
                            loginEntity.saveToLocal();  // 绑定没登录
                            ApiClient.getInstance().refresh();
                            finishWithResult();
                        } else if (ListUtils.isNotEmpty(loginEntity.accounts) && loginEntity.accounts.size() > 1) {
                            // With no token and more than one account, the user must pick one;
                            // with one account or none, nothing further happens.
                            Bundle bundle = new Bundle();
                            bundle.putString("accountType", SelectAccountActivity.AccountType.BIND_PHONE.name());
                            bundle.putSerializable("accounts",  (Serializable)loginEntity.accounts);
                            ActivityNavigator.startActivityForResultWithExtras(BindPhoneActivity.this, SelectAccountActivity.class, bundle, 13);
                        }
                    }
                });
    }

    /**
     * 校验输入
     */
    private boolean validateInput(boolean isGetMsgCode) {
        // Checks stop at the first failure: the phone first, then the graphic code only while its
        // row is shown, then the SMS code only when submitting rather than when asking for one.
        String message = null;
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            message = "please input Phone";
        } else if (llImgVerity.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(etImgVerity.getText().toString())) {
            message = "please input Graphic Code";
        } else if (!isGetMsgCode && TextUtils.isEmpty(etMsgCode.getText().toString())) {
            message = "please input SMS Code";
        }

        if (TextUtils.isEmpty(message)) {
            return true;
        } else {
            swipeHelper.showShortToast(message);
            return false;
        }
    }

    /**
     * 手机绑定完成
     */
    protected void onVerified() {
        // do nothing
    }

    private void finishWithResult() {
        setResult(RESULT_OK); // 在BindAccount重新拉取了
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public int getTitleRes() {
        return R.string.bind_phone;
    }

    @Override
    public void loadData() {
        super.loadData();
        if (extras != null) {
            openId = extras.getString("openId");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The count starts at 60 seconds; onTick shows, for example, "42s get again", and onFinish
        // restores the label and reloads 60 for the next start.
        btnSendMsgCode.setCountDownTime(60);
        btnSendMsgCode.setCallBack(new CountDownButton.CountDownCallback() {
            @Override
            public void onFinish() {
                btnSendMsgCode.setText("Get the SMS");
                btnSendMsgCode.setCountDownTime(60);
            }

            @Override
            public void onTick(int time) {
                btnSendMsgCode.setText(String.format("%ds get again", time));
            }
        });
    }

    @Override
    protected void getDeviceInfo() {
        super.getDeviceInfo();
        // Starts the countdown on the send button after the base class's step.
        btnSendMsgCode.start();
    }

    @Override
    protected int getImageCodeType() {
        return ImageCodeType.GET_MSG_CODE.getType();
    }

    @Override
    protected int getSmsType() {
        return MsgType.BIND_ACCOUNT.getType();
    }

    /**
     * Returning true would send btn_sure to onVerified instead of bindPhone; here it is always
     * false.
     */
    protected boolean shouldSkipVerify() {
        return false;
    }

    @Override
    protected void onImageCodeResponse(ImageCodeResponse data) {
        assert data != null;
        // The graphic code row stays hidden until the first image arrives; once it is visible,
        // later send taps go to sendSmsCode.
        if (View.GONE == llImgVerity.getVisibility()) {
            llImgVerity.setVisibility(View.VISIBLE);
        }
        imageCodeKey = data.codeKey;
        // The previous image is recycled before being replaced, so its pixel memory is released.
        if (verifyBitmap != null && !verifyBitmap.isRecycled()) {
            verifyBitmap.recycle();
        }
        verifyBitmap = BitmapUtils.decodeBitmap(data.codeImg);
        ivVerity.setImageBitmap(verifyBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 13) {
                // SelectAccountActivity returns the chosen account under "accountId", which
                // becomes the type for the retried bind.
                String thirdAccountType = data.getStringExtra("accountId");
                bindPhone(thirdAccountType);  // 需要选一个
            } else if (25 == requestCode) {
                phoneArea = ActivityPhoneAre.getPhoneAreFromIntent(data);
                if (phoneArea != null) {
                    // countryCode goes into the name view and areaCode into the code view.
                    tvAreName.setText(phoneArea.countryCode);
                    tvAreCode.setText(phoneArea.areaCode);
                }
            }
        }
    }

    @OnClick({R.id.tv_phone_are_name, R.id.tv_phone_are_code})
    public void onClickPhoneAre(View view) {
        ActivityNavigator.startActivityForResultWithExtras(this, ActivityPhoneAre.class, new Bundle(), 25);
    }

    @OnClick(R.id.btn_send_msg_code)
    public void onViewClicked() {
        if (validateInput(true)) {
            // Before any graphic code has been shown, the tap requests one instead of an SMS; the
            // SMS is sent on a later tap with the typed answer.
            String areaCode = phoneArea != null ? phoneArea.areaCode : "86";
            if (llImgVerity.getVisibility() == View.GONE) { // 没发生过
                requestImageCode(areaCode, etPhone.getText().toString(), true);
            } else {
                sendSmsCode(areaCode, etPhone.getText().toString(), etImgVerity.getText().toString(), imageCodeKey);
            }
        }
    }

    @OnClick({R.id.iv_verity, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verity:
                // Tapping the image only refreshes the graphic code.
                requestImageCodeOnly(false);
                break;
            case R.id.btn_sure:
                if (validateInput(false)) {
                    if (shouldSkipVerify()) {
                        onVerified();
                    } else {
                        bindPhone(null);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the countdown and the last graphic code bitmap are released along with the
        // activity.
        btnSendMsgCode.stop();
        if (verifyBitmap != null && !verifyBitmap.isRecycled()) {
            verifyBitmap.recycle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // openId is saved under the same key that loadData reads from extras.
        outState.putString("openId", openId);
    }
}
