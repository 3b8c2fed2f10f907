/*
 * Signs a user in with a phone number and SMS code, and also offers third-party, company and
 * registration sign-in. While the image-code row is hidden, the first send tap only requests an
 * image code, and onImageCodeResponse reveals the row. Later taps send the SMS with the typed
 * image code and the stored captchaKey. Login goes through loginByPhone or loginByThird, which may
 * first open account selection (19) or phone binding (12). Successful sign-ins end in
 * finishWithResult, which opens RoleCheckActivity when isLead is set and otherwise returns
 * RESULT_OK. WeChat results arrive as broadcasts through wxReceiver, which onDestroy unregisters.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.lanbetec.utils.BitmapUtils;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.ImageCodeType;
import com.galvinia.mobileen.comm.http.request.MsgType;
import com.galvinia.mobileen.comm.http.response.ImageCodeResponse;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.receiver.WXReceiver;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.CountDownButton;
import com.galvinia.mobileen.entity.account.PhoneAre;
import com.galvinia.mobileen.entity.mine.LoginEntity;

import java.io.Serializable;

/**
 * 手机号码登陆界面
 */

public class LoginByPhoneActivity extends AccountBaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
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
    @BindView(R.id.ll_third_login)
    LinearLayout llThirdLogin;
    @BindView(R.id.ll_login_bottom)
    LinearLayout llLoginBottom;
    @BindView(R.id.ll_login_root)
    LinearLayout llLoginRoot;

    /**
     * Key returned with the latest image code; sendSmsCode sends it with the typed answer, so it
     * must belong to the image currently shown.
     */
    private String captchaKey;
    /**
     * Decoded image-code bitmap; the previous one is recycled before each replacement and again in
     * onDestroy.
     */
    private Bitmap captchaBitmap;
    private WXReceiver wxReceiver;
    private boolean isLead; //是否主导登陆
    private PhoneAre selectedPhoneAre; //选择的区号
    @BindView(R.id.tv_phone_are_name)
    TextView tvAreName;
    @BindView(R.id.tv_phone_are_code)
    TextView tvAreCode;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_by_phone;
    }

    /**
     * Receives a new image code. Revealing the row on first arrival shifts the layout, so the
     * third-party area is resized before the new key and bitmap replace the old ones.
     */
    @Override
    protected void onImageCodeResponse(ImageCodeResponse data) {
        super.onImageCodeResponse(data);
        assert data != null;
        if (View.GONE == llImgVerity.getVisibility()) {
            llImgVerity.setVisibility(View.VISIBLE);
        }
        adjustThirdLoginHeight();
        captchaKey = data.codeKey;
        // Recycling frees the old pixel memory; the isRecycled check keeps a bitmap from being
        // recycled twice.
        if (null != captchaBitmap && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
        }
        captchaBitmap = BitmapUtils.decodeBitmap(data.codeImg);
        ivVerity.setImageBitmap(captchaBitmap);
    }

    @Override
    public int getTitleRes() {
        return R.string.login;
    }

    @Override
    public void loadData() {
        super.loadData();
        // The code carried by the broadcast goes to loginByWx; this receiver does not check
        // AuthManager's mode, unlike the one in LoginLeadActivity.
        wxReceiver = new WXReceiver(data -> {
            loginByWx(data);
        });
        WXReceiver.register(this, wxReceiver);
        // isLead stays false when no extras are given, and the screen then returns RESULT_OK to
        // its caller instead of opening the role screen.
        if (null != extras) {
            isLead = extras.getBoolean("isLead");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Each send locks the button for 60 seconds; onFinish sets 60 again so the next start
        // counts the full time.
        btnSendMsgCode.setCountDownTime(60);
        btnSendMsgCode.setCallBack(new CountDownButton.CountDownCallback() {
            @Override
            public void onTick(int leftTimes) {
                btnSendMsgCode.setText(String.format("%ds get again", leftTimes));
            }

            @Override
            public void onFinish() {
                btnSendMsgCode.setText("Get the SMS");
                btnSendMsgCode.setCountDownTime(60);
            }
        });
        // Heights are known only after the first layout pass, so the third-party area is sized
        // then; the listener removes itself so it runs once, and later resizes come from
        // onImageCodeResponse.
        llLoginBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustThirdLoginHeight();
                llLoginBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Requires a phone number, and the image code only while its row is visible; shows a toast and
     * returns false at the first empty field.
     */
    private boolean validatePhoneForm() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeHelper.showShortToast("please input Phone");
            return false;
        } else if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeHelper.showShortToast("please input Graphic Code");
            return false;
        }
        return true;
    }

    /**
     * Adds the SMS code check on top of validatePhoneForm, so logging in needs the phone, the
     * image code if shown, and the SMS code.
     */
    private boolean validateMsgCodeForm() {
        if (!validatePhoneForm()) {
            return false;
        }
        if (TextUtils.isEmpty(etMsgCode.getText().toString())) {
            swipeHelper.showShortToast("please input SMS Code");
            return false;
        }
        return true;
    }


    /**
     * Starts the 60-second lock on the send button right after the base implementation has run.
     */
    @Override
    protected void getDeviceInfo() {
        super.getDeviceInfo();
        btnSendMsgCode.start();
    }

    /**
     * The image code requested here is the one for sending an SMS code; getSmsType below picks the
     * login SMS.
     */
    @Override
    protected int getImageCodeType() {
        return ImageCodeType.GET_MSG_CODE.getType();
    }

    @Override
    protected int getSmsType() {
        return MsgType.LOGIN.getType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AuthManager sees every result that carries an Intent, before the request codes below are
        // handled.
        if (null != data) {
            AuthManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 4 comes from registration, 12 from phone binding and 20 from company login, with
                // 22 handled the same way; only 20 passes true.
                case 4:
                case 12:
                case 20:
                case 22:
                    finishWithResult(requestCode == 20);
                    break;
                case 19:
                    // Second login attempt with the account picked in SelectAccountActivity, sent
                    // with the same phone and SMS code.
                    loginByPhone(data.getStringExtra("accountId"));
                    break;
                case 25:
                    // Area picker result; the labels change only when a PhoneAre could be read,
                    // and the selection supplies the area code for SMS sending.
                    selectedPhoneAre = ActivityPhoneAre.getPhoneAreFromIntent(data);
                    if (null != selectedPhoneAre) {
                        tvAreName.setText(selectedPhoneAre.countryCode);
                        tvAreCode.setText(selectedPhoneAre.areaCode);
                    }
            }
        }
    }

    @OnClick({R.id.tv_phone_are_name, R.id.tv_phone_are_code})
    public void onClickPhoneAre(View view) {
        // Both area labels open the picker under request code 25.
        ActivityNavigator.startActivityForResultWithExtras(this, ActivityPhoneAre.class, new Bundle(), 25);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // accountId is null on this first attempt; it is set only after the account list comes
        // back.
        if (validateMsgCodeForm()) {
            loginByPhone(null);
        }
    }

    private void loginByThird(AuthManager.Platform platform, String openId, String token) {
        swipeHelper.bindRequest(apiService.loginByThird(platform.getLabel(), openId, token, null),
                LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<LoginEntity>() {
            @Override
            protected void onData(LoginEntity data) {
                super.onData(data);
                // BindPhoneActivity gets the openId and reports back under request code 12, which
                // finishes this screen in onActivityResult.
                if (data.token == null) {
                    //第三方登陆没有绑定账号,跳到绑定界面
                    Bundle extras = new Bundle();
                    extras.putString("openId", data.openId);
                    ActivityNavigator.startActivityForResultWithExtras(LoginByPhoneActivity.this, BindPhoneActivity.class, extras, 12);
                } else {
                    onLoginSuccess(data);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver calls back into this activity, so it must be unregistered here along with
        // recycling the bitmap.
        if (null != captchaBitmap && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
        }
        WXReceiver.unregister(this, wxReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that loadData reads from the extras.
        outState.putBoolean("isLead", isLead);
    }

    /**
     * Shared handler for the FB, QQ and WB platforms; WeChat is started with a null callback and
     * answers through wxReceiver instead.
     */
    private AuthManager.LoginCallback thirdLoginCallback = new AuthManager.LoginCallback() {
        @Override
        public void onLoginSuccess(AuthManager.Platform platform, String openId, String accessToken) {
            loginByThird(platform, openId, accessToken);
        }

        @Override
        public void onLoginFailure(String errorMsg) {
            swipeHelper.showShortToast(errorMsg);
        }
    };

    private void loginByWx(String wxCode) {
        AuthManager.getInstance(this).requestWeChatToken(wxCode, (openId, token) -> {
            // The token request finishes later; if the screen is closing by then, no login request
            // is started.
            if (!isFinishing()) {
                loginByThird(AuthManager.Platform.WX, openId, token);
            }
        });
    }

    private void loginByPhone(String accountId) {
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                        .loginByPhone(etAccount.getText().toString(), etMsgCode.getText().toString(), accountId),
                LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<LoginEntity>() {
            @Override
            protected void showToast(String error) {
                super.showToast(error);
                // Each error toast during login also fetches a fresh image code, so the next SMS
                // send uses a new one.
                requestImageCodeOnly(false); //刷新图形验证码
            }

            @Override
            protected void onData(LoginEntity data) {
                // More than one account for the phone opens SelectAccountActivity with the list
                // (19); one account or none logs in directly.
                if (ListUtils.isNotEmpty(data.accounts) && data.accounts.size() > 1) {
                    Bundle extras = new Bundle();
                    extras.putString("accountType", SelectAccountActivity.AccountType.LOGIN.name());
                    extras.putSerializable("accounts", (Serializable) data.accounts);
                    ActivityNavigator.startActivityForResultWithExtras(LoginByPhoneActivity.this, SelectAccountActivity.class, extras, 19);
                } else {
                    onLoginSuccess(data);
                }
            }
        });
    }

    private void onLoginSuccess(LoginEntity data) {
        // The session is saved before the API client is refreshed, and the screen then closes as a
        // user, not company, login.
        data.saveToLocal();
        ApiClient.getInstance().refresh();
        finishWithResult(false);
    }

    private void adjustThirdLoginHeight() {
        // Space left for the third-party area. Example: content 1800, bottom block top 1000 and
        // third-party top 300 give 500; a 400-high area grows to 500, otherwise it wraps its
        // content.
        int thirdLoginHeight = swipeHelper.contentLayout.getHeight() - llLoginBottom.getTop() - llThirdLogin.getTop();
        if (thirdLoginHeight > llThirdLogin.getHeight()) {
            // Posted so the new LayoutParams are applied after the current layout pass.
            llThirdLogin.post(() -> {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llThirdLogin.getLayoutParams();
                lp.height = thirdLoginHeight;
                llThirdLogin.setLayoutParams(lp);
            });
        } else {
            llThirdLogin.post(() -> {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llThirdLogin.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llThirdLogin.setLayoutParams(lp);
            });
        }
    }

    private void finishWithResult(boolean isCompanyLogin) {
        // Only a company login (20) ends this screen as a company one.
        AppPreferences.getInstance(this).put("isCompanyLogin", isCompanyLogin);
        // In the lead flow the role screen opens here; otherwise the caller gets RESULT_OK. The
        // screen finishes in both cases.
        if (isLead) {
            Bundle extras = new Bundle();
            extras.putBoolean("isLead", true);
            ActivityNavigator.startActivityWithExtras(this, RoleCheckActivity.class, extras);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick({R.id.btn_send_msg_code, R.id.iv_verity, R.id.btn_login_by_facebook,
            R.id.btn_login_by_twitter, R.id.btn_login_by_google, R.id.btn_login_by_we_chat,
            R.id.btn_login_by_company, R.id.tv_login_by_account, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_msg_code:
                if (validatePhoneForm()) {
                    // Without a picked area, the code 86 is used.
                    String areCode = null != selectedPhoneAre ? selectedPhoneAre.areaCode : "86";
                    // While the row is hidden only an image code is requested; once it is shown,
                    // the tap sends the SMS with the typed code and captchaKey.
                    if (View.GONE == llImgVerity.getVisibility()) {
                        requestImageCode(areCode, etAccount.getText().toString(), true);
                    } else {
                        sendSmsCode(areCode, etAccount.getText().toString(), etImgVerity.getText().toString(), captchaKey);
                    }
                }
                break;
            case R.id.iv_verity:
                requestImageCodeOnly(false);
                break;
            case R.id.btn_login_by_facebook:
                AuthManager.getInstance(this).login(AuthManager.Platform.FB, thirdLoginCallback);
                break;
            case R.id.btn_login_by_qq:
                AuthManager.getInstance(this).login(AuthManager.Platform.QQ, thirdLoginCallback);
                break;
            case R.id.btn_login_by_wb:
                AuthManager.getInstance(this).login(AuthManager.Platform.WB, thirdLoginCallback);
                break;
            case R.id.btn_login_by_we_chat:
                // Mode 2 marks a WeChat login started here; LoginLeadActivity's receiver skips
                // broadcasts while the mode is not 0.
                AuthManager.getInstance(this).setMode(2);
                AuthManager.getInstance(this).login(AuthManager.Platform.WX, null);
                break;
            case R.id.btn_login_by_company:
                // CompanyLoginActivity reports back under request code 20.
                ActivityNavigator.startActivityForResult(this, CompanyLoginActivity.class, 20);
                break;
            case R.id.btn_register:
                ActivityNavigator.startActivityForResult(this, RegisterActivity.class, 4);
                break;
            case R.id.tv_login_by_account:
                // Closes without setting a result, going back to the previous screen.
                finish();
                break;
        }
    }
}
