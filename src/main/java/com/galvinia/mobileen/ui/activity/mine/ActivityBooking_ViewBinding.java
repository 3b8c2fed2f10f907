/*
 * Looks up ActivityBooking's view pager and tab bar in the inflated layout, failing if either view
 * is missing or of another type. unbind nulls both fields.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

public class ActivityBooking_ViewBinding implements Unbinder {
    private ActivityBooking target;

    public ActivityBooking_ViewBinding(ActivityBooking target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        ActivityBooking target = this.target;
        // Unbind works once; a second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
