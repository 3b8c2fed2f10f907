/*
 * Connects the avatar header to its layout by finding the avatar ImageView, storing it in the
 * header's field and sending its clicks to onViewClicked. unbind reverses both steps and may be
 * called only once.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MineAccountSettingHeaderVM_ViewBinding implements Unbinder {
  private MineAccountSettingHeaderVM target;

  private View ivAvatarView;

  public MineAccountSettingHeaderVM_ViewBinding(final MineAccountSettingHeaderVM target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // The view is kept so unbind can remove the listener after the header's field is cleared.
    ivAvatarView = view;
    // The debouncing listener drops clicks that come right after another one, so a double tap
    // opens the gallery only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineAccountSettingHeaderVM target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;

    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
  }
}
