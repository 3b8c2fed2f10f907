/*
 * Binds ActivityPhoneAre's pull-refresh list, letter index view and overlay text view from the
 * inflated layout by id. Utils throws if a required view is missing. unbind nulls the three fields
 * and throws if it is called twice; there are no listeners to detach.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.ui.view.LettersView;

public class ActivityPhoneAre_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind is detected and rejected.
   */
  private ActivityPhoneAre target;

  public ActivityPhoneAre_ViewBinding(ActivityPhoneAre target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.lettersView = Utils.findRequiredViewAsType(source, R.id.lettersView, "field 'lettersView'", LettersView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tvToast, "field 'tvToast'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityPhoneAre target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.lettersView = null;
    target.tvToast = null;
  }
}
