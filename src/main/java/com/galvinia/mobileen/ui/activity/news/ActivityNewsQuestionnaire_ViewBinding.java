/*
 * Binds ActivityNewsQuestionnaire's three view fields and click handlers to the inflated layout.
 * The constructor looks up each required view, assigns the fields and attaches debouncing click
 * listeners; both btn_nav and btn_back call onClickBack. unbind clears the fields and listeners.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityNewsQuestionnaire_ViewBinding implements Unbinder{

    private ActivityNewsQuestionnaire target;

    private View viewBtnNav;
    private View viewBtnBack;
    private View viewRlComment;
    private View viewRlShare;

    public ActivityNewsQuestionnaire_ViewBinding(final ActivityNewsQuestionnaire target, View source) {
        this.target = target;

        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        // btn_nav serves as both a field and a click target, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
        viewBtnNav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClickComment'");
        viewRlComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClickShare'");
        viewRlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityNewsQuestionnaire target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.rlHeaderView = null;
        target.btnNav = null;

        // The four clicked views are kept only so their listeners can be removed here.
        viewBtnNav.setOnClickListener(null);
        viewBtnNav = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewRlComment.setOnClickListener(null);
        viewRlComment = null;
        viewRlShare.setOnClickListener(null);
        viewRlShare = null;
    }
}
