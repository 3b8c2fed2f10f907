/*
 * Binds SelectAccountActivity's two text fields and routes clicks on the account text and the
 * confirm button to onViewClicked. It passes the tapped view so the activity can switch on its id.
 * unbind clears the fields and both listeners, and it throws if it is called a second time.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class SelectAccountActivity_ViewBinding implements Unbinder {
  private SelectAccountActivity target;

  /**
   * Held so unbind can remove this view's listener.
   */
  private View tvSelectAccountView;

  private View btnSureView;

  public SelectAccountActivity_ViewBinding(final SelectAccountActivity target, View source) {
    this.target = target;

    View view;
    // This one view is both a bound field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_select_account, "field 'tvSelectAccount' and method 'onViewClicked'");
    target.tvSelectAccount = Utils.castView(view, R.id.tv_select_account, "field 'tvSelectAccount'", TextView.class);
    tvSelectAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAccountActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectAccount = null;
    target.tvRemark = null;

    tvSelectAccountView.setOnClickListener(null);
    tvSelectAccountView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
