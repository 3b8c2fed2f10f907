/*
 * Connects ActivityCategoryDetail to its layout through Butter Knife. The constructor looks up the
 * refresh list and the header layout, binds ib_left_c and ib_right_c to the ibLeft and ibRight
 * fields, and routes clicks through debouncing listeners. Clicks on both left buttons go to
 * onClickBack, and clicks on both right buttons go to onClickShare. unbind nulls the four fields
 * and detaches all four listeners, and it may run only once.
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

public class ActivityCategoryDetail_ViewBinding implements Unbinder {
  private ActivityCategoryDetail target;

  /**
   * Each of the four clicked views is kept so that unbind can remove its listener.
   */
  private View viewIbLeftC;

  private View viewIbLeft;

  private View viewIbRightC;

  private View viewIbRight;

  public ActivityCategoryDetail_ViewBinding(final ActivityCategoryDetail target, View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    // One lookup serves both the ibLeft field and the back-click listener.
    view = Utils.findRequiredView(source, R.id.ib_left_c, "field 'ibLeft' and method 'onClickBack'");
    target.ibLeft = Utils.castView(view, R.id.ib_left_c, "field 'ibLeft'", ImageButton.class);
    viewIbLeftC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_c, "field 'ibRight' and method 'onClickShare'");
    target.ibRight = Utils.castView(view, R.id.ib_right_c, "field 'ibRight'", ImageButton.class);
    viewIbRightC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    // ib_left gets only a click listener and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'onClickBack'");
    viewIbLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "method 'onClickShare'");
    viewIbRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCategoryDetail target = this.target;
    // target is cleared on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.rlHeaderView = null;
    target.ibLeft = null;
    target.ibRight = null;

    viewIbLeftC.setOnClickListener(null);
    viewIbLeftC = null;
    viewIbRightC.setOnClickListener(null);
    viewIbRightC = null;
    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;
    viewIbRight.setOnClickListener(null);
    viewIbRight = null;
  }
}
