/*
 * Shows a list of image beans as center-cropped image rows and opens a full-screen preview when
 * one is tapped. The constructor prepares one image request with a light grey placeholder, and
 * that request is shared by every row. onCreateViewHolder goes straight to createHolder, and
 * onBindViewHolder goes straight to bindItem, so every position is handled as an image item. A tap
 * gathers every bean's URL, converted by StringHelper.toStaticViewUrl, and starts
 * ImagePreviewActivity with that list and the tapped position.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.exhibition.ImagesBean;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdapterExhibitionMutilImage extends HeaderFooterAdapter {
    int itemWidth;
    /**
     * Built once in the constructor and reused by each bindItem call.
     */
    RequestBuilder displayOptions;

    public AdapterExhibitionMutilImage(List dataList, Context context) {
        super(dataList, context);
        // Half of the screen width after subtracting dp2px(30); for example, if dp2px returns 90
        // on a 1080px-wide screen, the result is (1080 - 90) / 2.0 = 495.
        itemWidth = (int)((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 30)) / 2.0);
        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        loadOptions.placeholderRes = R.color.lightGreyColor;
        displayOptions = ImageLoader.loadBitmap(context, loadOptions);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        // Holders are made by createHolder instead, which onCreateViewHolder calls directly.
        return null;
    }

    @Override
    public ItemViewHolder<ImagesBean> createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exhibition_mutil_image, null);
        return new VHMutiImage(view,context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders built by
        // createHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder itemHolder, int position) {
        super.bindItem(itemHolder, position);
        VHMutiImage vhMutiImage = (VHMutiImage) itemHolder;
        vhMutiImage.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The left padding is 2 raw pixels, not dp, so the gap between neighbouring images varies
        // with screen density.
        vhMutiImage.ivImage.setPadding(2, 0, 0, 0);
        ImageLoader.displayUrl(displayOptions, vhMutiImage.ivImage,((ImagesBean) getItems().get(position)).fileUrl);
        // The listener captures this bind's position, and each rebind of a recycled holder
        // replaces the earlier listener.
        vhMutiImage.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images=new ArrayList<>();
                // The URL list is built when the user taps, so it reflects the items held at that
                // moment, not the items held when the row was bound.
                for (int i=0;i<getItems().size();i++){
                    images.add(StringHelper.toStaticViewUrl(((ImagesBean) getItems().get(i)).fileUrl));
                }
                Bundle bundle=new Bundle();
                // The preview receives the tapped index under "position" and the full URL list
                // under "images".
                bundle.putInt("position",position);
                bundle.putStringArrayList("images",images);
                // The context is cast to Activity, so the adapter must be constructed with an
                // Activity context or the tap fails with ClassCastException.
                ActivityNavigator.startActivityWithExtras((Activity) context, ImagePreviewActivity.class,bundle);
            }
        });
    }

    /**
     * Holder for one image row; its ivImage field is filled in by the generated view binding.
     */
    class VHMutiImage extends ItemViewHolder<ImagesBean> {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public VHMutiImage(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bindData() {
            super.bindData();
        }
    }
}
