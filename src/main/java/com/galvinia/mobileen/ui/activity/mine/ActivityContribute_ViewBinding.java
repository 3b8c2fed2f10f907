/*
 * Connects ActivityContribute's fields to views in the inflated layout and sends clicks on the
 * tv_like text and the submit button to the activity. Each required lookup fails if its view is
 * missing. Both clicks go through DebouncingOnClickListener before reaching the activity. unbind
 * clears every bound field, detaches both listeners, and may run only once.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;

public class ActivityContribute_ViewBinding implements Unbinder {
    private ActivityContribute target;

    /**
     * Kept so unbind can remove the listeners set in the constructor.
     */
    private View likeView;
    private View submitView;

    public ActivityContribute_ViewBinding(final ActivityContribute target, View source) {
        this.target = target;

        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", UploadImageLayout.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
        target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
        target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
        // One findRequiredView lookup serves both the tvLike field, through castView, and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClickLike'");
        target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
        likeView = view;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLike(p0);
            }
        });
        // Reuses the local view variable for the submit button, which is both the btnCommit field
        // and the onViewClicked trigger.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_submit, "field 'btnCommit'", Button.class);
        submitView = view;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityContribute target = this.target;
        // A second unbind finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridLayout = null;
        target.et = null;
        target.etName = null;
        target.etPhone = null;
        target.etCompany = null;
        target.etJob = null;
        target.tvWordNum = null;
        target.tvLike = null;
        target.btnCommit = null;

        // Removing the listeners stops the views from calling into the released activity.
        likeView.setOnClickListener(null);
        likeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
