/*
 * Shows a company's images as a horizontal thumbnail strip and opens a full-screen preview of all
 * of them, starting at the tapped image. As with the manager strip, the inner adapter reads the
 * count and images live from the holder's bound company through VHCompanyDetailPhoto.this.data, so
 * later binds only need to notify it.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobileen.entity.recruitment.CompanyImageEntity;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

class VHCompanyDetailPhoto extends ItemViewHolder<RecruitmentAdapter.RecruitmentItem> {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;


    PhotoAdapter adapter;

    public VHCompanyDetailPhoto(View itemView, Context context) {
        super(itemView, context);

        layoutManager = new LinearLayoutManager(context);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; the vertical divider decoration puts a
        // 6 dp white gap between thumbnails.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(context, 6))//格子间距
                .build());
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.ic_placeholder_grid;
    }

    @Override
    protected int getErrorRes() {
        return R.mipmap.ic_placeholder_grid;
    }

    @Override
    public void bindData() {
        // The adapter is created once, on the first bind; a rebind with a different company only
        // needs it to re-read companyImages.
        if (adapter == null) {
            adapter = new PhotoAdapter(new ArrayList<>(), context);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class PhotoAdapter extends HeaderFooterAdapter<ExhibitionActivity> implements View.OnClickListener {

        /**
         * The passed list stays empty; getItemCount and bindItem use companyImages instead.
         */
        public PhotoAdapter(List<ExhibitionActivity> data, Context context) {
            super(data, context);
        }

        @Override
        public int getItemCount() {
            return VHCompanyDetailPhoto.this.data.company.companyImages.size();
        }

        @Override
        public void bindItem(ItemViewHolder<ExhibitionActivity> holder, int position) {
            // The tag carries the position to onClick, which hands it to the preview as the
            // starting image.
            holder.itemView.setTag(R.id.position, position);
            ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv);

            CompanyImageEntity entity = VHCompanyDetailPhoto.this.data.company.companyImages.get(position);
            // The thumbnail and the preview both go through StringHelper.toStaticViewUrl, so the
            // preview receives the same address form the strip displays.
            ImageLoader.displayWebUrl(VHCompanyDetailPhoto.this.imageRequest, iv, StringHelper.toStaticViewUrl(entity.image));
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_company_detial_photo, null);
            itemView.setOnClickListener(this);
            return new ItemViewHolder<>(itemView, context);
        }

        @Override
        public void onClick(View v) {
            // The full URL list is rebuilt on every tap from the current companyImages, so it
            // matches what is shown at click time; three images give a three-entry list with
            // "position" between 0 and 2.
            ArrayList<String> imgList = new ArrayList<>();
            for (int i = 0; i < VHCompanyDetailPhoto.this.data.company.companyImages.size(); i++) {
                imgList.add(StringHelper.toStaticViewUrl(VHCompanyDetailPhoto.this.data.company.companyImages.get(i).image));
            }

            Bundle bundle = new Bundle();
            bundle.putInt("position", (int) v.getTag(R.id.position));
            bundle.putStringArrayList("images", imgList);
            // context must be an Activity for this cast.
            ActivityNavigator.startActivityWithExtras((Activity) context, ImagePreviewActivity.class, bundle);
        }
    }
}
