/*
 * Connects SetCompanyInfoActivity to its layout through Butter Knife. The constructor looks up the
 * company-info EditText and the word-count TextView and stores them on the activity. It also
 * routes btn_sure clicks, through a debouncing listener, to onViewClicked. unbind clears those
 * fields and detaches the click listener, and it may be called once only.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class SetCompanyInfoActivity_ViewBinding implements Unbinder {
  private SetCompanyInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View viewBtnSure;

  public SetCompanyInfoActivity_ViewBinding(final SetCompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etCompanyInfo = Utils.findRequiredViewAsType(source, R.id.et_company_info, "field 'etCompanyInfo'", EditText.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetCompanyInfoActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyInfo = null;
    target.tvWordNum = null;

    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
