/*
 * Connects VHRecruitment's view fields to the views of a row and releases them again. The
 * constructor resolves each field by id with Utils.findRequiredViewAsType, which fails when a view
 * is missing or has another type. unbind clears the same fields and may run only once.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHRecruitment_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets this to null.
     */
    private VHRecruitment target;

    public VHRecruitment_ViewBinding(VHRecruitment target, View source) {
        this.target = target;

        // The quoted field names appear in the failure message, identifying which lookup failed.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        VHRecruitment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvType = null;
        target.tvName = null;
        target.tvSalary = null;
        target.tvDate = null;
        target.tvInfo = null;
        target.tvAddress = null;
        target.iv = null;
    }
}
