/*
 * Connects a DialogHeaderExhibitionSquareMap to its content: rv_room fills the recyclerView field,
 * and both the close icon and the cancel text go to onClickClose, so either one dismisses the
 * dialog. unbind clears the field and both listeners, and it may run only once.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class DialogHeaderExhibitionSquareMap_ViewBinding implements Unbinder {
  private DialogHeaderExhibitionSquareMap target;

  private View closeView;

  private View cancelView;

  public DialogHeaderExhibitionSquareMap_ViewBinding(final DialogHeaderExhibitionSquareMap target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is absent, so the layout must contain rv_room, iv_close
    // and tv_cancel.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickClose'");
    cancelView = view;
    // Each view gets its own debouncing listener, and both forward to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogHeaderExhibitionSquareMap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so neither view keeps calling into
    // a dialog whose bindings are gone.
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
