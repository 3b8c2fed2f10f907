/*
 * Inflates item_mine_setting_footer as a BaseView and binds its single button; the host is
 * captured once in the constructor and never reassigned, and initViews adds no setup.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.content.Context;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.activity.mine.DataLoadable;
import com.galvinia.mobileen.ui.base.BaseView;

/**
 * Footer holding the log-out button. A click reaches reloadData only when the context implements
 * DataLoadable.
 */
public class MineAccountSettingFooterVM extends BaseView {

    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    private DataLoadable host;

    public MineAccountSettingFooterVM(Context context) {
        super(context);
        // A context that isn't DataLoadable leaves host null, so the button click does nothing
        // instead of throwing.
        if (context instanceof DataLoadable) {
            host = ((DataLoadable) context);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mine_setting_footer;
    }

    @OnClick(R.id.btn_login_out)
    public void onViewClicked() {
        if (host != null) {
            host.reloadData();
        }
    }
}
