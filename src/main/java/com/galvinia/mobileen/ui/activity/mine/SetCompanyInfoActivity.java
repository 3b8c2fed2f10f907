/*
 * An edit screen for company info text. It pre-fills the field from the companyInfo extra and
 * shows a live character counter. On confirm it returns the edited text with RESULT_OK under the
 * same companyInfo key, which MineAccountSettingActivity reads for request code 8.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class SetCompanyInfoActivity extends BaseActivity {

    @BindView(R.id.et_company_info)
    EditText etCompanyInfo;
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_update_company_info;
    }

    @Override
    public int getTitleRes() {
        return R.string.update_company_info;
    }

    @Override
    public void loadData() {
        String content = extras.getString("companyInfo");
        etCompanyInfo.setText(content);
        // Puts the cursor after the last character so typing appends; for example, 12 characters
        // place it at 12.
        if (ListUtils.isNotEmpty(content)) {
            etCompanyInfo.setSelection(content.length());
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        etCompanyInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the counter from the whole field rather than the change arguments, so
                // 37 characters show "37/200".
                tvWordNum.setText(String.format("%d/200", etCompanyInfo.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns whatever the field holds, including an empty string, then closes the screen.
     */
    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        Intent data = new Intent();
        data.putExtra("companyInfo", etCompanyInfo.getText().toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
