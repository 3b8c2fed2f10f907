/*
 * Row holder for an exhibition that, when tapped, opens the exhibition detail screen and passes
 * the bound entity's id under "exhibitionId".
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionDetail;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

public class VHExhibition extends ItemViewHolder<ExhibitionEntity> {

    public VHExhibition(View itemView, Context context) {
        super(itemView, context);
        // The listener reads data at click time, so a recycled holder opens whichever entity it
        // was last bound to; the context must be an Activity for the cast.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("exhibitionId", data.id);
                ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionDetail.class, bundle);
            }
        });
    }

}
