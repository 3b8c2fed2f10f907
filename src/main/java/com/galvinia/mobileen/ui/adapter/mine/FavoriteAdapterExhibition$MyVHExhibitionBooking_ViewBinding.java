/*
 * Binds the check button that the favorite list adds to the booking exhibition row, on top of the
 * views the parent binding fills, and clears it again on unbind. A second unbind throws because
 * the first call nulls the stored target.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.adapter.exhibition.VHExhibitionBooking_ViewBinding;

public class FavoriteAdapterExhibition$MyVHExhibitionBooking_ViewBinding extends VHExhibitionBooking_ViewBinding {
    private FavoriteAdapterExhibition.MyVHExhibitionBooking target;

    public FavoriteAdapterExhibition$MyVHExhibitionBooking_ViewBinding(FavoriteAdapterExhibition.MyVHExhibitionBooking target, View source) {
        super(target, source);

        this.target = target;

        // The lookup throws if the row's layout has no btn_check view of ImageButton type, so
        // every layout given to this holder must contain one.
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
    }

    @Override
    public void unbind() {
        FavoriteAdapterExhibition.MyVHExhibitionBooking target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCheck = null;

        super.unbind();
    }
}
