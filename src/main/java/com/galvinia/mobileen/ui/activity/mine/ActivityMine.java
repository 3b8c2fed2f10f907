/*
 * Hosts a MineFragment in a container and reports the activity's pause, restart and resume to the
 * AuthManager singleton, each call made after the matching super call.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.os.Bundle;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ActivityMine extends BaseActivity {


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public int getTitleRes() { return R.string.mine; }


    @Override
    public void loadData() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            MineFragment fragment = new MineFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_mine_container, fragment).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // getInstance(this) is looked up on each callback rather than kept in a field.
        AuthManager.getInstance(this).onActivityPaused();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AuthManager.getInstance(this).onActivityRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthManager.getInstance(this).onActivityResumed();
    }
}
