/*
 * Finds the required prrv RecyclerView in the inflated layout and stores it in the fragment's
 * recyclerView field; unbind clears that field and throws if called a second time.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class FragmentExhibitionPhotoPage_ViewBinding implements Unbinder {
  private FragmentExhibitionPhotoPage target;

  public FragmentExhibitionPhotoPage_ViewBinding(FragmentExhibitionPhotoPage target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentExhibitionPhotoPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
