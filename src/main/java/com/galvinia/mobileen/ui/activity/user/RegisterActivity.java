/*
 * Runs sign-up for a phone number: pick a dial area, get an image check and an SMS code, then
 * register. The send-code button works in two steps. The first tap, with the image row hidden,
 * asks for an image code; its response shows the row and stores codeKey. Later taps send the SMS
 * using the typed image answer and that key. A successful register saves the login, refreshes the
 * API client and opens CompleteUserInfoActivity, and its OK result finishes this screen with OK
 * too. The image code bitmap is owned here and recycled when replaced and on destroy.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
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
import com.galvinia.mobileen.comm.http.request.RegisterParams;
import com.galvinia.mobileen.comm.http.response.ImageCodeResponse;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ReflectMapper;
import com.galvinia.mobileen.comm.widget.CountDownButton;
import com.galvinia.mobileen.comm.widget.textView.ClickableTextSpan;
import com.galvinia.mobileen.entity.account.PhoneAre;
import com.galvinia.mobileen.entity.mine.LoginEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.mine.CompleteUserInfoActivity;

public class RegisterActivity extends AccountBaseActivity {

    @BindView(R.id.tv_phone_are_name)
    TextView tvAreName;
    @BindView(R.id.tv_phone_are_code)
    TextView tvAreCode;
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

    @BindView(R.id.tv_register_remark)
    TextView tvRegisterRemark;
    @BindView(R.id.ll_img_verity)
    LinearLayout llImgVerity;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;

    /**
     * Null until the user picks an area; send-code then falls back to the default dial code.
     */
    private PhoneAre phoneAre;
    /**
     * Key returned with the current image code; it is sent together with the typed image answer.
     */
    private String codeKey;
    /**
     * Owned by this activity: recycled when a new image replaces it and in onDestroy.
     */
    private Bitmap codeBitmap;

    @Override
    public int getTitleRes() {
        return R.string.register;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The button counts down from 60; onTick receives the remaining value and shows it, for
        // example "59 get again".
        btnSendMsgCode.setCountDownTime(60);
        btnSendMsgCode.setCallBack(new CountDownButton.CountDownCallback() {
            @Override
            public void onTick(int millisUntilFinished) {
                btnSendMsgCode.setText(String.format("%s get again", millisUntilFinished));
            }

            @Override
            public void onFinish() {
                btnSendMsgCode.setText("Get the SMS");
                // Sets the length back to 60 before the next start.
                btnSendMsgCode.setCountDownTime(60);
            }
        });

        String registerRemarkStr = getResources().getString(R.string.register_remark);
        SpannableString ss = new SpannableString(registerRemarkStr);
        // Part of the remark text becomes a link that opens the protocol page in H5Activity; the
        // span runs from character offset 38 to the end of the string.
        ss.setSpan(new ClickableTextSpan(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("h5Url", "https://www.company.example/protocolEn");
            ActivityNavigator.startActivityWithExtras(getActivity(), H5Activity.class, bundle);
        }, ContextCompat.getColor(this, R.color.darkBlackColor)), 38, registerRemarkStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        tvRegisterRemark.setMovementMethod(new LinkMovementMethod());
        tvRegisterRemark.setText(ss);

    }

    @Override
    protected void getDeviceInfo() {
        super.getDeviceInfo();
        // Starts the resend countdown after the base class's handling has run.
        btnSendMsgCode.start();
    }

    @Override
    protected int getImageCodeType() {
        return ImageCodeType.GET_MSG_CODE.getType();
    }

    @Override
    protected int getSmsType() {
        return MsgType.REGISTER.getType();
    }

    @Override
    protected void onImageCodeResponse(ImageCodeResponse response) {
        super.onImageCodeResponse(response);
        assert response != null;
        llImgVerity.setVisibility(View.VISIBLE);
        // Saved so the next send-code tap can pair it with the typed answer.
        codeKey = response.codeKey;
        // Frees the previous image's pixel memory before replacing it, because each refresh
        // decodes a new bitmap.
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        codeBitmap = BitmapUtils.decodeBitmap(response.codeImg);
        ivVerity.setImageBitmap(codeBitmap);
    }

    @OnClick({R.id.tv_phone_are_code, R.id.tv_phone_are_name})
    public void onClickPhoneAre(View view) {
        // Request code 25 is matched in onActivityResult to read the chosen area.
        ActivityNavigator.startActivityForResultWithExtras(this, ActivityPhoneAre.class, new Bundle(), 25);
    }

    @OnClick({R.id.btn_send_msg_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_msg_code:
                if (checkSendCodeInput()) {
                    // If no area has been picked, the dial code "86" is sent.
                    String areaCode = phoneAre != null ? phoneAre.areaCode : "86";
                    // A hidden image row means no image code has been fetched yet, so this tap
                    // only requests one; onImageCodeResponse then shows the row.
                    if (llImgVerity.getVisibility() == View.GONE) {
                        requestImageCode(areaCode, etAccount.getText().toString(), true);
                    } else {
                        sendSmsCode(areaCode, etAccount.getText().toString(), etImgVerity.getText().toString(), codeKey);
                    }
                }
                break;
            case R.id.btn_register:
                if (checkRegisterInput()) {
                    register();
                }
                break;
        }
    }

    /**
     * Requires a phone number, and an image answer only once the image row is shown. Shows a toast
     * and returns false on the first missing item.
     */
    private boolean checkSendCodeInput() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeHelper.showShortToast("please input Phone");
            return false;
        } else if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeHelper.showShortToast("please input the code");
            return false;
        }
        return true;
    }

    /**
     * Checks in order: phone, image answer when shown, SMS code, then the protocol checkbox. The
     * first missing item gets a toast and ends the check.
     */
    private boolean checkRegisterInput() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeHelper.showShortToast("please input Phone");
            return false;
        } else if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeHelper.showShortToast("please input the code");
            return false;
        } else if (TextUtils.isEmpty(etMsgCode.getText().toString())) {
            swipeHelper.showShortToast("please input SMS Code");
            return false;
        } else if (!cbProtocol.isChecked()) {
            swipeHelper.showShortToast("please checked the service");
            return false;
        }
        return true;
    }

    private void register() {
        RegisterParams params = new RegisterParams();
        // Only the phone and SMS code go into these params; the area code and image answer are not
        // included.
        params.mobile = etAccount.getText().toString();
        params.smsCode = etMsgCode.getText().toString();
        swipeHelper.bindRequest(apiService.register(ReflectMapper.toMap(params)), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity data) {
                        super.onData(data);
                        com.fm.openinstall.a_2.b();
                        data.saveToLocal();
                        // The client is refreshed only after the new login has been saved locally.
                        ApiClient.getInstance().refresh();
                        // Request code 15; onActivityResult finishes this screen with OK when that
                        // screen returns OK.
                        ActivityNavigator.startActivityForResult(RegisterActivity.this,
                                CompleteUserInfoActivity.class, 15);

                    }

                    @Override
                    protected void showToast(String errMsg) {
                        super.showToast(errMsg);
                        // Any failed register fetches a new image code to replace the one shown.
                        requestImageCodeOnly(false);
                        // An error text containing "registered" also opens RegisteredDialog.
                        if (errMsg.contains("registered")) {
                            new RegisteredDialog(getActivity()).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 15) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (25 == requestCode) {
                // Stores the picked area for later send-code taps and shows its country and dial
                // codes.
                phoneAre = ActivityPhoneAre.getPhoneAreFromIntent(data);
                if (phoneAre != null) {
                    tvAreName.setText(phoneAre.countryCode);
                    tvAreCode.setText(phoneAre.areaCode);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
    }

    /**
     * Alert shown when registration fails with a "registered" message; its close icon dismisses
     * it.
     */
    class RegisteredDialog extends Dialog implements View.OnClickListener {

        public RegisteredDialog(Context context) {
            super(context, R.style.dialog);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
            // No dimming behind the dialog.
            getWindow().setDimAmount(0.0f);
            setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_register, null));
            findViewById(R.id.iv_close).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Sets the window width to the full screen width once the dialog is created.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            layoutParams.width = displayMetrics.widthPixels;
            getWindow().setAttributes(layoutParams);
        }
    }
}
