/*
 * Binds the image view of one photo row: the constructor stores the row's ImageView in the
 * holder's detailIv field, and unbind clears it again.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ActivityExhibitionBrandExploreDetail$MyAdapterImage$VHDetail_ViewBinding implements Unbinder {
    private ActivityExhibitionBrandExploreDetail.MyAdapterImage.VHDetail target;

    public ActivityExhibitionBrandExploreDetail$MyAdapterImage$VHDetail_ViewBinding(ActivityExhibitionBrandExploreDetail.MyAdapterImage.VHDetail target, View source) {
        this.target = target;

        target.detailIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'detailIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActivityExhibitionBrandExploreDetail.MyAdapterImage.VHDetail target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailIv = null;
    }
}
