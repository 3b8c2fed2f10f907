/*
 * Extends the parent news detail binding with the video player field. The parent binds its own
 * views first, and unbind clears videoPlayer before handing over to the parent's unbind.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.view.View;

import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.ViewVideoPlayer;

public class ActivityNewsDetailVideo_ViewBinding extends NewsDetailsActivity_ViewBinding {
  private ActivityNewsDetailVideo target;

  public ActivityNewsDetailVideo_ViewBinding(ActivityNewsDetailVideo target, View source) {
    super(target, source);

    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", ViewVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ActivityNewsDetailVideo target = this.target;
    // Checking here means a second unbind throws before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    super.unbind();
  }
}
