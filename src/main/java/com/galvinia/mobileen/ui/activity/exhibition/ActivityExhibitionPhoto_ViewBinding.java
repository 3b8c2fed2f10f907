/*
 * Looks up the title strip, the pager and the horizontal scroll view by id in the given root view
 * and stores them in the activity's fields. unbind() sets all three to null and throws if called
 * twice. Each lookup is required, so a missing id, or a view of another type, fails at bind time.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

public class ActivityExhibitionPhoto_ViewBinding implements Unbinder {
  private ActivityExhibitionPhoto target;

  public ActivityExhibitionPhoto_ViewBinding(ActivityExhibitionPhoto target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    ActivityExhibitionPhoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.viewPager = null;
    target.hsv = null;
  }
}
