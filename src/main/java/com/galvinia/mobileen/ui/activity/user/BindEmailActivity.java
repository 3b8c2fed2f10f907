/*
 * Lets the user enter an email address and sends it to the account service to bind it. The click
 * handler first checks that the field is non-empty, then checks the address format, and only then
 * makes the request. On success it returns RESULT_OK and closes.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.ValidatorUtils;
import com.galvinia.mobileen.ui.activity.BaseActivity;

/**
 * Description:绑定邮箱
 */
public class BindEmailActivity extends BaseActivity {
    @BindView(R.id.et_email)
    EditText etEmail;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    public int getTitleRes() {
        return R.string.bind_email;
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_bind)
    public void onViewClicked() {
        // Empty input gets its own message before the format check runs.
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            swipeHelper.showShortToast("please input Email");
            return;
        }
        if (!ValidatorUtils.isEmail(etEmail.getText().toString())) {
            swipeHelper.showShortToast("please input valid Email");
            return;
        }
        // The address goes out with a true flag under a LOADING indicator; only onData finishes
        // the screen, so the screen stays open when no data arrives.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                .bindEmail(etEmail.getText().toString(), true), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String response) {
                        super.onData(response);
                        setResult(RESULT_OK); // 在BindAccount重新拉取了
                        finish();
                    }
                });
    }
}
