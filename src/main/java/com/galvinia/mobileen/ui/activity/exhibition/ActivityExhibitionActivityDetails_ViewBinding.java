/*
 * Butter Knife binding for the activity detail page. The constructor finds the web view, header
 * and nav button in the source view, assigns them to the activity's fields and attaches a
 * debounced click listener to the button that calls popBack. unbind nulls those fields and removes
 * the listener, and a second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class ActivityExhibitionActivityDetails_ViewBinding implements Unbinder {
  private ActivityExhibitionActivityDetails target;

  private View btnNavView;

  public ActivityExhibitionActivityDetails_ViewBinding(final ActivityExhibitionActivityDetails target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    // A single lookup serves both the field and the click binding; the description names both so a
    // missing view reports each use.
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'popBack'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    // Kept so that unbind can detach the listener after the activity's field has been nulled.
    btnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popBack();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityExhibitionActivityDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rlHeaderView = null;
    target.btnNav = null;

    btnNavView.setOnClickListener(null);
    btnNavView = null;
  }
}
