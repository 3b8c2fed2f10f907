/*
 * Shows a static layout under its title; loadData does nothing.
 */
package com.galvinia.mobileen.ui.activity.mine;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ActivityContributeLike extends BaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_contribute_like;
    }

    @Override
    public int getTitleRes() {
        return R.string.we_like;
    }

    @Override
    public void loadData() {
    }
}
