/*
 * Binds the email field and the bind button of BindEmailActivity, routes button clicks to
 * onViewClicked, and detaches both on unbind.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View btnBindView;

  public BindEmailActivity_ViewBinding(BindEmailActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
    btnBindView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap sends
    // one bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindEmailActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;

    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
