/*
 * Creates an account from a phone number and an openId passed in the extras, plus a password the
 * user types twice. On the register button, getDeviceInfo checks the two password fields. If they
 * pass, createAccount is sent with a loading indicator, the returned login is saved locally, the
 * API client is refreshed and CompleteUserInfoActivity is started with request code 15. When that
 * screen returns RESULT_OK, this one passes RESULT_OK back and finishes.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.entity.mine.LoginEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.mine.CompleteUserInfoActivity;

public class ThirdPartyRegisterActivity extends BaseActivity {
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.et_pwd)
  EditText etPwd;
  @BindView(R.id.et_pwd_confirm)
  EditText etPwdConfirm;

  private String phone;
  private String openId;

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_third_party_register;
  }

  @Override
  public int getTitleRes() {
    return R.string.account_no_register;
  }

  @Override
  public void loadData() {
    phone = extras.getString("phone");
    openId = extras.getString("openId");
    tvPhone.setText(phone);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 15 matches the request code used when CompleteUserInfoActivity is started, so only that
    // screen's success closes this one.
    if (15 == requestCode && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @OnClick(R.id.btn_register)
  public void onViewClicked() {
    if (getDeviceInfo()) {
      swipeHelper
          .bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
              .createAccount(phone, openId, etPwd.getText().toString()), LoadingTransformer.LoadingType.LOADING)
          .subscribe(new ApiObserver<LoginEntity>() {
            @Override
            protected void onData(LoginEntity entity) {
              super.onData(entity);
              entity.saveToLocal();
              ApiClient.getInstance().refresh();
              Bundle args = new Bundle();
              // The "isLead" flag from this screen's own extras is passed on to the next screen.
              args.putBoolean("isLead", extras.getBoolean("isLead"));
              ActivityNavigator.startActivityForResultWithExtras(ThirdPartyRegisterActivity.this, CompleteUserInfoActivity.class, args,
                  15);
            }
          });
    }
  }

  /**
   * Checks in order: new password empty, confirmation empty, then mismatch. The first failure is
   * shown as a short toast and false is returned. For example, "abc" and "abd" pass both empty
   * checks and fail on the mismatch.
   */
  private boolean getDeviceInfo() {
    String hint;
    if (TextUtils.isEmpty(etPwd.getText().toString())) {
      hint = "please input New Password";
    }
    else if (TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
      hint = "please input Confirm New Password";
    }
    else if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
      hint = "input Confirm New Password not match";
    }
    else return true;
    swipeHelper.showShortToast(hint);
    return false;
  }
}
