/*
 * Connects a MapDialog to its layout. It looks up each required view, stores the text views in the
 * dialog's fields, and attaches debouncing click listeners that forward to the dialog's handlers.
 * The view references are kept so that unbind can detach the listeners and clear the fields.
 * unbind works once and throws on a second call.
 */
package com.galvinia.mobileen.comm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MapDialog_ViewBinding implements Unbinder {
  private MapDialog target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View gdView;

  private View bdView;

  private View txView;

  private View googleView;

  private View cancelView;

  public MapDialog_ViewBinding(MapDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_gd, "field 'tvGD' and method 'onClickMapGD'");
    target.tvGD = Utils.castView(view, R.id.tv_gd, "field 'tvGD'", TextView.class);
    gdView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is a virtual call, so a subclass override of onClickMapGD is what runs.
        target.onClickMapGD(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bd, "field 'tvBD' and method 'onClickMapBD'");
    target.tvBD = Utils.castView(view, R.id.tv_bd, "field 'tvBD'", TextView.class);
    bdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapBD(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tx, "field 'tvTX' and method 'onClickMapTX'");
    target.tvTX = Utils.castView(view, R.id.tv_tx, "field 'tvTX'", TextView.class);
    txView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapTX(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google, "field 'tvGG' and method 'onClickMapGoogle'");
    target.tvGG = Utils.castView(view, R.id.tv_google, "field 'tvGG'", TextView.class);
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapGoogle(p0);
      }
    });
    // The empty notice gets no listener, so no view reference is stored for it.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapDialog target = this.target;
    // Clearing target first makes a second unbind fail here instead of reaching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGD = null;
    target.tvBD = null;
    target.tvTX = null;
    target.tvGG = null;
    target.tvEmpty = null;

    gdView.setOnClickListener(null);
    gdView = null;
    bdView.setOnClickListener(null);
    bdView = null;
    txView.setOnClickListener(null);
    txView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
