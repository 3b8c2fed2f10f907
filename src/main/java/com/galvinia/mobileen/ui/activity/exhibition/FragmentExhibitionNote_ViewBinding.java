/*
 * Connects FragmentExhibitionNote to its inflated layout. The constructor finds each required view
 * by id and stores the tab labels, the list and the placeholder in the fragment's fields. It also
 * sets debounced click listeners that call onClickPublic, onClickMine, and onClickAdd for both the
 * add icon and the discover text. The clicked views are kept here so unbind can detach their
 * listeners, and a second unbind throws because target is already cleared.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionNote_ViewBinding implements Unbinder {
  private FragmentExhibitionNote target;

  private View tvPublicView;

  private View tvMineView;

  private View ivAddView;

  private View tvDiscoverView;

  public FragmentExhibitionNote_ViewBinding(final FragmentExhibitionNote target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing from the layout, so
    // every view listed here must exist in it.
    view = Utils.findRequiredView(source, R.id.tv_public, "field 'tvPublic' and method 'onClickPublic'");
    target.tvPublic = Utils.castView(view, R.id.tv_public, "field 'tvPublic'", TextView.class);
    tvPublicView = view;
    // DebouncingOnClickListener ignores a click that arrives within the same short window as the
    // previous one, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPublic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onClickMine'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMine(v);
      }
    });
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv_exhibition_global, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // iv_add and tv_discover both call onClickAdd, and neither is stored in a fragment field; only
    // this object keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickAdd'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discover, "method 'onClickAdd'");
    tvDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentExhibitionNote target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublic = null;
    target.tvMine = null;
    target.pullRefreshView = null;
    target.llEmpty = null;

    // Removing the listeners stops the views from holding the anonymous classes that refer to the
    // fragment.
    tvPublicView.setOnClickListener(null);
    tvPublicView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvDiscoverView.setOnClickListener(null);
    tvDiscoverView = null;
  }
}
