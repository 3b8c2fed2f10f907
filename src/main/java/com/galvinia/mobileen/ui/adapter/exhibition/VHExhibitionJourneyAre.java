/*
 * Binds one journey entry with a timeline line, title, an address string flattened from buildings,
 * halls and booths, a country icon and the hold date. The constructor sends taps on the whole
 * item, the edit label and the delete label to this holder's onClick.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.BuildingsBean;
import com.galvinia.mobileen.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobileen.entity.exhibition.HallsBean;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

public class VHExhibitionJourneyAre extends ItemViewHolder<ExhibitionJourney> implements View.OnClickListener {

    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    public VHExhibitionJourneyAre(View itemView, Context context) {
        super(itemView, context);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindData() {
        // The first entry in the list gets a top margin of 32dp, converted to pixels by
        // DensityUtils, and every other entry gets 0. The cast requires the line's parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLine.getLayoutParams();
        layoutParams.topMargin = data.isListFirst() ? DensityUtils.dp2px(context, 32) : 0;
        vLine.setLayoutParams(layoutParams);
        tvTitle.setText(data.getTitle());
        // Concatenates each building name, then its hall names, then each hall's booths, with no
        // separator and null names as empty. Building "B1" with hall "H2" holding booths "A1" and
        // "A2" gives "B1H2A1A2". Null lists are skipped by the loop conditions.
        String address = "";
        for (int i = 0; data.getBuildings() != null && i < data.getBuildings().size(); i++) {
            BuildingsBean buildingsBean = data.getBuildings().get(i);
            address = address + ListUtils.nullToEmpty(buildingsBean.buildingName);
            for (int j = 0; buildingsBean.halls != null && j < buildingsBean.halls.size(); j++) {
                HallsBean hallsBean = buildingsBean.halls.get(j);
                address = address + ListUtils.nullToEmpty(hallsBean.hallName);
                for (int k = 0; hallsBean.booths != null && k < hallsBean.booths.size(); k++) {
                    address = address + ListUtils.nullToEmpty(hallsBean.booths.get(k).booth);
                }
            }
        }
        tvAddress.setText(address);
        // The country icon is loaded into ivAddress. Without country info that view is cleared and
        // given the placeholder.
        if (data.getCountryInfo() != null) {
            ImageLoader.displayUrl(imageRequest, ivAddress, data.getCountryInfo().icon);
        } else {
            ImageLoader.clear(context, ivAddress);
            ivAddress.setImageResource(R.drawable.bg_placeholder_small);
        }
        tvDate.setText(data.getHoldDate());
    }
}
