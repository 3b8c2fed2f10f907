/*
 * Binds ActivityAbout's web view field from the inflated layout and nulls it again on unbind. The
 * binding holds the target until unbind, which may run only once.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class ActivityAbout_ViewBinding implements Unbinder {
    private ActivityAbout target;

    public ActivityAbout_ViewBinding(ActivityAbout target, View source) {
        this.target = target;

        target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
    }

    @Override
    public void unbind() {
        ActivityAbout target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appWebView = null;
    }
}
