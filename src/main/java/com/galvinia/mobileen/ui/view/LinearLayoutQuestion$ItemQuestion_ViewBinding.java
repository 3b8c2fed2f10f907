/*
 * Butter Knife-style binder for a questionnaire answer row. The constructor looks up each required
 * child view by id in the source view and assigns it to the matching field of the target. unbind
 * nulls those same fields and drops the target, which allows exactly one unbind per binding.
 */
package com.galvinia.mobileen.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class LinearLayoutQuestion$ItemQuestion_ViewBinding implements Unbinder {
  private LinearLayoutQuestion.ItemQuestion target;

  public LinearLayoutQuestion$ItemQuestion_ViewBinding(LinearLayoutQuestion.ItemQuestion target,
      View source) {
    this.target = target;

    // findRequiredView* fails when the id is absent or the view has the wrong type, naming the
    // field in the message, so layout item_question_selector must contain all seven ids.
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.vFlag = Utils.findRequiredView(source, R.id.v_flag, "field 'vFlag'");
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.iv_selector, "field 'ivSelector'", ImageView.class);
    target.llEt = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'llEt'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    LinearLayoutQuestion.ItemQuestion target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already
    // cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so even a partial failure leaves the binding
    // marked as used.
    this.target = null;

    target.llSelector = null;
    target.iv = null;
    target.vFlag = null;
    target.tvtitle = null;
    target.ivSelector = null;
    target.llEt = null;
    target.et = null;
  }
}
