/*
 * Lets the user pick one of several linked accounts and returns the chosen account's id to the
 * caller. getTitleRes reads the page type from the extras and picks the title from it. loadData
 * shows the first account from the passed list, and tapping that text opens a drop-down that
 * changes the chosen index. The confirm button puts the chosen account's id in the result under
 * "accountId" and finishes. The page type also decides the remark text in initViews.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.dialog.ListPopup;
import com.galvinia.mobileen.entity.account.LinkAccountEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectAccountActivity extends BaseActivity {
  @BindView(R.id.tv_select_account)
  TextView tvSelectAccount;

  @BindView(R.id.tv_remark)
  TextView tvRemark;

  private List<LinkAccountEntity> accounts;
  /**
   * Starts at 0, matching the first account that loadData shows.
   */
  private int selectedIndex;
  private ListPopup accountDropDown;

  //获取页面状态类型-判断数据来源【登录｜找回密码】
  public enum AccountType {
    LOGIN,
    BIND_PHONE,
    FOUND_PWD
  }
  private AccountType accountType = AccountType.BIND_PHONE;

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_select_account;
  }

  @Override
  public int getTitleRes() {
    // The "accountType" extra must hold an AccountType constant name. valueOf throws on null or on
    // an unknown name. initViews and getDeviceInfo read the value set here.
    accountType = AccountType.valueOf(extras.getString("accountType"));
    return getDeviceInfo();
  }

  /**
   * LOGIN and FOUND_PWD share one title, and BIND_PHONE gets the bind-phone title.
   */
  private int getDeviceInfo() {
    int title;
    switch (accountType) {
      case LOGIN:
      case FOUND_PWD:
        title = R.string.select_account_login;
        break;
      case BIND_PHONE:
        title = R.string.bind_phone;
        break;
      default:
        title = -1;
        break;
    }
    return title;
  }
  @Override
  public void loadData() {
    // The "accounts" extra must hold a list with at least one entry, since the first entry is
    // shown right away.
    accounts = (List<LinkAccountEntity>) extras.getSerializable("accounts");
    tvSelectAccount.setText(accounts.get(0).account);
  }

  @Override
  public void initViews() {
    super.initViews();
    // Only LOGIN sets a remark; the other types keep the layout's own text.
    switch (accountType) {
      case LOGIN:
        tvRemark.setText(getResources().getString(R.string.login_select_account_tip));
        break;
      case FOUND_PWD:
        break;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the type's name under the same key that getTitleRes reads.
    outState.putString("accountType",accountType.name());

  }

  @OnClick({R.id.tv_select_account,R.id.btn_sure})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_select_account:
        showAccountDropDown();
        break;
      case R.id.btn_sure:
        Intent data = new Intent();
        // selectedIndex is still 0 unless the drop-down picked another entry.
        data.putExtra("accountId", accounts.get(selectedIndex).id);
        setResult(RESULT_OK, data);
        finish();
        break;
    }
  }

  private void showAccountDropDown() {
    // The popup is built once, on the first tap, and its item names come from accounts as it is at
    // that moment.
    if (accountDropDown == null) {
      accountDropDown = new ListPopup(this);
      accountDropDown.setItems(getAccountNames());
      accountDropDown.setOnItemClickListener((parent, view, position, id) -> {
        selectedIndex = position;
        tvSelectAccount.setText(accounts.get(position).account);
        accountDropDown.dismiss();
      });
    }
    accountDropDown.showAsDropDown(tvSelectAccount);
  }

  private List<String> getAccountNames() {
    List<String> result = new ArrayList<>();
    for  (LinkAccountEntity account : accounts) {
      result.add(account.account);
    }
    return result;
  }
}
