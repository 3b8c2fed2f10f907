/*
 * Edits a single text value passed in under CHANGE_NAME and returns it under the same key with
 * RESULT_OK. The int extra type chooses the title and hint: 0 for a person's name, 1 for a company
 * name.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_name;
    }


    @Override
    public int getTitleRes() {
        switch (extras.getInt("type")) {
            case 0:
                return R.string.update_name;
            case 1:
                return R.string.update_company_name;
        }
        // Any other type returns -1, which is not a string resource id.
        return -1;
    }

    @Override
    public void loadData() {
        final String name = extras.getString("CHANGE_NAME");
        etName.setText(name);
        // The caret moves to the end of the text only when the text is non-empty.
        if (ListUtils.isNotEmpty(name)) {
            etName.setSelection(name.length());
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        switch (extras.getInt("type")) {
            case 0:
                etName.setHint("Enter your name");
                break;
            case 1:
                etName.setHint("Enter your company name");
                break;
        }

    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        Intent intent = new Intent();
        // The text is returned untrimmed, even when it is empty.
        intent.putExtra("CHANGE_NAME", etName.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
