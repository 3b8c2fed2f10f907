/*
 * Connects the six tappable entries of ExhibitionDetailMoreMenu to its handlers: iv_close goes to
 * hide, and the photo, activity, news, note and sign rows go to their own onClick methods. Each
 * view is kept in a field so unbind can detach its listener, and unbind may run only once.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ExhibitionDetailMoreMenu_ViewBinding implements Unbinder {
  private ExhibitionDetailMoreMenu target;

  private View closeView;

  private View photoView;

  private View activityView;

  private View newsView;

  private View noteView;

  private View signView;

  public ExhibitionDetailMoreMenu_ViewBinding(final ExhibitionDetailMoreMenu target, View source) {
    this.target = target;

    View view;
    // Every id must be present in the layout or findRequiredView throws. Binding runs before the
    // menu's constructor hides rows, so rows later set to GONE still have listeners.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'hide'");
    closeView = view;
    // A debouncing listener ignores a click that follows another too closely, so a quick double
    // tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hide(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onClickPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoto(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity, "method 'onClickActivity'");
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news, "method 'onClickNews'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note, "method 'onClickNote'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNote(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onClickSign'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSign(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExhibitionDetailMoreMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind fails at the check above.
    this.target = null;

    // Each held view loses its listener before its reference is dropped, in the order the views
    // were bound.
    closeView.setOnClickListener(null);
    closeView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    signView.setOnClickListener(null);
    signView = null;
  }
}
