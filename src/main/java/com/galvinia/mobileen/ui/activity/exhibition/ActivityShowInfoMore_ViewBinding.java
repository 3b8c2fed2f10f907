/*
 * Wires an ActivityShowInfoMore to its layout: the constructor puts the text view and the web view
 * into the target's fields and sends back-button clicks to onClickBack. unbind undoes all of this
 * and may run only once.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class ActivityShowInfoMore_ViewBinding implements Unbinder {
  private ActivityShowInfoMore target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View backView;

  public ActivityShowInfoMore_ViewBinding(final ActivityShowInfoMore target, View source) {
    this.target = target;

    View view;
    target.webTV = Utils.findRequiredViewAsType(source, R.id.web_tv, "field 'webTV'", TextView.class);
    target.appWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'appWebView'", AppWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityShowInfoMore target = this.target;
    // The first call cleared target, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTV = null;
    target.appWebView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
