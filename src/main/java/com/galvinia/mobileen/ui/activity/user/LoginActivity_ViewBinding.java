/*
 * Butter Knife binding for LoginActivity. The constructor looks up each required view in source,
 * assigns the annotated fields, and attaches debounced listeners that all call
 * target.onViewClicked, which tells the views apart by id. unbind reverses this: it clears the
 * fields and detaches each listener.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.galvinia.mobileen.R;

/**
 * Binds the login screen's fields and sends clicks from twelve views to onViewClicked. Each clickable
 * view is kept so unbind can detach its listener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second unbind.
   */
  private LoginActivity target;

  private View viewIvVerity;

  private View viewBtnLogin;

  private View viewBtnFacebook;

  private View viewBtnRegister;

  private View viewTvLoginByPhone;

  private View viewTvForgetPwd;

  private View viewBtnQq;

  private View viewBtnWb;

  private View viewBtnTwitter;

  private View viewBtnGoogle;

  private View viewBtnWeChat;

  private View viewBtnCompany;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout without one of these views fails when it is bound.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast with castView, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
    target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
    viewIvVerity = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until it re-enables
    // itself on a later main-thread pass, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
    target.llHandler = Utils.findRequiredViewAsType(source, R.id.ll_handler, "field 'llHandler'", LinearLayout.class);
    target.llLoginBottom = Utils.findRequiredViewAsType(source, R.id.ll_login_bottom, "field 'llLoginBottom'", LinearLayout.class);
    target.llLoginRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_root, "field 'llLoginRoot'", LinearLayout.class);
    // The Facebook button is bound both as the btnFacebook field and as a click source for
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_login_by_facebook, "field 'btnFacebook' and method 'onViewClicked'");
    target.btnFacebook = Utils.castView(view, R.id.btn_login_by_facebook, "field 'btnFacebook'", LoginButton.class);
    viewBtnFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a field are found only so a listener can be attached; the description string
    // names the method in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_phone, "method 'onViewClicked'");
    viewTvLoginByPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_qq, "method 'onViewClicked'");
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_wb, "method 'onViewClicked'");
    viewBtnWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_twitter, "method 'onViewClicked'");
    viewBtnTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_google, "method 'onViewClicked'");
    viewBtnGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_we_chat, "method 'onViewClicked'");
    viewBtnWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_company, "method 'onViewClicked'");
    viewBtnCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied locally and the field is nulled before anything is cleared, so a second
    // unbind throws IllegalStateException.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven bound fields are set to null, so the activity keeps no view references after
    // unbinding.
    target.etAccount = null;
    target.etPwd = null;
    target.etImgVerity = null;
    target.ivVerity = null;
    target.llImgVerity = null;
    target.btnLogin = null;
    target.llThirdLogin = null;
    target.llHandler = null;
    target.llLoginBottom = null;
    target.llLoginRoot = null;
    target.btnFacebook = null;

    // Each kept view loses its listener, which refers to the target, and then the view reference
    // itself is dropped.
    viewIvVerity.setOnClickListener(null);
    viewIvVerity = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnFacebook.setOnClickListener(null);
    viewBtnFacebook = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvLoginByPhone.setOnClickListener(null);
    viewTvLoginByPhone = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewBtnQq.setOnClickListener(null);
    viewBtnQq = null;
    viewBtnWb.setOnClickListener(null);
    viewBtnWb = null;
    viewBtnTwitter.setOnClickListener(null);
    viewBtnTwitter = null;
    viewBtnGoogle.setOnClickListener(null);
    viewBtnGoogle = null;
    viewBtnWeChat.setOnClickListener(null);
    viewBtnWeChat = null;
    viewBtnCompany.setOnClickListener(null);
    viewBtnCompany = null;
  }
}
