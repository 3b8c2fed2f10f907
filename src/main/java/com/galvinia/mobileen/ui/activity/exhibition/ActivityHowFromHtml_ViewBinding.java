/*
 * Binds ActivityHowFromHtml's status-bar placeholder and web view to their fields, and sends
 * back-button clicks to onClickBack. The back button is kept here only so unbind can remove its
 * listener. unbind clears both fields and throws if run twice.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class ActivityHowFromHtml_ViewBinding implements Unbinder {
  private ActivityHowFromHtml target;

  private View viewBack;

  public ActivityHowFromHtml_ViewBinding(final ActivityHowFromHtml target, View source) {
    this.target = target;

    View view;
    // The placeholder is found without a type check, so any view type is accepted; the web view
    // must be an AppWebView.
    target.webViewStatusbar = Utils.findRequiredView(source, R.id.v_status_holder, "field 'webViewStatusbar'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityHowFromHtml target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewStatusbar = null;
    target.webView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
