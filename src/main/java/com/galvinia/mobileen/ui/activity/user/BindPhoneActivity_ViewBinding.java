/*
 * Connects BindPhoneActivity's views and click handlers. Each view is looked up by id and assigned
 * to its field, and each clickable view gets a debouncing listener that forwards to the activity.
 * unbind clears every field and detaches every listener, and may run only once.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.CountDownButton;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Each clickable view is also held here, so unbind can remove its listener even after the
   * activity fields are cleared.
   */
  private View tvAreNameView;

  private View tvAreCodeView;

  private View ivVerityView;

  private View btnSendMsgCodeView;

  private View btnSureView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The area name view and area code view both open the area picker through onClickPhoneAre.
    view = Utils.findRequiredView(source, R.id.tv_phone_are_name, "field 'tvAreName' and method 'onClickPhoneAre'");
    target.tvAreName = Utils.castView(view, R.id.tv_phone_are_name, "field 'tvAreName'", TextView.class);
    tvAreNameView = view;
    // Debouncing listeners ignore taps that arrive in quick succession, so a double tap does not
    // open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneAre(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_are_code, "field 'tvAreCode' and method 'onClickPhoneAre'");
    target.tvAreCode = Utils.castView(view, R.id.tv_phone_are_code, "field 'tvAreCode'", TextView.class);
    tvAreCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneAre(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
    // The image and the sure button share onViewClicked(View), which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
    target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
    ivVerityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg_code, "field 'btnSendMsgCode' and method 'onViewClicked'");
    target.btnSendMsgCode = Utils.castView(view, R.id.btn_send_msg_code, "field 'btnSendMsgCode'", CountDownButton.class);
    btnSendMsgCodeView = view;
    // The send button calls the no-argument onViewClicked overload instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
    // btn_sure has no field in the activity; the view is kept here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreName = null;
    target.tvAreCode = null;
    target.etPhone = null;
    target.etImgVerity = null;
    target.ivVerity = null;
    target.etMsgCode = null;
    target.btnSendMsgCode = null;
    target.llImgVerity = null;

    // Listeners are removed from the held views so those views no longer reference the activity.
    tvAreNameView.setOnClickListener(null);
    tvAreNameView = null;
    tvAreCodeView.setOnClickListener(null);
    tvAreCodeView = null;
    ivVerityView.setOnClickListener(null);
    ivVerityView = null;
    btnSendMsgCodeView.setOnClickListener(null);
    btnSendMsgCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
