/*
 * Sets a first password or changes an existing one, depending on the "isSetPwd" extra read in
 * getTitleRes. In set mode the old-password field is hidden and not checked, and setPwd is sent;
 * on success the screen returns RESULT_OK and finishes. In change mode updatePwd is sent with the
 * old and new passwords. On success the stored login is cleared and the main screen and the phone
 * login screen are started. getDeviceInfo guards both paths.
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
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.BaseActivity;

//修改密码
public class UpdatePwdActivity extends BaseActivity {
  @BindView(R.id.et_old_pwd)
  EditText etOldPwd;
  @BindView(R.id.et_pwd)
  EditText etPwd;
  @BindView(R.id.et_pwd_confirm)
  EditText etPwdConfirm;

  private boolean isSetPwd;
  @Override
  public int getContentLayoutId() {
    return R.layout.activity_input_pwd;
  }

  @Override
  public int getTitleRes() {
    // Missing extras leave isSetPwd false, which means change mode. loadData and the click handler
    // rely on the value set here.
    if (extras != null) {
      isSetPwd =extras.getBoolean("isSetPwd");
    }
    return isSetPwd  ? R.string.set_pwd : R.string.update_pwd;
  }

  @Override
  public void loadData() {
    if (isSetPwd) {
      etOldPwd.setVisibility(View.GONE);
    }
  }


  @OnClick(R.id.btn_sure_change)
  public void onViewClicked() {
    if (getDeviceInfo()) {
      if (isSetPwd) {
        submitSetPwd();
        // The return keeps set mode away from the change-password request below.
        return;
      }
      swipeHelper
              .bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                      .updatePwd(etOldPwd.getText().toString(),etPwd.getText().toString()), LoadingTransformer.LoadingType.LOADING)
              .subscribe(new ApiObserver<String>() {
                @Override
                protected void onData(String data) {
                  super.onData(data);
                  swipeHelper.showShortToast("update success");
                  LoginSession.clearLoginInfo();
                  // startActivities puts the last intent on top, so the phone login screen shows
                  // above MainActivity. CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity
                  // instance and drops the activities above it.
                  startActivities(new Intent[]{new Intent().setClass(UpdatePwdActivity.this,MainActivity.class).
                      setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP)
                  ,new Intent().setClass(UpdatePwdActivity.this,LoginByPhoneActivity.class).
                      setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP)});
                }
              });
    }
  }


  /**
   * Checks in order and stops at the first failure with a toast: old password empty (change mode
   * only), new password empty, confirmation empty, then mismatch. In set mode the hidden old field
   * is never checked.
   */
  private boolean getDeviceInfo() {
    String hint;
    if (!isSetPwd &&TextUtils.isEmpty(etOldPwd.getText().toString())) {
      hint = "please input Old Password";
    }
    else if (TextUtils.isEmpty(etPwd.getText().toString())) {
      hint = "please input New Password";
    }
    else if (TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
      hint = "please input";
    }
    else if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
      hint = "input Confirm New Password not match";
    }
    else return true;
    swipeHelper.showShortToast(hint);
    return false;
  }

  private void submitSetPwd() {
    swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
            .setPwd(etPwdConfirm.getText().toString()),LoadingTransformer.LoadingType. LOADING)
            .subscribe(new ApiObserver<String>() {
        @Override
        protected void onData(String data) {
          super.onData(data);
          setResult(RESULT_OK);
          finish();
        }
    });
  }

}
