/*
 * Binds ActivityJobDetail's annotated views and click handlers. The constructor looks up each view
 * in source by id, assigns it to the target's field, and wraps the favorite and submit views in
 * listeners that call onClickFavorite and onClickSubmit. unbind reverses all of this.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityJobDetail_ViewBinding implements Unbinder {
    private ActivityJobDetail target;
    /**
     * Kept so that unbind can detach their listeners after the target's fields are cleared.
     */
    private View favoriteView;
    private View submitView;

    public ActivityJobDetail_ViewBinding(final ActivityJobDetail target, View source) {
        this.target = target;

        View view;
        // The description string names the field, and the method if any, in the error raised when
        // the id is missing from the layout.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onClickFavorite'");
        target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFavorite(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_submit, "field 'ivSend' and method 'onClickSubmit'");
        target.ivSend = Utils.castView(view, R.id.iv_submit, "field 'ivSend'", ImageView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit(v);
            }
        });
    }

    /**
     * Can succeed only once: the target is nulled first, so a second call throws. Clearing the
     * listeners keeps the views from holding on to the activity.
     */
    @Override
    public void unbind() {
        ActivityJobDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.ivFavorite = null;
        target.ivSend = null;

        favoriteView.setOnClickListener(null);
        favoriteView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
