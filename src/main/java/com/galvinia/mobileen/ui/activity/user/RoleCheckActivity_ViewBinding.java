/*
 * Binds RoleCheckActivity's two GridLayout fields and its complete button to views found in a
 * source view, and undoes that in unbind. The constructor looks up each view by id and fails if
 * one is missing. unbind may run only once per binding; a second call throws.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.grid.GridLayout;

public class RoleCheckActivity_ViewBinding implements Unbinder {
  private RoleCheckActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View btnCompleteView;

  public RoleCheckActivity_ViewBinding(final RoleCheckActivity target, View source) {
    this.target = target;

    View view;
    target.glParent = Utils.findRequiredViewAsType(source, R.id.gl_parent, "field 'glParent'", GridLayout.class);
    target.glChild = Utils.findRequiredViewAsType(source, R.id.gl_child, "field 'glChild'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RoleCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glParent = null;
    target.glChild = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
