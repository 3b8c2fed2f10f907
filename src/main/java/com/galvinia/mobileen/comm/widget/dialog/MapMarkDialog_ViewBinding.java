/*
 * Binds MapMarkDialog's overriding click handlers. The parent binding runs first and fills the
 * fields and listeners, and then this one sets new listeners on the same four entry views. A view
 * holds one click listener, so these replace the parent's, and both sets call the MapMarkDialog
 * overrides anyway.
 */
package com.galvinia.mobileen.comm.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MapMarkDialog_ViewBinding extends MapDialog_ViewBinding {
  /**
   * Kept apart from the parent's target so that each class detects its own second unbind.
   */
  private MapMarkDialog target;

  private View gdView;

  private View bdView;

  private View txView;

  private View googleView;

  public MapMarkDialog_ViewBinding(MapMarkDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_gd, "method 'onClickMapGD'");
    gdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapGD(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bd, "method 'onClickMapBD'");
    bdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapBD(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tx, "method 'onClickMapTX'");
    txView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapTX(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google, "method 'onClickMapGoogle'");
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapGoogle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    gdView.setOnClickListener(null);
    gdView = null;
    bdView.setOnClickListener(null);
    bdView = null;
    txView.setOnClickListener(null);
    txView = null;
    googleView.setOnClickListener(null);
    googleView = null;

    // Runs after this class's cleanup. The parent then clears the fields and the cancel listener,
    // and removes the listeners from the same entry views again.
    super.unbind();
  }
}
