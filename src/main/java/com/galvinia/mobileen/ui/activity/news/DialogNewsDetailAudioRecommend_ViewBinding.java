/*
 * Wires the recommendation dialog to its layout. It stores the list view and the empty view into
 * the dialog's fields, and it sends clicks on the cancel text and the outer area to onClickCancel
 * through debouncing listeners. unbind clears the fields, detaches both listeners and throws if
 * called a second time.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.EmptyView;

public class DialogNewsDetailAudioRecommend_ViewBinding implements Unbinder {
  private DialogNewsDetailAudioRecommend target;

  /**
   * Kept only so that unbind can remove the click listeners set here.
   */
  private View cancelView;

  private View outerView;

  public DialogNewsDetailAudioRecommend_ViewBinding(final DialogNewsDetailAudioRecommend target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // A missing tv_cancel or v_outer makes binding fail with an error that names onClickCancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_outer, "method 'onClickCancel'");
    outerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogNewsDetailAudioRecommend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    // Listeners are removed as well as references, so a late click after unbind cannot reach the
    // released dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    outerView.setOnClickListener(null);
    outerView = null;
  }
}
