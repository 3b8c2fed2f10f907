/*
 * Connects the question holder's fields to views in its item layout by id, and sends clicks on
 * rl_pre and rl_commit to onClickPre and onClickCommitAnswer. unbind reverses this by nulling
 * every field and removing both click listeners, and refuses to run a second time.
 */
package com.galvinia.mobileen.ui.adapter.questionnaire;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.ui.view.BarrageView;

public class VHHeaderQuestionnaireQuestion_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null so a repeated call can be detected.
     */
    private VHHeaderQuestionnaireQuestion target;

    /**
     * Kept so unbind can detach the listener without looking the view up again.
     */
    private View viewPre;

    private View viewCommit;

    public VHHeaderQuestionnaireQuestion_ViewBinding(final VHHeaderQuestionnaireQuestion target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field if the id is missing or the
        // view has another type.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
        target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvCountHint = Utils.findRequiredViewAsType(source, R.id.tv_count_hint, "field 'tvCountHint'", TextView.class);
        target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
        target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
        target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
        // findRequiredView is used here because this view is both a field and a click source;
        // castView then checks its type.
        view = Utils.findRequiredView(source, R.id.rl_pre, "field 'rlAnswerPre' and method 'onClickPre'");
        target.rlAnswerPre = Utils.castView(view, R.id.rl_pre, "field 'rlAnswerPre'", RelativeLayout.class);
        viewPre = view;
        // A debouncing listener, on top of the isClickFast check inside the handlers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPre(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_commit, "field 'rlAnswerCommit' and method 'onClickCommitAnswer'");
        target.rlAnswerCommit = Utils.castView(view, R.id.rl_commit, "field 'rlAnswerCommit'", RelativeLayout.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommitAnswer(v);
            }
        });
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VHHeaderQuestionnaireQuestion target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.llCount = null;
        target.tvCount = null;
        target.tvCountHint = null;
        target.barrageView = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.tvQuestionCount = null;
        target.llQuestion = null;
        target.llAnswer = null;
        target.rlAnswerPre = null;
        target.rlAnswerCommit = null;
        target.tvCommit = null;
        target.llFinish = null;

        // Removing the listeners drops their references to the holder.
        viewPre.setOnClickListener(null);
        viewPre = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;

    }
}
