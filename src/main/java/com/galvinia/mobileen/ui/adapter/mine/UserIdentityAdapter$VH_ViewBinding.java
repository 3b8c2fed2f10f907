/*
 * Fills the identity row holder's icon and label fields from the row view and nulls them on
 * unbind, which throws if called twice.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class UserIdentityAdapter$VH_ViewBinding implements Unbinder {
  private UserIdentityAdapter.VH target;

  public UserIdentityAdapter$VH_ViewBinding(UserIdentityAdapter.VH target, View source) {
    this.target = target;

    // Both lookups throw if the row layout has no view with the id or the view has a different
    // type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserIdentityAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
