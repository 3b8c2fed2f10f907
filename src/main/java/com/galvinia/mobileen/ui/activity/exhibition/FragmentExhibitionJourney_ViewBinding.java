/*
 * Binds the journey fragment's views and click handlers from its inflated layout and clears them
 * again. The constructor looks up each required view by id, assigns the fragment's fields and
 * attaches debounced click listeners: tv_recommend calls onClickRecommend, tv_mine calls
 * onClickMine, and both iv_add and tv_discover call onClickAdd. unbind nulls the fields and
 * detaches the listeners, and it throws if called a second time.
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

public class FragmentExhibitionJourney_ViewBinding implements Unbinder {
  private FragmentExhibitionJourney target;

  /**
   * Views that got click listeners are kept so that unbind can detach them.
   */
  private View tvRecommendView;

  private View tvMineView;

  private View ivAddView;

  
  private View tvDiscoverView;

  public FragmentExhibitionJourney_ViewBinding(final FragmentExhibitionJourney target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception raised when the view is missing or has the
    // wrong type.
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv_exhibition_global, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onClickRecommend'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    // A Butterknife debouncing listener that drops repeated clicks arriving in quick succession
    // before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRecommend(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onClickMine'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMine(clickedView);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickAdd'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAdd(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discover, "method 'onClickAdd'");
    tvDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAdd(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentExhibitionJourney target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.tvRecommend = null;
    target.tvMine = null;
    target.llEmpty = null;

    // Detaching the listeners stops the views from calling into a fragment whose bindings are
    // gone.
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvDiscoverView.setOnClickListener(null);
    tvDiscoverView = null;
  }
}
