/*
 * Password sign-in screen that also starts third-party, phone, company and registration sign-ins.
 * The account field drives requestImageCode, and onImageCodeResponse shows or hides a captcha row
 * and keeps its key and bitmap for doLogin. Password and third-party success both pass through
 * onLoginSuccess and then onLoginFinished. Child screens report back through onActivityResult and
 * close this screen on RESULT_OK. A WeChat broadcast receiver is registered in loadData and
 * removed in onDestroy, and the third-login block is resized to fill leftover height after the
 * first layout and after each captcha response.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.lanbetec.utils.BitmapUtils;
import com.facebook.login.widget.LoginButton;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.ImageCodeType;
import com.galvinia.mobileen.comm.http.request.LoginRequestParams;
import com.galvinia.mobileen.comm.http.response.ImageCodeResponse;
import com.galvinia.mobileen.comm.receiver.WXReceiver;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.ReflectMapper;
import com.galvinia.mobileen.entity.mine.LoginEntity;

public class LoginActivity extends AccountBaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onImageCodeResponse(ImageCodeResponse data) {
        // Showing or hiding the captcha row changes the space left below it, so the third-login
        // height is recomputed here.
        llImgVerity.setVisibility(data.need ? View.VISIBLE : View.GONE);
        adjustThirdLoginHeight();
        needImgVerity = data.need;
        if (data.need) {
            captchaKey = data.codeKey;
            // The previous captcha bitmap is recycled before it is replaced, so only the latest
            // one holds pixel memory.
            if (captchaBitmap != null && !captchaBitmap.isRecycled())
                captchaBitmap.recycle();
            captchaBitmap = BitmapUtils.decodeBitmap(data.codeImg);
            ivVerity.setImageBitmap(captchaBitmap);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.login;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Codes delivered by the WeChat broadcast go to loginByWeChat; the receiver is
        // unregistered in onDestroy.
        wxReceiver = new WXReceiver(code -> loginByWeChat(code));
        WXReceiver.register(this, wxReceiver);
        swipeHelper.setSwipeEnabled(false);
        if (extras != null) {
            isLead = extras.getBoolean("isLead");
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // Prefills the account field from a "phone" extra when one is given.
        if (ListUtils.isNotEmpty(getIntent().getStringExtra("phone"))) {
            etAccount.setText(getIntent().getStringExtra("phone"));
        }

        // Leaving a non-empty account field asks the server whether this account needs a captcha;
        // the answer arrives in onImageCodeResponse.
        etAccount.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && !TextUtils.isEmpty(etAccount.getText().toString())) {
                requestImageCode(null, etAccount.getText().toString(), false);
            }
        });

        // Runs once after the first layout, when heights are known, then removes itself so later
        // layout passes don't resize the block again.
        llLoginBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustThirdLoginHeight();
                llLoginBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    @Override
    protected int getImageCodeType() {
        return ImageCodeType.LOGIN.getType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AuthManager receives only results that carry data.
        if (data != null) {
            AuthManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }

        // Request codes: 4 register, 12 bind phone, 20 company login, 22 phone login. RESULT_OK
        // from any of them closes this screen with RESULT_OK. The phone login has stored which
        // login ended it.
        if (resultCode == RESULT_OK && (requestCode == 4 || requestCode == 12
                || requestCode == 20 || requestCode == 22)) {
            if (requestCode != 22) {
                // Company login (20) stores true, while register and bind phone (4 and 12) store
                // false.
                AppPreferences.getInstance(this).put("isCompanyLogin", requestCode == 20);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    /**
     * Owned by this screen: recycled when a new captcha arrives and again in onDestroy.
     */
    private Bitmap captchaBitmap;
    /**
     * Set from each image-code response; it makes checkInput demand the captcha and makes doLogin
     * send it.
     */
    private boolean needImgVerity;
    /**
     * Key of the current captcha image, sent as codeKey together with the typed code.
     */
    private String captchaKey;

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_img_verity)
    EditText etImgVerity;
    @BindView(R.id.iv_verity)
    ImageView ivVerity;
    @BindView(R.id.ll_img_verity)
    LinearLayout llImgVerity;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_third_login)
    LinearLayout llThirdLogin;
    @BindView(R.id.ll_handler)
    LinearLayout llHandler;
    @BindView(R.id.ll_login_bottom)
    LinearLayout llLoginBottom;
    @BindView(R.id.ll_login_root)
    LinearLayout llLoginRoot;
    @BindView(R.id.btn_login_by_facebook)
    LoginButton btnFacebook;

    private WXReceiver wxReceiver;
    private boolean isLead;

    /**
     * Passed for the FB, QQ, WB and GG logins. WeChat passes no callback and reports through the
     * broadcast receiver instead.
     */
    private AuthManager.LoginCallback thirdLoginCallback = new AuthManager.LoginCallback() {
        @Override
        public void onLoginSuccess(AuthManager.Platform platform, String token, String openId) {
            loginByThird(platform, token, openId);
        }

        @Override
        public void onLoginFailure(String error) {
            swipeHelper.showShortToast(error);
        }
    };

    private void loginByThird(AuthManager.Platform platform, String token, String openId) {
        swipeHelper.bindRequest(apiService.loginByThird(platform.getLabel(), token, openId, null),
                LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity loginEntity) {
                        super.onData(loginEntity);
                        // A null token means the third-party account still needs a phone bound.
                        // BindPhoneActivity then opens with the openId under request code 12, and
                        // its RESULT_OK closes this screen in onActivityResult.
                        if (loginEntity.token == null) {
                            Bundle extras = new Bundle();
                            extras.putString("openId", loginEntity.openId);
                            ActivityNavigator.startActivityForResultWithExtras(LoginActivity.this, BindPhoneActivity.class, extras, 12);
                        } else {
                            onLoginSuccess(loginEntity);
                        }
                    }
                });

    }

    /**
     * Clears the company-login flag, saves the returned login locally, refreshes the API client,
     * then leaves through onLoginFinished, in that order.
     */
    private void onLoginSuccess(LoginEntity data) {
        AppPreferences.getInstance(LoginActivity.this).put("isCompanyLogin", false);
        data.saveToLocal();
        ApiClient.getInstance().refresh();
        onLoginFinished();
    }

    private void loginByWeChat(String code) {
        // only handle the WeChat callback when it was started for login
        if (AuthManager.getInstance(this).getMode() == 1) {
            AuthManager.getInstance(this).requestWeChatToken(code, (token, openId) -> {
                // The token callback can arrive after the screen has started finishing; no login
                // request is made then.
                if (isFinishing())
                    return;
                loginByThird(AuthManager.Platform.WX, token, openId);
            });
        }
    }

    /**
     * margin is the content height minus llLoginBottom's top minus llThirdLogin's top. For
     * example, 1800 - 1000 - 300 = 500, so a block that is currently 400 high is stretched to 500,
     * while a margin of 350 sets WRAP_CONTENT. Both changes are posted, so they apply after the
     * current layout pass.
     */
    private void adjustThirdLoginHeight() {
        int margin = swipeHelper.contentLayout.getHeight() - llLoginBottom.getTop() - llThirdLogin.getTop();
        if (margin > llThirdLogin.getHeight()) {
            llThirdLogin.post(() -> {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llThirdLogin.getLayoutParams();
                params.height = margin;
                llThirdLogin.setLayoutParams(params);
            });
        } else {
            llThirdLogin.post(() -> {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llThirdLogin.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                llThirdLogin.setLayoutParams(params);
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (captchaBitmap != null && !captchaBitmap.isRecycled())
            captchaBitmap.recycle();

        // Pairs with the register call in loadData.
        WXReceiver.unregister(this, wxReceiver);

    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_forget_pwd, R.id.btn_login_by_qq,
            R.id.tv_login_by_phone, R.id.iv_verity, R.id.btn_login_by_wb, R.id.btn_login_by_google, R.id.btn_login_by_company, R.id.btn_login_by_we_chat})
    public void onViewClicked(View view) {
        // Register, company login and phone login are started for results with codes 4, 20 and 22,
        // which onActivityResult reads back.
        switch (view.getId()) {
            case R.id.btn_login:
                if (checkInput()) {
                    doLogin();
                }
                break;
            case R.id.btn_register:
                ActivityNavigator.startActivityForResult(this, RegisterActivity.class, 4);
                break;
            case R.id.tv_forget_pwd:
                ActivityNavigator.startActivity(this, ForgetPwdActivity.class);
                break;
            case R.id.tv_login_by_phone:
                Bundle bundle = new Bundle();
                // The trimmed account text is passed under "phone".
                bundle.putString("phone", etAccount.getText().toString().trim());
                ActivityNavigator.startActivityForResultWithExtras(LoginActivity.this, LoginByPhoneActivity.class, bundle, 22);
                break;
            case R.id.iv_verity:
                // Tapping the captcha image fetches a new one, but only once an account has been
                // typed.
                if (!TextUtils.isEmpty(etAccount.getText().toString())) {
                    requestImageCode(null, etAccount.getText().toString(), false);
                }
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
            case R.id.btn_login_by_google:
                AuthManager.getInstance(this).login(AuthManager.Platform.GG, thirdLoginCallback);
                break;
            case R.id.btn_login_by_we_chat:
                // Mode 1 is what loginByWeChat checks before handling a code. The token comes back
                // through the broadcast receiver rather than a callback.
                AuthManager.getInstance(this).setMode(1);
                AuthManager.getInstance(this).login(AuthManager.Platform.WX, null);
                break;
            case R.id.btn_login_by_company:
                ActivityNavigator.startActivityForResult(this, CompanyLoginActivity.class, 20);
                break;
        }
    }

    /**
     * The checks run in order and stop at the first empty field with a toast; the captcha field
     * counts only when needImgVerity is set.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeHelper.showShortToast("please input Phone / 77° Account");
            return false;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            swipeHelper.showShortToast("please input password");
            return false;
        }
        if (needImgVerity && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeHelper.showShortToast("please input Graphic Code");
            return false;
        }

        return true;
    }

    private void doLogin() {
        LoginRequestParams loginRequestParams = new LoginRequestParams();
        loginRequestParams.account = etAccount.getText().toString();
        loginRequestParams.password = etPwd.getText().toString();
        // The code and key are sent only when the last image-code response required a captcha.
        if (needImgVerity) {
            loginRequestParams.code = etImgVerity.getText().toString();
            loginRequestParams.codeKey = captchaKey;
        }

        // ReflectMapper.toMap turns the params object into the request map.
        swipeHelper.bindRequest(apiService.login(ReflectMapper.toMap(loginRequestParams)),
                LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity loginEntity) {
                        super.onData(loginEntity);
                        onLoginSuccess(loginEntity);
                    }

                    @Override
                    protected void showToast(String errorMessage) {
                        super.showToast(errorMessage);
                        requestImageCode(null, etAccount.getText().toString(), false);
                    }
                });
    }

    private void onLoginFinished() {
        // In the lead flow, the next step is RoleCheckActivity with isLead set, and no result is
        // set; otherwise the caller gets RESULT_OK. Both paths finish this screen.
        if (isLead) {
            Bundle extras = new Bundle();
            extras.putBoolean("isLead", true);
            ActivityNavigator.startActivityWithExtras(this, RoleCheckActivity.class, extras);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves isLead under the same key that loadData reads from the extras.
        outState.putBoolean("isLead", isLead);
    }
}
