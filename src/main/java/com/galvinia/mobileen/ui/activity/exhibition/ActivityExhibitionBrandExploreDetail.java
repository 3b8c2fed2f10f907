/*
 * Shows one exhibition brand's photos in four tabs: three photo groups (products, storeImages,
 * factoryImages) and a join-conditions text. initViews reads the id, starting tab and starting
 * group from the extras, then sets up a horizontal group menu and a two-column staggered photo
 * grid. loadData creates the adapters and requests the brand data; the reply picks the starting
 * tab through getDeviceInfo. Tapping a tab or menu entry swaps the shared products and images
 * lists and pushes them into both adapters. Tapping a photo opens a full-screen preview of the
 * current images list at that photo.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrandContinueEntivity;
import com.galvinia.mobileen.entity.exhibition.ImagesBean;
import com.galvinia.mobileen.entity.exhibition.ProductsBean;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.exhibition.MyAdapterMenu;

import java.util.ArrayList;
import java.util.List;

public class ActivityExhibitionBrandExploreDetail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title_0) TextView tv0;
    @BindView(R.id.tv_title_1) TextView tv1;
    @BindView(R.id.tv_title_2) TextView tv2;
    @BindView(R.id.tv_title_3) TextView tv3;
    @BindView(R.id.v_title_0) View v0;
    @BindView(R.id.v_title_1) View v1;
    @BindView(R.id.v_title_2) View v2;
    @BindView(R.id.v_title_3) View v3;
    @BindView(R.id.rl_rlayout) RelativeLayout rlLayout;
    @BindView(R.id.rv_menu) RecyclerView rvMenu;
    @BindView(R.id.rv_image) RecyclerView rvImage;
    @BindView(R.id.sv_text) ScrollView svText;
    @BindView(R.id.tv_text) TextView tvContent;
    @BindView(R.id.rl_empty) RelativeLayout rlEmpty;
    @BindView(R.id.recy_ll) LinearLayout recyLayout;

    private Context context;

    /**
     * Sent as the brand id of the image request.
     */
    private String exhibitionId;
    /**
     * Starting tab from the extras: 0 products, 1 store images, 2 factory images, 3
     * join-conditions text; any other value changes no tab styling.
     */
    private int type;
    /**
     * Null until the request answers with data; onClickTitle ignores taps while it is null.
     */
    private ExhibitionBrandContinueEntivity brandInfo;
    /**
     * products holds the groups shown in the menu and images holds the photos of the selected
     * group; both are reassigned, not mutated, on each tab or menu change, and onClick reads
     * images so the preview matches the grid.
     */
    private List<ProductsBean> products = new ArrayList<>();
    private List<ImagesBean> images = new ArrayList<>();
    /**
     * Index of the group to select first, used both for the menu highlight and, in getDeviceInfo,
     * to pick that group's photos.
     */
    private int position;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_brand_explore_detail;
    }

    @Override
    public int getTitleRes() {
        // No title and no toolbar; the back control is the layout's ic_back view, handled by
        // onClickBtn.
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    MyAdapterMenu menuAdapter;
    MyAdapterImage imageAdapter;

    @Override
    public void loadData() {
        // Menu callback: the lambda's position shadows the field and is the tapped entry. It
        // points images at that group's photos, moves the highlight and refills the grid; tapping
        // entry 2 shows products.get(2).images.
        menuAdapter = new MyAdapterMenu(products, this, position -> {
            images = products.get(position).images;
            menuAdapter.setSelectedPosition(position);
            imageAdapter.replaceAll(images);
        });
        // The initial highlight uses the position field read from the extras in initViews.
        menuAdapter.setSelectedPosition(position);
        // Both adapters start on the empty lists created with the fields and are only filled once
        // the request answers.
        imageAdapter = new MyAdapterImage(images, this);
        rvMenu.setAdapter(menuAdapter);
        rvImage.setAdapter(imageAdapter);

        // Called after both adapters exist, because the reply handler calls getDeviceInfo, which
        // feeds menuAdapter and imageAdapter.
        loadBrandImages();
    }


    @Override
    public void initViews() {
        super.initViews();

        context = this;

        applyStatusBarPadding();

        exhibitionId = extras.getString("id");
        type = extras.getInt("type");
        position = extras.getInt("position");

        // 10dp gap: the decoration gives each side half, so two neighbouring photos end up 10dp
        // apart; at density 3 that is 30px, 15px per side.
        rvImage.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this,10)));
        rvImage.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));//两个表格的网格, 纵向

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvMenu.setLayoutManager(linearLayoutManager);
        // 4dp white divider between menu entries; the visibility provider returns false for every
        // position, so no divider is hidden.
        rvMenu.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.whiteColor).size(DensityUtils.dp2px(getActivity(), 4))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (itemPosition, parent) -> false)
                .build());

    }


    @OnClick(R.id.ic_back)
    public void onClickBtn(View v) {
        finish();
    }


    @OnClick({R.id.tv_title_0, R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3})
    public void onClickTitle(View v) {
        // Tabs do nothing before the data arrives; a non-null brandInfo also guarantees
        // menuAdapter exists, since loadData creates it before sending the request.
        if (brandInfo == null)
            return;
        // Only the tapped tab gets a visible underline and black title; the others turn invisible
        // and dark grey.
        v0.setVisibility(v == tv0 ? View.VISIBLE : View.INVISIBLE);
        v1.setVisibility(v == tv1 ? View.VISIBLE : View.INVISIBLE);
        v2.setVisibility(v == tv2 ? View.VISIBLE : View.INVISIBLE);
        v3.setVisibility(v == tv3 ? View.VISIBLE : View.INVISIBLE);
        tv0.setTextColor(v == tv0 ? Color.BLACK : ActivityCompat.getColor(context, R.color.darkGreyColor));
        tv1.setTextColor(v == tv1 ? Color.BLACK : ActivityCompat.getColor(context, R.color.darkGreyColor));
        tv2.setTextColor(v == tv2 ? Color.BLACK : ActivityCompat.getColor(context, R.color.darkGreyColor));
        tv3.setTextColor(v == tv3 ? Color.BLACK : ActivityCompat.getColor(context, R.color.darkGreyColor));
        // The join-conditions tab hides the menu and grid and shows the scrolling text instead.
        if (v == tv3) {
            rlLayout.setVisibility(View.GONE);
            rvImage.setVisibility(View.GONE);
            svText.setVisibility(View.VISIBLE);
            tvContent.setText(brandInfo.joinConditions);
        } else {
            rlLayout.setVisibility(View.VISIBLE);
            rvImage.setVisibility(View.VISIBLE);
            svText.setVisibility(View.GONE);
            // Switching tabs always shows the group's first entry, unlike getDeviceInfo, which
            // uses the position extra; an empty group gives an empty grid.
            if (v == tv0) {
                images = ListUtils.isNotEmpty(brandInfo.products) ? brandInfo.products.get(0).images : new ArrayList<>();
                products = brandInfo.products;
            } else if (v == tv1) {
                images = ListUtils.isNotEmpty(brandInfo.storeImages) ? brandInfo.storeImages.get(0).images : new ArrayList<>();
                products = brandInfo.storeImages;
            } else if (v == tv2){
                images = ListUtils.isNotEmpty(brandInfo.factoryImages) ? brandInfo.factoryImages.get(0).images : new ArrayList<>();
                products = brandInfo.factoryImages;
            }
            // Both adapters get the new lists so that menu and grid stay in step.
            menuAdapter.replaceAll(products);
            imageAdapter.replaceAll(images);
        }


    }

    /**
     * Applies the starting tab from type to the freshly loaded brandInfo, styling it like
     * onClickTitle but taking the group at position rather than the first. Example: type 1 and
     * position 2 select the store tab and show storeImages.get(2).images.
     */
    private void getDeviceInfo() {
        switch (type) {
            case 0:
                v0.setVisibility(View.VISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(Color.BLACK);
                tv1.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv2.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv3.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                rlLayout.setVisibility(View.VISIBLE);
                rvImage.setVisibility(View.VISIBLE);
                svText.setVisibility(View.GONE);
                images = brandInfo.products.get(position).images;
                products = brandInfo.products;
                break;
            case 1:
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv3.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                rlLayout.setVisibility(View.VISIBLE);
                rvImage.setVisibility(View.VISIBLE);
                svText.setVisibility(View.GONE);
                images = brandInfo.storeImages.get(position).images;
                products = brandInfo.storeImages;
                break;
            case 2:
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv1.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv2.setTextColor(Color.BLACK);
                tv3.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                rlLayout.setVisibility(View.VISIBLE);
                rvImage.setVisibility(View.VISIBLE);
                svText.setVisibility(View.GONE);
                images = brandInfo.factoryImages.get(position).images;
                products = brandInfo.factoryImages;
                break;
            // This case sets no group lists, so products and images keep their current values and
            // the refill below shows them unchanged.
            case 3:
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.VISIBLE);
                tv0.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv1.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv2.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tv3.setTextColor(Color.BLACK);
                rlLayout.setVisibility(View.GONE);
                rvImage.setVisibility(View.GONE);
                svText.setVisibility(View.VISIBLE);
                tvContent.setText(brandInfo.joinConditions);
                break;
        }

        // Runs for every type, including values outside 0 to 3.
        menuAdapter.replaceAll(products);
        imageAdapter.replaceAll(images);
    }

    private void loadBrandImages() {
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionBrandImages(exhibitionId),
                LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<ExhibitionBrandContinueEntivity>() {
                    @Override
                    protected void onData(ExhibitionBrandContinueEntivity data) {
                        super.onData(data);
                        // A null reply shows the empty-state layout and hides the content;
                        // brandInfo stays null, so the tabs stay inert.
                        if (null == data) {
                            rlEmpty.setVisibility(View.VISIBLE);
                            recyLayout.setVisibility(View.GONE);
                        } else {
                            brandInfo = data;
                            getDeviceInfo();
                        }
                    }

                    @Override
                    protected void showToast(String message) {
                        super.showToast(message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // No photos means no preview; otherwise index is the adapter position stored on the view
        // in bindItem.
        if(!ListUtils.isNotEmpty(images))
            return;
        int index = (Integer) v.getTag(R.id.position);
        ArrayList<String> previews = new ArrayList<>();
        // Every photo of the current group is passed through StringHelper.toStaticViewUrl, so the
        // preview can page through the whole group starting at the tapped one.
        for(int i=0;i<images.size();i++){
            previews.add(StringHelper.toStaticViewUrl(images.get(i).fileUrl));
        }
        Bundle extras = new Bundle();
        extras.putInt("position", index);
        extras.putStringArrayList("images", previews);
        ActivityNavigator.startActivityWithExtras(getActivity(), ImagePreviewActivity.class, extras);
    }

    /**
     * Gives every item the same inset on all four sides, half the requested spacing, so two
     * adjacent items together make up the full spacing.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            // Integer division: an odd pixel spacing loses one pixel, so 31 gives 15 per side.
            this.spacing = spacing / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;

        }
    }

    class MyAdapterImage extends HeaderFooterAdapter {
        int itemWidth;
        RequestBuilder imageOptions;

        public MyAdapterImage(List<ImagesBean> items, Context context) {
            super(items, context);
            // Column width is the screen width minus 30dp, halved; at 1080px and density 3, 30dp
            // is 90px, giving (1080 - 90) / 2 = 495px.
            itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 30)) / 2.0);
            ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
            options.placeholderRes = R.color.lightGreyColor;
            imageOptions = ImageLoader.loadBitmap(context, options);
        }

        @Override
        public int getItemCount() {
            return this.getItems().size();
        }

        /**
         * Scales the photo's stored size to the column width, keeping the aspect ratio: width 495
         * and a 1000x2000 photo give 0.495 * 2000 = 990px. A missing bean or a zero width or
         * height falls back to 90dp, which also avoids dividing by zero.
         */
        int calculateHeight(int width, ImagesBean bean) {
            if (null == bean || bean.width == 0 || bean.height == 0)
                return DensityUtils.dp2px(context, 90);
            float rt = (float) width / bean.width;
            return (int) (rt * bean.height);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return null;
        }

        /**
         * Each row inflates the same photo layout; the second argument receives the view type
         * passed from onCreateViewHolder.
         */
        @Override
        public ItemViewHolder<ImagesBean> createHolder(ViewGroup parent, int position) {
            return new VHDetail(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_photo_image, parent, false), context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public void bindItem(ItemViewHolder holder, int position) {
            // The listener and tag are set on every bind because holders are reused; the tag
            // carries the current position to onClick.
            VHDetail vh = (VHDetail) holder;
            vh.detailIv.setScaleType(ImageView.ScaleType.FIT_XY);
            vh.detailIv.setClickable(true);
            vh.detailIv.setTag(R.id.position, position);
            vh.detailIv.setOnClickListener(ActivityExhibitionBrandExploreDetail.this::onClick);
            // Fixed width and computed height let the staggered grid reserve the row's height
            // before the image loads.
            vh.detailIv.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, calculateHeight(itemWidth, (ImagesBean) this.getItems().get(position))));
            // A null URL shows a bundled placeholder instead of starting a load.
            if (((ImagesBean) this.getItems().get(position)).fileUrl != null)
                ImageLoader.displayUrl(imageOptions, vh.detailIv, ((ImagesBean) this.getItems().get(position)).fileUrl);
            else
                vh.detailIv.setImageResource(R.mipmap.bg_placeholder_fullscreem);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        class VHDetail extends ItemViewHolder<ImagesBean> {

            @BindView(R.id.iv) ImageView detailIv;

            public VHDetail(View itemView, Context ctx) {
                super(itemView, ctx);
            }
        }

    }

}
