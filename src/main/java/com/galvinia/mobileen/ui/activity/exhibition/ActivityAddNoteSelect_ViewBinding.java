/*
 * Connects ActivityAddNoteSelect to its inflated layout. The constructor finds the keyword field
 * and refresh list by id, assigns them to the activity's fields, and attaches debounced click
 * listeners that forward the commit and cancel buttons to btnCommit and onClickCancel. unbind
 * reverses this once, and a second call throws.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityAddNoteSelect_ViewBinding implements Unbinder {
  private ActivityAddNoteSelect target;
  private View viewCommit;
  private View viewCancel;

  /**
   * Each required lookup throws if its id is missing from source or has the wrong type, so the
   * layout must contain all four views.
   */
  public ActivityAddNoteSelect_ViewBinding(ActivityAddNoteSelect target, View source) {
    this.target = target;

    target.etKey = Utils.findRequiredViewAsType(source, R.id.etkey, "field 'etKey'", EditText.class);
    target.pullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_note_search_refresh, "field 'pullRefreshRecyclerView'", PullRefreshRecyclerView.class);
    viewCommit = Utils.findRequiredView(source, R.id.commit_btn, "method 'btnCommit'");
    viewCommit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCommit(v);
      }
    });
    viewCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    viewCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddNoteSelect target = this.target;
    // Makes unbind single-use: target is nulled just below, so a repeat call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.pullRefreshRecyclerView = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the activity.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
