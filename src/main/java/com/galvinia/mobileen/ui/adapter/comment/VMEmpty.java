/*
 * Shows an empty-state row from item_empty: an icon resource and a message string held as the
 * view's data, both drawn by initViews.
 */
package com.galvinia.mobileen.ui.adapter.comment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.base.BaseView;

public class VMEmpty extends BaseView<String> {
  @BindView(R.id.iv) ImageView iv;
  @BindView(R.id.tv) TextView tv;
  int iconRes;


  public VMEmpty(Context context) {
    super(context);
  }

  @Override
  public void initViews() {
    iv.setImageResource(iconRes);
    tv.setText(data);
  }

  /**
   * Both setters write straight to iv and tv, so the views must already be bound. initViews later
   * redraws both from iconRes and data.
   */
  public void setIconRes(int iconRes) {
    this.iconRes = iconRes;
    iv.setImageResource(iconRes);
  }

  public void setMessage(String message) {
    this.setData(message);
    tv.setText(data);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_empty;
  }
}
