/*
 * Lets a company account sign in with an account name and password, then passes the outcome back
 * to the screen that started it. The login button first runs getDeviceInfo, which stops at the
 * first empty field with a toast; only if that passes does login send both values to
 * AccountApiService.loginByCompany with a loading indicator. On success the returned LoginEntity
 * is saved locally and ApiClient is refreshed, then finishWithLoginResult sets the
 * "isCompanyLogin" preference and finishes with RESULT_OK. The register button opens
 * CompanyRegisterActivity for a result, and a RESULT_OK return runs the same finish path, so a
 * completed registration also counts as a login.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.entity.mine.LoginEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class CompanyLoginActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_company_login;
    }

    @Override
    public int getTitleRes() {
        return R.string.company_login;
    }


    @Override
    public void loadData() {
    }


    /**
     * Reads both fields when called, so it relies on getDeviceInfo having run first. Errors are
     * not overridden here, so they go to ApiObserver's default handling and the screen stays open.
     */
    private void login() {
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                .loginByCompany(etAccount.getText().toString(), etPwd.getText().toString()), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity data) {
                        super.onData(data);
                        // The order is save, refresh, finish, so local login state is written
                        // before the caller resumes.
                        data.saveToLocal();
                        ApiClient.getInstance().refresh();
                        finishWithLoginResult();
                    }
                });
    }

    /**
     * Shared by the direct login and by a successful return from registration. The preference is
     * written before setResult and finish, so the caller can read it when it resumes.
     */
    private void finishWithLoginResult() {
        AppPreferences.getInstance(this).put("isCompanyLogin", true);
        setResult(RESULT_OK);
        finish();
    }

    public boolean getDeviceInfo() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeHelper.showShortToast("");
            return false;
        }

        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            swipeHelper.showShortToast("");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves this screen open and unchanged.
        if (resultCode != RESULT_OK) return;
        // 21: request code used when opening the company registration page
        if (requestCode == 21) {
            finishWithLoginResult();
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (getDeviceInfo()) {
                    login();
                }
                break;
            case R.id.btn_register:
                ActivityNavigator.startActivityForResult(this, CompanyRegisterActivity.class, 21);
                break;
        }
    }
}
