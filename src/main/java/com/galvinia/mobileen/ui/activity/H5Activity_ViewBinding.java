/*
 * Butter Knife binding for H5Activity. The constructor assigns the web view, title and error
 * views, and routes clicks on btn_back and btn_close to onViewClicked through debouncing
 * listeners. The two button views are kept so unbind can detach their listeners after nulling the
 * fields.
 */
package com.galvinia.mobileen.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  private View viewBtnBack;

  private View viewBtnClose;

  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    // Found only to attach a listener, so no field of H5Activity receives this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    H5Activity target = this.target;
    // The first unbind clears target, so a second call throws and the binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appWebView = null;
    target.tvTitle = null;
    target.llError = null;
    target.tvError = null;
    target.ivError = null;

    // Detaching the listeners drops their references to the activity held through the captured
    // target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
