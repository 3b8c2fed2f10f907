/*
 * Shows an exhibition's first image group as a two-column staggered grid that never scrolls on its
 * own, followed by one extra "more" tile. Each tile sends its taps to this view's onClick, which
 * reads the tile's position tag. A tag of -1 opens the exhibition photo screen; any other index
 * opens the image previewer over all of the group's URLs, starting at that index. setDetail must
 * run first, because it sets detail and imageWidth, which both the adapter and onClick read.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.entity.news.ImageEntity;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.base.BaseView;

import java.util.ArrayList;

/**
 * 展会详情照片部分
 */
public class ItemExhibitionDetailPhoto extends BaseView<Object> implements View.OnClickListener {

    @BindView(R.id.rv_photo)
    RecyclerView recyclerView;

    PhotoAdapter photoAdapter;
    int imageWidth;

    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailPhoto(Context context) {
        super(context);

        // Two vertical columns. With vertical scrolling off, the enclosing page scrolls the grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // 5dp is passed in, but the decoration works with half of it per side.
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dp2px(context, 5)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_photo;
    }

    @Override
    public void initViews() {

    }

    public void setDetail(ExhibitionDetailEntity detail){
        this.detail = detail;
        // Half of the screen width left after one 5dp gap. For example, 1080px with 5dp = 15px
        // gives (1080 - 15) / 2 = 532.5, which truncates to 532.
        imageWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 5)) / 2d);
        photoAdapter = new PhotoAdapter();
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    public void onClick(View v) {
        // The tag is set in onBindViewHolder: a photo's index, or -1 for the trailing "more" tile.
        int position = (int) v.getTag(R.id.position);
        // 进入更多
        if(position == -1){
            Bundle bundle = new Bundle();
            bundle.putString("exhibitionId", detail.id);
            ActivityNavigator.startActivityWithExtras(((Activity)context), ActivityExhibitionPhoto.class, bundle);
            return;
        }
        // 展示图片
        ArrayList<String> images = new ArrayList<>();
        // The previewer's list keeps the order of items, so the tapped index points at the same
        // image. Each URL is passed through toStaticViewUrl.
        for (ImageEntity image : detail.images.get(0).items) {
            images.add(StringHelper.toStaticViewUrl(image.fileUrl));
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("images", images);
        ActivityNavigator.startActivityWithExtras(((Activity)context), ImagePreviewActivity.class, bundle);
    }


    /**
     * Gives every tile half the spacing on each side and pads the parent by the same half.
     * Neighbouring tiles then sit one full spacing apart, and the outer edges match that gap. For
     * example, 15px becomes 7, so inner gaps and edges are both 14px.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Padding is applied only while the left padding differs, so repeated offset calls set
            // it once. Turning off clipping lets tiles draw into that padding.
            if (parent.getPaddingLeft() != spacing) {
                parent.setPadding(spacing, spacing, spacing, spacing);
                parent.setClipToPadding(false);
            }

            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }


    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        RequestBuilder loader;

        /**
         * One request builder with a light grey placeholder is built per adapter and reused for
         * every photo tile.
         */
        public PhotoAdapter(){
            ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
            options.placeholderRes = R.color.lightGreyColor;
            loader = ImageLoader.loadBitmap(context, options);
        }

        @Override
        public int getItemCount() {
            // detail.images must hold at least one group. Null items give no tiles at all,
            // including no "more" tile; otherwise the count is the items plus one.
            if(detail.images.get(0).items == null)
                return 0;
            return detail.images.get(0).items.size() + 1;
        }

        /**
         * Scales the image's height to the tile width, keeping its aspect ratio. For example,
         * width 532 with a 496x331 image gives 532 / 496 × 331 ≈ 355. A missing image or a zero
         * size falls back to 90dp.
         */
        int calculateItemHeight(int width, ImageEntity image){
            if(image == null || image.width == 0 || image.height == 0) {
                return DensityUtils.dp2px(context, 90);
            }
            return (int) ((width / (float) image.width) * image.height);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_photo_image, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageEntity image;
            ImageView ivPhoto;
            if (position < detail.images.get(0).items.size()) {
                image = detail.images.get(0).items.get(position);
                ivPhoto = (ImageView) holder.itemView.findViewById(R.id.iv);
                ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            else {
                // The "more" tile uses a fixed 496x331 ratio, so it is sized like a photo.
                image = new ImageEntity();
                image.width = 496;
                image.height = 331;
                ivPhoto = (ImageView) holder.itemView.findViewById(R.id.iv);
            }

            ivPhoto.setClickable(true);
            ivPhoto.setTag(R.id.position, position >= detail.images.get(0).items.size() ? -1 : position);
            ivPhoto.setOnClickListener(ItemExhibitionDetailPhoto.this);
            // RelativeLayout params are used, so iv's parent in the tile layout must be a
            // RelativeLayout.
            ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth,calculateItemHeight(imageWidth, image)));

            if(position < detail.images.get(0).items.size()) {
                ImageLoader.displayUrl(loader, ivPhoto, image.fileUrl);
            }
            else {
                ivPhoto.setImageResource(R.mipmap.bg_exhibiton_more);
            }
        }
    }
}
