/*
 * Connects a FragmentExhibitionSquareMerchant to its layout. The constructor fills the list,
 * search box and empty-panel fields from the source view and sends taps on the search button to
 * onClickSearch through a debouncing listener. unbind() reverses this once, clearing the fields
 * and detaching the listener.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionSquareMerchant_ViewBinding implements Unbinder {
  private FragmentExhibitionSquareMerchant target;

  private View viewIbSearch;

  public FragmentExhibitionSquareMerchant_ViewBinding(final FragmentExhibitionSquareMerchant target,
      View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
    // The button is kept so unbind() can remove its listener. Otherwise a later tap would still
    // call into the released fragment.
    viewIbSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentExhibitionSquareMerchant target = this.target;
    // A second unbind() throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.etKey = null;
    target.llEmpty = null;

    viewIbSearch.setOnClickListener(null);
    viewIbSearch = null;
  }
}
