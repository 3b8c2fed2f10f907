/*
 * Binds the activity's appRecyclerView field to the app_recycler_view view under the given root,
 * failing if that view is absent. unbind sets the field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;

public class MineAccountSettingActivity_ViewBinding implements Unbinder {
    private MineAccountSettingActivity target;

    public MineAccountSettingActivity_ViewBinding(MineAccountSettingActivity target, View source) {
        this.target = target;

        target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_recycler_view, "field 'appRecyclerView'", AppRecyclerView.class);
    }

    @Override
    public void unbind() {
        MineAccountSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appRecyclerView = null;
    }
}
