/*
 * Binds SearchActivity's hot and history lists, search box and cancel text view from the inflated
 * layout. Cancel clicks are routed through a debouncing listener to onViewClicked. unbind nulls
 * those fields, detaches the listener, and throws if it is called a second time.
 */
package com.galvinia.mobileen.ui.activity.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.textView.CleanableEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SearchActivity target;

  private View cancelView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.hotSearchList = Utils.findRequiredViewAsType(source, R.id.hotSearchList, "field 'hotSearchList'", AppRecyclerView.class);
    target.historySearchList = Utils.findRequiredViewAsType(source, R.id.historySearchList, "field 'historySearchList'", AppRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CleanableEditText.class);
    // tv_cancel serves both as a field and as the click source, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotSearchList = null;
    target.historySearchList = null;
    target.etSearch = null;
    target.tvCancel = null;

    // Removing the listener drops the cancel view's reference to the activity through the
    // anonymous listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
