/*
 * Reuses the bind-phone screen to change the account's phone number, overriding its layout, title,
 * SMS type and verification hooks. After verification it sends updatePhone with the entered phone
 * and SMS code under a loading indicator. It then returns RESULT_OK and finishes.
 */
package com.galvinia.mobileen.ui.activity.user;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.MsgType;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;

//更改绑定手机号 【界面同绑定手机】
public class UpdatePhoneActivity extends BindPhoneActivity {
  @Override
  public int getContentLayoutId() {
    return R.layout.activity_update_phone;
  }
  @Override
  public int getTitleRes() {
    return R.string.bind_phone;
  }

  @Override
  protected int getSmsType() {
    // Uses the bind-phone message type for the SMS code.
    return MsgType.BIND_PHONE.getType();
  }

  @Override
  protected boolean shouldSkipVerify() {
    return true;
  }

  @Override
  protected void onVerified() {
    // The parent's onVerified runs before the update request is sent.
    super.onVerified();
    swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
            .updatePhone(etPhone.getText().toString(),etMsgCode.getText().toString()), LoadingTransformer.LoadingType.LOADING)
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
