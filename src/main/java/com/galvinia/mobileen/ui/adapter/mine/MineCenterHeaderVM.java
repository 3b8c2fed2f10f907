/*
 * Header of the personal centre with three tappable items and no bound data. One click handler
 * tells the items apart by view id. The settings item and the tv_mode_change item each start an
 * activity on the hosting Activity, and the tv_rmd item asks the MineView callback to share.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.ui.activity.mine.FeedBackActivity;
import com.galvinia.mobileen.ui.activity.mine.MineAccountSettingActivity;
import com.galvinia.mobileen.ui.activity.mine.MineView;
import com.galvinia.mobileen.ui.base.BaseView;

public class MineCenterHeaderVM extends BaseView {

    private MineView navigator;

    public MineCenterHeaderVM(Context context, MineView view) {
        super(context);
        navigator = view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_center_header_view;
    }

    @Override
    public void initViews() {

    }

    /**
     * All three ids share this method; the binding passes in the tapped view, and its id picks the
     * branch.
     */
    @OnClick({R.id.tv_to_setting, R.id.tv_mode_change, R.id.tv_rmd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_setting:
                ActivityNavigator.startActivity((Activity) context, MineAccountSettingActivity.class);
                return;
            // Despite its id, this item opens the feedback screen.
            case R.id.tv_mode_change:
                ActivityNavigator.startActivity((Activity) context, FeedBackActivity.class);
                return;
            case R.id.tv_rmd:
                navigator.share();
        }
    }
}
