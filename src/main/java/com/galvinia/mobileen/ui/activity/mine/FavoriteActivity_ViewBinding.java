/*
 * Connects FavoriteActivity's viewPager and tabLayout fields to the vp_exhibition and tabLayout
 * views inside the given root, and fails if either view is missing or has another type. unbind
 * nulls both fields and the target, and a second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

public class FavoriteActivity_ViewBinding implements Unbinder {
	private FavoriteActivity target;

	public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
	}

	@Override
	public void unbind() {
		FavoriteActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.tabLayout = null;
	}
}
