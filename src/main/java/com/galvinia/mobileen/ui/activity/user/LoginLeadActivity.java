/*
 * Entry login screen that back and swipe cannot close, offering skip, registration, phone login
 * and QQ, WB and WeChat sign-in. Successful sign-ins open RoleCheckActivity with isLead true
 * through startRoleCheck. Phone login and registration report back through onActivityResult, and
 * third-party sign-ins go through loginByThird. WeChat codes arrive by broadcast and are acted on
 * only while AuthManager's mode is 0.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.receiver.WXReceiver;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.entity.mine.LoginEntity;
import com.galvinia.mobileen.ui.MenuButton;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class LoginLeadActivity extends BaseActivity {
    private WXReceiver wxReceiver;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_lead;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void loadData() {
        swipeHelper.hideBackButton();
        // Skip opens the role screen but keeps this one; the id is the one getMenuItems sets as
        // the menu item's iconRes.
        findViewById(R.id.tv_skip).setOnClickListener(v -> startRoleCheck(false));
        wxReceiver = new WXReceiver(data -> {
            // LoginByPhoneActivity sets mode 2 before its WeChat login, so while that mode holds
            // this receiver leaves the broadcast to that screen.
            if(AuthManager.getInstance(this).getMode() != 0){
                return;
            }
            loginByWx(data);
        });
        WXReceiver.register(this, wxReceiver);
    }

    @Override
    public void initViews() {
        super.initViews();
        // With swipe disabled and onBackPressed doing nothing, the screen can only be left through
        // its own actions.
        swipeHelper.setSwipeEnabled(false);
    }

    @Override
    public MenuButton[] getMenuItems() {
        MenuButton mb = new MenuButton();
        mb.label = getResources().getString(R.string.skip);
        mb.kind = MenuButton.Kind.TEXT;
        mb.iconRes = R.id.tv_skip;
        return new MenuButton[]{mb};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AuthManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 22 is phone login, 4 registration and 12 phone binding. LoginByPhoneActivity is
                // started without a Bundle, so its isLead stays false and it reports RESULT_OK
                // here rather than opening the role screen itself.
                case 22:
                case 4:
                case 12:
                    startRoleCheck(true);
                    break;
            }
        }
    }

    /**
     * Handler for the QQ and WB platforms; WeChat is started with a null callback and comes
     * through wxReceiver.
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


    // 以下三方授权登陆和 LoginByPhoneActivity 重复了，没有做公共部分的抽取
    private void loginByThird(AuthManager.Platform platform, String openId, String token) {
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class).loginByThird(platform.getLabel(), openId, token, null),
                LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<LoginEntity>() {
            @Override
            protected void onData(LoginEntity data) {
                super.onData(data);
                if (data.token == null) {
                    //第三方登陆没有绑定账号,跳到绑定界面
                    Bundle extras = new Bundle();
                    extras.putString("openId", data.openId);
                    ActivityNavigator.startActivityForResultWithExtras(LoginLeadActivity.this, BindPhoneActivity.class, extras, 12);
                } else {
                    // A third-party sign-in here is recorded as a user login before the session is
                    // saved and the API client refreshed.
                    AppPreferences.getInstance(LoginLeadActivity.this).put("isCompanyLogin", false); //用户登陆
                    data.saveToLocal();
                    ApiClient.getInstance().refresh();
                    finish();
                    startRoleCheck(true); // 操作成功进入身份选择
                }
            }
        });
    }

    /**
     * The extra is always true; the argument only decides whether this screen finishes, so skip
     * leaves it on the back stack.
     */
    private void startRoleCheck(boolean isLead) {
        Bundle extras = new Bundle();
        extras.putBoolean("isLead", true);
        ActivityNavigator.startActivityWithExtras(this, RoleCheckActivity.class, extras);
        if (isLead) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void loginByWx(String wxCode) {
        AuthManager.getInstance(this).requestWeChatToken(wxCode, (openId, token) -> {
            // If the screen is finishing when the token arrives, no login request is made.
            if (!isFinishing()) {
                loginByThird(AuthManager.Platform.WX, openId, token);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here because the receiver calls back into this activity.
        WXReceiver.unregister(this, wxReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJRWAApplication.showPendingOnResume(this);
    }

    @OnClick({R.id.btn_register, R.id.btn_login_by_qq,
            R.id.btn_login_by_we_chat, R.id.btn_login_by_wb, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_by_qq:
                AuthManager.getInstance(this).login(AuthManager.Platform.QQ, thirdLoginCallback);
                break;
            case R.id.btn_login_by_wb:
                AuthManager.getInstance(this).login(AuthManager.Platform.WB, thirdLoginCallback);
                break;
            case R.id.btn_login_by_we_chat:
                // No callback and no mode change: the result arrives through wxReceiver, which
                // acts only while the mode is 0.
                AuthManager.getInstance(this).login(AuthManager.Platform.WX, null);
                break;
            case R.id.btn_register:
                ActivityNavigator.startActivityForResult(this, RegisterActivity.class, 4);
                break;
            case R.id.btn_login:
                // 通过手机号码登陆
                ActivityNavigator.startActivityForResult(this, LoginByPhoneActivity.class, 22);
                break;
        }
    }
}
