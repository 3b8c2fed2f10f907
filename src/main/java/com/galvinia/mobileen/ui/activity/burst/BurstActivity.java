/*
 * Full-screen host with no toolbar that puts a BurstFragment into its container and passes the
 * activity's extras on as the fragment's arguments.
 */
package com.galvinia.mobileen.ui.activity.burst;

import android.view.View;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.activity.BaseActivity;

@Deprecated()
public class BurstActivity extends BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_burst;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        super.initViews();
        BurstFragment burstFragment = new BurstFragment();
        // The fragment reads its arguments, for example "fileType", when no PageView host gives it
        // a storage path.
        burstFragment.setArguments(extras);
        // replace leaves only this fragment in the container, even if one was added before.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_burst_content, burstFragment).commit();
    }


    public void onClickBack(View view) {
        finish();
    }
}
