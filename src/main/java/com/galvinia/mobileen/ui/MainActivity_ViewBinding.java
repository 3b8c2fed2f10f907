/*
 * Butter Knife binding that fills MainActivity's tabs, tab host and audio progress fields from the
 * given root view, failing at bind time if any required id is missing or has the wrong type;
 * unbind sets those fields back to null.
 */
package com.galvinia.mobileen.ui;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.ViewAudioProgress;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
    target.audioProgress = Utils.findRequiredViewAsType(source, R.id.view_audio_progress, "field 'audioProgress'", ViewAudioProgress.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind clears target, so a second call throws and each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.tabhost = null;
    target.audioProgress = null;
  }
}
