/*
 * Connects VHHeaderQuestionnairePK's fields to views found by id under a given root, and sends
 * taps on the blue and red answer buttons to its onCommitAnswer. The constructor does every lookup
 * at once, so the holder's fields are usable as soon as it returns. unbind clears those fields and
 * both click listeners, and it can succeed only once per binding.
 */
package com.galvinia.mobileen.ui.adapter.questionnaire;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.ui.view.BarrageView;

public class VHHeaderQuestionnairePK_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the holder; set to null there to mark the binding as cleared.
     */
    private VHHeaderQuestionnairePK target;

    /**
     * The two clickable views are held here so their listeners can still be removed after the
     * holder's fields are cleared.
     */
    private View tvBlueView;
    private View tvRedView;

    /**
     * Each required lookup throws, naming the field, when the id is missing under source or the
     * view has the wrong type.
     */
    public VHHeaderQuestionnairePK_ViewBinding(VHHeaderQuestionnairePK target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
        target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvCountHint = Utils.findRequiredViewAsType(source, R.id.tv_count_hint, "field 'tvCountHint'", TextView.class);
        target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the message names
        // both.
        View view = Utils.findRequiredView(source, R.id.tv_blue, "field 'tvBlue' and method 'onCommitAnswer'");
        target.tvBlue = Utils.castView(view, R.id.tv_blue, "field 'tvBlue'", TextView.class);
        tvBlueView = view;
        // The debouncing listener ignores a click that comes while an earlier one is still
        // pending, so a quick double tap does not vote twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommitAnswer(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_red, "field 'tvRed' and method 'onCommitAnswer'");
        target.tvRed = Utils.castView(view, R.id.tv_red, "field 'tvRed'", TextView.class);
        tvRedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommitAnswer(v);
            }
        });
        // The bar views are typed as plain View, so they need no cast.
        target.vPercentageBlue = Utils.findRequiredView(source, R.id.v_percentage_blue, "field 'vPercentageBlue'");
        target.vPercentageRed = Utils.findRequiredView(source, R.id.v_percentage_red, "field 'vPercentageRed'");
        target.tvBluePercentage = Utils.findRequiredViewAsType(source, R.id.tv_blue_percentage, "field 'tvBluePercentage'", TextView.class);
        target.tvRedPercentage = Utils.findRequiredViewAsType(source, R.id.tv_red_percentage, "field 'tvRedPercentage'", TextView.class);
        target.tvBlueSupport = Utils.findRequiredViewAsType(source, R.id.tv_blue_support, "field 'tvBlueSupport'", TextView.class);
        target.tvRedSupport = Utils.findRequiredViewAsType(source, R.id.tv_red_support, "field 'tvRedSupport'", TextView.class);
    }

    @Override
    public void unbind() {
        VHHeaderQuestionnairePK target = this.target;
        // A second call throws because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv = null;
        target.llCount = null;
        target.tvCount = null;
        target.tvCountHint = null;
        target.barrageView = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.tvBlue = null;
        target.tvRed = null;
        target.vPercentageBlue = null;
        target.vPercentageRed = null;
        target.tvBluePercentage = null;
        target.tvRedPercentage = null;
        target.tvBlueSupport = null;
        target.tvRedSupport = null;

        // Listeners are detached last, through the views kept by this binding rather than the
        // holder's fields, which are already null by now.
        tvBlueView.setOnClickListener(null);
        tvBlueView = null;
        tvRedView.setOnClickListener(null);
        tvRedView = null;
    }
}
