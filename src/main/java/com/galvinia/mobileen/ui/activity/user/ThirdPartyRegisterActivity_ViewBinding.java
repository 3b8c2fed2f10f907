/*
 * Binds ThirdPartyRegisterActivity's phone text and two password fields, and wires the register
 * button to onViewClicked through a debouncing listener that drops rapid repeat taps. Each view is
 * required by id, so a layout missing one fails at bind time. unbind nulls the fields and removes
 * the button listener, and it throws if the binding was already cleared.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ThirdPartyRegisterActivity_ViewBinding implements Unbinder {
  private ThirdPartyRegisterActivity target;

  /**
   * Kept only so unbind can detach the register button's listener.
   */
  private View btnRegisterView;

  public ThirdPartyRegisterActivity_ViewBinding(final ThirdPartyRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThirdPartyRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etPwd = null;
    target.etPwdConfirm = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
