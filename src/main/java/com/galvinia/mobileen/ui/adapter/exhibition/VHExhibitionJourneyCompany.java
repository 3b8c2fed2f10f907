/*
 * Binds a company entry of the journey list with the company name, an optional brand tag, a style
 * line and the flattened booth address. bindData reads everything from the brand of an
 * ExhibitionJourneyAdapter.JourneyBrand, so data must be that subtype. Taps on the item go to this
 * holder's onClick.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.BuildingsBean;
import com.galvinia.mobileen.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobileen.entity.exhibition.HallsBean;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

public class VHExhibitionJourneyCompany extends ItemViewHolder<ExhibitionJourney> implements View.OnClickListener {
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_sub)
    TextView tvTitleSub;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public VHExhibitionJourneyCompany(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bindData() {
        // The cast throws ClassCastException if data is any other kind of ExhibitionJourney.
        ExhibitionJourneyAdapter.JourneyBrand item = (ExhibitionJourneyAdapter.JourneyBrand) data;
        tvTitle.setText(item.brand.companyName);
        // The brand name is wrapped in hashes, so "abc" shows as "#abc#". An empty name hides the
        // tag instead.
        if (ListUtils.isNotEmpty(item.brand.brandName)) {
            tvTitleSub.setVisibility(View.VISIBLE);
            tvTitleSub.setText(String.format("#%1$s#",item.brand.brandName));
        } else {
            tvTitleSub.setVisibility(View.GONE);
        }
        // Uses the same building, hall and booth concatenation as the area row, with no separators
        // and null names as empty. For example, building "B1" with hall "H2" and booth "A1" gives
        // "B1H2A1".
        String address = "";
        for (int i = 0; item.brand.buildings != null && i < item.brand.buildings.size(); i++) {
            BuildingsBean buildingsBean = item.brand.buildings.get(i);
            address = address + ListUtils.nullToEmpty(buildingsBean.buildingName);
            for (int j = 0; buildingsBean.halls != null && j < buildingsBean.halls.size(); j++) {
                HallsBean hallsBean = buildingsBean.halls.get(j);
                address = address + ListUtils.nullToEmpty(hallsBean.hallName);
                for (int k = 0; hallsBean.booths != null && k < hallsBean.booths.size(); k++) {
                    address = address + ListUtils.nullToEmpty(hallsBean.booths.get(k).booth);
                }
            }
        }
        // The style is shown after the label 展示题材 (exhibited subject). An empty style clears the
        // text, so a recycled holder shows no stale value.
        if (ListUtils.isNotEmpty(item.brand.style)) {
            tvStyle.setText(String.format("展示题材: %1$s", item.brand.style));
        } else {
            tvStyle.setText("");
        }
        tvAddress.setText(address);
    }
}
