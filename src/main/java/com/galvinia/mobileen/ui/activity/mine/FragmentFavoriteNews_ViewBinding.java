/*
 * Connects FragmentFavoriteNews to its layout. The constructor looks up the refresh list, handler
 * bar and delete text, failing if a required id is missing. It routes clicks on the delete text
 * and the clear-all view to onViewClicked through debouncing listeners. unbind nulls the
 * fragment's view fields and detaches both listeners, and a second call throws.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentFavoriteNews_ViewBinding implements Unbinder {
    private FragmentFavoriteNews target;

    /**
     * Kept only so unbind can remove the click listeners. The clear-all view has no matching field
     * on the fragment.
     */
    private View tvDeleteView;
    private View tvEmptyClearView;

    public FragmentFavoriteNews_ViewBinding(final FragmentFavoriteNews target, View source) {
        this.target = target;

        View view;
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHandler = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'rlHandler'", RelativeLayout.class);
        // The delete view is found once, then cast into tvDelete and wired for clicks from the
        // same reference.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_empty_clear, "method 'onViewClicked'");
        tvEmptyClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the remaining lines can
        // still reach the fragment.
        FragmentFavoriteNews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.rlHandler = null;
        target.tvDelete = null;

        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvEmptyClearView.setOnClickListener(null);
        tvEmptyClearView = null;
    }
}
