/*
 * Shows a screen titled with title_forget_pwd that makes no request, because loadData is empty;
 * its one button goes to LoginActivity through ActivityNavigator.startActivityWithFlags.
 */
package com.galvinia.mobileen.ui.activity.user;

import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class EmailSendResultActivity extends BaseActivity {


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_email_send_result;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_forget_pwd;
    }


    @Override
    public void loadData() {
    }


    @OnClick(R.id.btn_back_login)
    public void onViewClicked() {
        ActivityNavigator.startActivityWithFlags(this, LoginActivity.class);
    }
}
