/*
 * Collects email, name, job and phone for a newly registered company and posts them to
 * completeCompanyInfo. The button runs getDeviceInfo, which returns false at the first empty field
 * without any message, so an incomplete form makes the tap do nothing visible. Once all four
 * fields are filled, the values are copied into CompleteCompanyParams, turned into a map by
 * ReflectMapper and sent with a loading indicator. A successful response closes the screen.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.CompleteCompanyParams;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.ReflectMapper;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class CompanyRegisterCompleteActivity extends BaseActivity {


    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_company_complete;
    }

    @Override
    public int getTitleRes() {
        return R.string.company_complete;
    }


    @Override
    public void loadData() {
    }

    /**
     * Returns true only when all four fields are non-empty. A field with only spaces counts as
     * filled, because TextUtils.isEmpty checks only the length.
     */
    private boolean getDeviceInfo() {
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(etJob.getText().toString())) {
            return false;
        }
        return !TextUtils.isEmpty(etPhone.getText().toString());
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        if (getDeviceInfo()) {
            CompleteCompanyParams params = new CompleteCompanyParams();
            params.email = etEmail.getText().toString();
            params.name = etName.getText().toString();
            // The job field is sent as position and the phone field as mobile.
            params.position = etJob.getText().toString();
            params.mobile = etPhone.getText().toString();
            swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class).completeCompanyInfo(ReflectMapper.toMap(params)), LoadingTransformer.LoadingType.LOADING)
                    .subscribe(new ApiObserver<String>() {
                        @Override
                        protected void onData(String data) {
                            super.onData(data);
                            // Only a successful response closes the screen. Failures go to
                            // ApiObserver's default handling and the form keeps its values.
                            finish();
                        }
                    });
        }

    }
}
