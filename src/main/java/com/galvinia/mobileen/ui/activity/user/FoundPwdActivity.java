/*
 * Sets a new password for one of the accounts linked to the mobile number that ForgetPwdActivity
 * passes in. loadData reads the "mobile" extra, fetches the linked accounts, loads their names
 * into a drop-down list and shows the first one. Picking an item records its position. The confirm
 * button checks both password fields, then sends the mobile number, the chosen account's id and
 * the new password, and opens LoginActivity on success. linkAccounts and selectedAccountIndex are
 * shared by the fetch, the list and the submit.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.dialog.ListPopup;
import com.galvinia.mobileen.entity.account.LinkAccountEntity;
import com.galvinia.mobileen.entity.account.PhoneAre;
import com.galvinia.mobileen.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FoundPwdActivity extends BaseActivity {
    @BindView(R.id.tv_phone_are_name)
    TextView tvAreName;
    @BindView(R.id.tv_phone_are_code)
    TextView tvAreCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.tv_select_account)
    TextView tvSelectAccount;


    private ListPopup accountDialog;

    //手机区号
    private PhoneAre selectedPhoneAre;
    private String mobile;
    /**
     * Defaults to 0, matching the account shown first after loading; the list's click handler
     * updates it.
     */
    private int selectedAccountIndex;
    /**
     * Null until the fetch answers; the submit does nothing until this holds at least one account.
     */
    private List<LinkAccountEntity> linkAccounts;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_found_pwd;
    }

    @Override
    public int getTitleRes() {
        return R.string.found_pwd;
    }

    @Override
    public void loadData() {
        // Filled by ForgetPwdActivity.navigateToFoundPwd from its phone field.
        mobile = extras.getString("mobile");
        accountDialog = new ListPopup(this);
        // position indexes linkAccounts directly because the list's names were built from that
        // same list, in the same order.
        accountDialog.setOnItemClickListener((parent, view, position, id) -> {
            selectedAccountIndex = position;
            tvSelectAccount.setText(linkAccounts.get(position).account);
            accountDialog.dismiss();
        });
        tvSelectAccount.setOnClickListener(v -> {
            accountDialog.showAsDropDown(tvSelectAccount);
        });
        swipeHelper.bindRequest(
                ApiClient.getInstance().createService(AccountApiService.class).getLinkAccounts(mobile),
                LoadingTransformer.LoadingType.NORMAL
        ).subscribe(new ApiObserver<LinkAccountEntity>() {
            @Override
            protected void onResponse(Response<LinkAccountEntity> r) {
                super.onResponse(r);
                linkAccounts = r.list;
                accountDialog.setItems(toAccountNames(r.list));
                // With an empty list, the label keeps its layout text and the popup has no items
                // to pick.
                if (ListUtils.isNotEmpty(r.list)) {
                    tvSelectAccount.setText(r.list.get(0).account);
                }
            }
        });
    }

    /**
     * Produces one name per account, in input order, so list positions line up with account
     * indexes.
     */
    private List<String> toAccountNames(List<LinkAccountEntity> list) {
        List<String> nameList = new ArrayList<>();
        for (LinkAccountEntity entity : list) {
            nameList.add(entity.account);
        }
        return nameList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // 25 matches the request code in onClickPhoneAre; here the chosen area only updates
            // the two labels.
            if (25 == requestCode) {
                selectedPhoneAre = ActivityPhoneAre.getPhoneAreFromIntent(data);
                if (selectedPhoneAre != null) {
                    tvAreName.setText(selectedPhoneAre.nameEn);
                    tvAreCode.setText(selectedPhoneAre.areaCode);
                }
            }
        }
    }

    @OnClick({R.id.tv_phone_are_name, R.id.tv_phone_are_code})
    public void onClickPhoneAre(View view) {
        ActivityNavigator.startActivityForResultWithExtras(this, ActivityPhoneAre.class, new Bundle(), 25);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked(View view) {
        // Nothing is sent until a linked account has arrived to reset.
        if (checkPwdInput() && ListUtils.isNotEmpty(linkAccounts)) {
            swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                    .resetPwd(mobile, linkAccounts.get(selectedAccountIndex).id, etPwd.getText().toString()), LoadingTransformer.LoadingType.LOADING)
                    .subscribe(new ApiObserver<String>() {
                        @Override
                        protected void onData(String s) {
                            super.onData(s);
                            ActivityNavigator.startActivityWithFlags(FoundPwdActivity.this, LoginActivity.class, new int[]{});
                        }
                    });
        }
    }

    /**
     * Checks the new password, then the confirmation, then that they are equal; only the first
     * failure is shown in a toast.
     */
    private boolean checkPwdInput() {
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            swipeHelper.showShortToast("please input New password");
            return false;
        } else if (TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
            swipeHelper.showShortToast("please input Confirm password");
            return false;
        } else if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
            swipeHelper.showShortToast("Confirm password not match");
            return false;
        }
        return true;
    }
}
