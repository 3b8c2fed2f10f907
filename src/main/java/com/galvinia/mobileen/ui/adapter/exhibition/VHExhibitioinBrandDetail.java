/*
 * Shows a brand's detail header. bind loads the main image or a placeholder and fills the name,
 * subtitle, cost, store and exhibition text. It also flattens the brand's buildings, halls and
 * booths into one booth list for a three-column grid and joins the building names into an address
 * line. Two buttons act on the bound data: one opens a map dialog for the building's location, and
 * the other starts the note-adding screen for this company, so bind must run before either is
 * tapped.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.dialog.MapDialog;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.comment.NavigationEntity;
import com.galvinia.mobileen.entity.exhibition.BoothsBean;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionNoteAdd;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitioinBrandDetail extends ItemViewHolder<ExhibitionBrand> {
    @BindView(R.id.text_view_scale)    ScaleImageView  ivMainImage;
    @BindView(R.id.tv_name)            TextView        tvName;
    @BindView(R.id.tv_brand)           TextView        tvBrand;
    @BindView(R.id.tv_costing)         TextView        tvCosting;
    @BindView(R.id.tv_count)           TextView        tvCount;
    @BindView(R.id.tv_main_name)       TextView        tvMainName;
    @BindView(R.id.tv_address)         TextView        tvAddress;
    @BindView(R.id.both_recycler_view) RecyclerView    rvBooths;
    @BindView(R.id.tv_lin)             LinearLayout    linLabel;
    @BindView(R.id.brand_address)      LinearLayout    brandAddressLinlayout;
    private   AdapterExhibitionInfo adapter ;
    /**
     * Created on the first navigation tap and reused after that.
     */
    private   MapDialog             mapDialog;
    /**
     * Reused across bind calls: it is cleared and refilled each time the brand has buildings, and
     * this same list instance is passed to the adapter.
     */
    private List<BoothsBean> booths = new ArrayList<>();

    public VHExhibitioinBrandDetail(View itemView, Context context) {
        super(itemView, context);
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvBooths.setLayoutManager(layoutManager);
        adapter = new AdapterExhibitionInfo(new ArrayList<>(), context);
        rvBooths.setAdapter(adapter);
    }

    public void bind(ExhibitionBrand data) {
        this.data = data;
        // When there are no buildings, the booth section is hidden and the grid is not refilled,
        // so the adapter keeps whatever it held last.
        if (!ListUtils.isNotEmpty(data.brand.buildings)) {
            linLabel.setVisibility(View.GONE);
        } else {
            linLabel.setVisibility(View.VISIBLE);
            if (ListUtils.isNotEmpty(booths)){
                booths.clear();
            }
            // Each booth becomes one BoothsBean whose text is the hall name, a space, then the
            // booth, and whose color is copied from the booth. Example: hall "A" with booths "12"
            // and "13" yields "A 12" and "A 13", in building, hall, booth order.
            for (int i = 0; i <data.brand.buildings.size() ; i++) {
                for (int j = 0; j < data.brand.buildings.get(i).halls.size(); j++) {
                    for (int k = 0; k < data.brand.buildings.get(i).halls.get(j).booths.size(); k++) {
                        BoothsBean boothsBean  = new BoothsBean();
                        boothsBean.booth =data.brand.buildings.get(i).halls.get(j).hallName +" "+ data.brand.buildings.get(i).halls.get(j).booths.get(k).booth;
                        boothsBean.color = data.brand.buildings.get(i).halls.get(j).booths.get(k).color;
                        booths.add(boothsBean);
                    }
                }
            }

            adapter.replaceAll(booths);
        }
        // A null mainImage shows the placeholder. Otherwise the image loads from its fileUrl with
        // the holder's imageRequest.
        if (data.brand.mainImage == null) {
            ivMainImage.setImageResource(R.mipmap.bg_placeholder_fullscreem);
        }else{
            ImageLoader.displayUrl(imageRequest, ivMainImage,data.brand.mainImage.fileUrl);

        }
        tvName.setText(data.brand.companyName);
        tvBrand.setText(data.brand.brandSubName);
        tvCosting.setText(data.brand.cost);
        tvCount.setText(data.brand.store);
        tvMainName.setText(data.brand.exhibitionSubName);

        // The address row is hidden only when both buildings and brandSubName are empty. The loop
        // guards against a null buildings list, so a brand with a subtitle but no buildings shows
        // an empty address. Example: buildings "N1" and "S2" give "N1 S2 " with a trailing space.
        if (!ListUtils.isNotEmpty(data.brand.buildings) && !ListUtils.isNotEmpty(data.brand.brandSubName))  {
            brandAddressLinlayout.setVisibility(View.GONE);
        }else{
            brandAddressLinlayout.setVisibility(View.VISIBLE);

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; data.brand.buildings != null && i < data.brand.buildings.size(); i++) {
                buffer.append(data.brand.buildings.get(i).buildingSubName);
                buffer.append(" ");
            }
            tvAddress.setText(buffer);
        }
    }

    @OnClick({R.id.tv_nav, R.id.tv_add_note,})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.tv_nav:
                // The dialog and its NavigationEntity are built once, from the data bound at the
                // first tap. Later taps only show the dialog again, and only if it isn't already
                // showing.
                if (mapDialog == null) {
                    mapDialog = new MapDialog(context);
                    NavigationEntity entity = new NavigationEntity();
                    entity.buildingAddress = data.brand.buildingAddress;
                    entity.latitude = data.brand.buildingLatitude;
                    entity.longitude = data.brand.buildingLongitude;
                    mapDialog.setEntity(entity);
                }

                if (!mapDialog.isShowing()) {
                    mapDialog.show();
                }
                break;
            case R.id.tv_add_note:
                Bundle bundle = new Bundle();
                bundle.putString("companyId", data.id);
                bundle.putString("companyName", data.brand.companyName);
                // Starts ActivityExhibitionNoteAdd for a result with request code 200 and passes
                // the company id and name. context must be an Activity, or the cast throws
                // ClassCastException.
                ActivityNavigator.startActivityForResultWithExtras((Activity)context,ActivityExhibitionNoteAdd.class,bundle,200);
                break;
        }
    }

    @Override
    public void bindData() {
        super.bindData();
    }
}
