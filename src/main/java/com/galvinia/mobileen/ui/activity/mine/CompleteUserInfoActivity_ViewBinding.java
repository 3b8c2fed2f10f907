/*
 * Connects CompleteUserInfoActivity's appRecyclerView field to the app_recycler_view view inside
 * the given root, and clears it again in unbind. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
	private CompleteUserInfoActivity target;

	public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target, View source) {
		this.target = target;

		target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_recycler_view, "field 'appRecyclerView'", AppRecyclerView.class);
	}

	@Override
	public void unbind() {
		CompleteUserInfoActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.appRecyclerView = null;
	}
}
