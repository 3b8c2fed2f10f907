/*
 * Binds the four annotated views of a RecruitmentVH to children of its row view and clears them on
 * unbind. glRecruitmentInfo is dereferenced in RecruitmentVH's constructor body right after super
 * returns, so this binding has to be applied before that point.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.grid.GridLayout;

public class RecruitmentVH_ViewBinding implements Unbinder {
    private RecruitmentVH target;

    public RecruitmentVH_ViewBinding(RecruitmentVH target, View source) {
        this.target = target;

        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        // The grid is looked up as the project's own GridLayout class, not the Android widget of
        // the same name; a class mismatch throws.
        target.glRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.gl_recruitment_info, "field 'glRecruitmentInfo'", GridLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        RecruitmentVH target = this.target;
        // A repeated unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCompany = null;
        target.tvCompanyName = null;
        target.glRecruitmentInfo = null;
        target.tvInfo = null;
    }
}
