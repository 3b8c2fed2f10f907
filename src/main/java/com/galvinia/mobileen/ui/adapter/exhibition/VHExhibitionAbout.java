/*
 * Row showing a brand's "about us" text in an expandable text view.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.view.ExpandableTextView;

public class VHExhibitionAbout extends ItemViewHolder<ExhibitionBrand> {

    @BindView(R.id.tv_expandable)
    ExpandableTextView aboutBrandTv;

    public VHExhibitionAbout(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * The text is set only when data is non-null and aboutUs is non-null. With no aboutUs, a
     * reused row keeps its previous text, and a null data.brand throws.
     */
    public void bindBrand(ExhibitionBrand brand){
        data = brand;
        if(data != null && data.brand.aboutUs != null)
            aboutBrandTv.setText(data.brand.aboutUs);
    }
}
