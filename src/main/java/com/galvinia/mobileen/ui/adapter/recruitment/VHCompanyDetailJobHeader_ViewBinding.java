/*
 * Attaches VHCompanyDetailJobHeader's view fields and its two click handlers to the views found in
 * the item layout, and detaches them again in unbind. Each lookup fails with the quoted field
 * description if the id is missing or the view has the wrong type.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHCompanyDetailJobHeader_ViewBinding implements Unbinder {
  private VHCompanyDetailJobHeader target;

  /**
   * normalView and crawlerView keep the clickable views so unbind can still remove their listeners
   * after the target's fields have been cleared.
   */
  private View normalView;

  private View crawlerView;

  public VHCompanyDetailJobHeader_ViewBinding(final VHCompanyDetailJobHeader target,
      View source) {
    this.target = target;

    View view;
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onClickNormal'");
    target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    normalView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession
    // before it passes them on to onClickNormal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNormal(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crawler, "field 'tvCrawler' and method 'onClickCarwler'");
    target.tvCrawler = Utils.castView(view, R.id.tv_crawler, "field 'tvCrawler'", TextView.class);
    crawlerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCarwler(v);
      }
    });
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    VHCompanyDetailJobHeader target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llType = null;
    target.tvNormal = null;
    target.tvCrawler = null;
    target.tagFlowLayout = null;

    normalView.setOnClickListener(null);
    normalView = null;
    crawlerView.setOnClickListener(null);
    crawlerView = null;
  }
}
