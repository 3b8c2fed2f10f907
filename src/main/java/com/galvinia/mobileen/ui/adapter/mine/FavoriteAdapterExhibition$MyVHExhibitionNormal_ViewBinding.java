/*
 * Binds the check button of the favorite list's normal exhibition row after the parent binding has
 * filled the inherited views, and releases it in unbind, where the subclass field is cleared
 * before the inherited ones.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.adapter.exhibition.VHExhibitionNormal_ViewBinding;

public class FavoriteAdapterExhibition$MyVHExhibitionNormal_ViewBinding extends VHExhibitionNormal_ViewBinding {
    private FavoriteAdapterExhibition.MyVHExhibitionNormal target;

    public FavoriteAdapterExhibition$MyVHExhibitionNormal_ViewBinding(FavoriteAdapterExhibition.MyVHExhibitionNormal target, View source) {
        super(target, source);

        this.target = target;

        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
    }

    @Override
    public void unbind() {
        FavoriteAdapterExhibition.MyVHExhibitionNormal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before touching any field means the check above rejects a repeated
        // unbind instead of nulling the views twice.
        this.target = null;

        target.btnCheck = null;

        super.unbind();
    }
}
