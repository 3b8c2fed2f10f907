/*
 * Butter Knife binding for HtmlActivity. The constructor assigns the status holder, web view,
 * header and nav button fields, and routes clicks on btn_nav and btn_back to onClickBack through
 * debouncing listeners. unbind nulls the fields and detaches both listeners.
 */
package com.galvinia.mobileen.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class HtmlActivity_ViewBinding implements Unbinder {
  private HtmlActivity target;

  private View viewBtnBack;

  private View viewBtnNav;

  public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
    this.target = target;

    View view;
    // v_status_holder is bound as a plain View, since HtmlActivity only changes its layout params.
    target.webViewStatusbar = Utils.findRequiredView(source, R.id.v_status_holder, "field 'webViewStatusbar'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    // btn_nav is looked up once and used both as the btnNav field, cast to ImageButton, and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    viewBtnNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    // btn_back gets only a click listener; HtmlActivity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    HtmlActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewStatusbar = null;
    target.webView = null;
    target.rlHeaderView = null;
    target.btnNav = null;

    viewBtnNav.setOnClickListener(null);
    viewBtnNav = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
