/*
 * Shows one brand's content in a list row under four title tabs: products, store images, factory
 * images, and the brand's join-conditions text. Tabs 0–2 fill a horizontal RecyclerView through
 * the inner adapter, and tab 3 hides it to show a text block or an empty label. bindBrand picks
 * the starting tab from which lists are empty, and onClickTitle switches tabs later. Both write
 * the shared tabIndex, items and itemCount. The adapter reads those fields when it counts and
 * binds cards, and the click handlers pass tabIndex to the detail screen as "type".
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.entity.exhibition.ProductsBean;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionBrandExploreDetail;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitioinBrandExplore extends ItemViewHolder<ExhibitionBrand> implements View.OnClickListener {
    @BindView(R.id.product_rl)
    RelativeLayout productRl;
    @BindView(R.id.store_rl)
    RelativeLayout storeRl;
    @BindView(R.id.factory_rl)
    RelativeLayout factoryRl;
    @BindView(R.id.support_rl)
    RelativeLayout supportRl;
    @BindView(R.id.tv_title_0)
    TextView tv0;
    @BindView(R.id.v_title_0)
    View v0;
    @BindView(R.id.tv_title_1)
    TextView tv1;
    @BindView(R.id.v_title_1)
    View v1;
    @BindView(R.id.tv_title_2)
    TextView tv2;
    @BindView(R.id.v_title_2)
    View v2;
    @BindView(R.id.tv_title_3)
    TextView tv3;
    @BindView(R.id.v_title_3)
    View v3;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.ll_text_tv)
    TextView llTextTv;
    @BindView(R.id.ll_text_read_all)
    TextView llTextReadAll;
    @BindView(R.id.bg_empty_explore)
    TextView bgEmpty;

    /**
     * The list the cards currently display; bindItem indexes into this field rather than the
     * adapter's own copy, so it must always describe the same list as itemCount.
     */
    List<ProductsBean> items = new ArrayList<>();
    private MyAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Selected tab, 0 to 3: products, store images, factory images, join conditions.
     */
    int tabIndex;
    /**
     * Card count the adapter reports; 0 when the shown list is empty, so no card binds even if
     * items still refers to an empty list.
     */
    private int itemCount;

    public VHExhibitioinBrandExplore(View itemView, Context context) {
        super(itemView, context);
        // A tap on the whole row and a tap on "read all" both go to onClick. The constructor uses
        // rv and llTextReadAll right after super(), so these views must already be bound by then.
        itemView.setOnClickListener(this);
        llTextReadAll.setOnClickListener(this);
        // A horizontal layout manager makes the cards scroll sideways in one row.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        // Puts an 8dp white divider between neighbouring cards.
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(context)
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(context, 8))
                .build());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.findFirstVisibleItemPosition();
                View firstView = rv.getChildAt(0);
                int firstItemLeft;
                if (firstView != null) {
                    firstItemLeft = firstView.getLeft();
                }
            }
        });
        // The adapter starts with an empty list and never reads it for content; bindItem pulls the
        // name and cover from the outer items field by position.
        adapter = new MyAdapter(new ArrayList<>(), context) {
            @Override
            public void bindItem(ItemViewHolder<ProductsBean> holder, int position) {
                super.bindItem(holder, position);
                if (items == null) {
                    return;
                }
                // Loads the cover image URL into the card; every shown entry needs a non-null
                // cover.
                ImageLoader.displayUrl(VHExhibitioinBrandExplore.this.imageRequest, ((MyAdapter.VHExhibitionBrandF) holder).iv, items.get(position).cover.fileUrl);
                ((MyAdapter.VHExhibitionBrandF) holder).tv.setText(items.get(position).name);
                ((MyAdapter.VHExhibitionBrandF) holder).exploreDetailLayout.setOnClickListener((v) -> {
                    //查看品牌的详情页面
                    Bundle bundle = new Bundle();
                    // Tapping a card opens the detail screen with the brand id, the current tab
                    // and the card's position in that tab.
                    bundle.putString("id", VHExhibitioinBrandExplore.this.data.id);
                    bundle.putInt("type", tabIndex);
                    bundle.putInt("position", position);
                    ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionBrandExploreDetail.class, bundle);
                });
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Resets to the list view, then runs three checks in order, each later one overriding the
     * last. Empty products selects tab 1, otherwise tab 0. Empty store images then selects tab 2.
     * Empty factory images then selects tab 3. Example: products [a], store images [], factory
     * images [b] first picks tab 0, then the second check switches to tab 2 and shows the one
     * factory card. With all three lists empty it ends on tab 3.
     */
    public void bindBrand(ExhibitionBrand brand) {
        this.data = brand;
        rv.setVisibility(View.VISIBLE);
        llText.setVisibility(View.INVISIBLE);
        bgEmpty.setVisibility(View.GONE);
        // True when the product list is empty; the store images then become the default view.
        if (!ListUtils.isNotEmpty(data.products)) {
            v1.setVisibility(View.VISIBLE);
            tv1.setTextColor(0xFF000000);

            v0.setVisibility(View.GONE);
            // Unselected titles get the grey colour and their underline is GONE, so only the
            // chosen tab's underline takes up space.
            tv0.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));

            v2.setVisibility(View.GONE);
            tv2.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));

            v3.setVisibility(View.GONE);
            tv3.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));
            itemCount = ListUtils.isNotEmpty(data.storeImages) ? data.storeImages.size():0;
            items = data.storeImages;
            adapter.replaceAll(items);
            tabIndex = 1;
        } else {
            tabIndex = 0;
            v0.setVisibility(View.VISIBLE);
            tv0.setTextColor(0xFF000000);

            v1.setVisibility(View.GONE);
            tv1.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));

            v2.setVisibility(View.GONE);
            tv2.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));

            v3.setVisibility(View.GONE);
            tv3.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));
            itemCount = ListUtils.isNotEmpty(data.products) ? data.products.size():0;
            items = data.products;
            adapter.replaceAll(items);
        }
        // Runs even after the product branch, so empty store images override a tab-0 choice and
        // switch to factory images.
        if (!ListUtils.isNotEmpty(data.storeImages)) {
            tabIndex = 2;
            v2.setVisibility(View.VISIBLE);
            tv2.setTextColor(0xFF000000);

            v0.setVisibility(View.GONE);
            tv0.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));

            v1.setVisibility(View.GONE);
            tv1.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));

            v3.setVisibility(View.GONE);
            tv3.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));
            itemCount = ListUtils.isNotEmpty(data.factoryImages) ? data.factoryImages.size():0;
            items = data.factoryImages;
            adapter.replaceAll(items);
        }
        // Last override: the list is hidden and the join-conditions text is shown. When that text
        // is empty, the empty label appears instead. The adapter is not refreshed here, so it
        // keeps whatever list the earlier steps set.
        if (!ListUtils.isNotEmpty(data.factoryImages)) {
            tabIndex = 3;
            v3.setVisibility(View.VISIBLE);
            tv3.setTextColor(0xFF000000);

            v0.setVisibility(View.GONE);
            tv0.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));

            v2.setVisibility(View.GONE);
            tv2.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));

            v1.setVisibility(View.GONE);
            tv1.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));
            // data.brand must be non-null by the time this tab is chosen.
            llTextTv.setText(data.brand.joinConditions);
            rv.setVisibility(View.INVISIBLE);
            llText.setVisibility(TextUtils.isEmpty(data.brand.joinConditions) ? View.INVISIBLE : View.VISIBLE);
            bgEmpty.setVisibility(TextUtils.isEmpty(data.brand.joinConditions) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the detail screen for the brand and the current tab; unlike a card tap, it sends no
     * position.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id",data.id);
        bundle.putInt("type", tabIndex);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionBrandExploreDetail.class,bundle);
    }

    /**
     * Highlights the tapped title in black and shows its underline. The other underlines become
     * INVISIBLE, keeping their space, unlike the GONE used in bindBrand.
     */
    @OnClick({R.id.tv_title_0, R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3})
    public void onClickTitle(View view){
        LogUtil.logObject(data);
        v0.setVisibility(view == tv0? View.VISIBLE:View.INVISIBLE);
        v1.setVisibility(view == tv1? View.VISIBLE:View.INVISIBLE);
        v2.setVisibility(view == tv2? View.VISIBLE:View.INVISIBLE);
        v3.setVisibility(view == tv3? View.VISIBLE:View.INVISIBLE);

        tv0.setTextColor(view == tv0?0xFF000000:android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));
        tv1.setTextColor(view == tv1?0xFF000000:android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));
        tv2.setTextColor(view == tv2?0xFF000000:android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));
        tv3.setTextColor(view == tv3?0xFF000000:android.support.v4.app.ActivityCompat.getColor(context, R.color.darkGreyColor));
        // The text tab shows the join conditions and falls back to the empty label when they are
        // empty; the adapter is not refreshed here.
        if(view == tv3){
            tabIndex = 3;
            rv.setVisibility(View.INVISIBLE);
            llText.setVisibility(View.VISIBLE);
            bgEmpty.setVisibility(View.GONE);
            llTextTv.setText(data.brand.joinConditions);

            if(TextUtils.isEmpty(data.brand.joinConditions)){
                rv.setVisibility(View.INVISIBLE);
                llText.setVisibility(View.INVISIBLE);
                bgEmpty.setVisibility(View.VISIBLE);
            }
        }else{
            rv.setVisibility(View.VISIBLE);
            llText.setVisibility(View.INVISIBLE);
            bgEmpty.setVisibility(View.GONE);

            // For the list tabs, items and itemCount are set together from the same list, and the
            // empty label replaces the list when it has no entries.
            if(view == tv0) {
                tabIndex = 0;
                itemCount = ListUtils.isNotEmpty(data.products) ? data.products.size():0;
                items = data.products;
                rv.setVisibility(ListUtils.isNotEmpty(data.products)?View.VISIBLE:View.INVISIBLE);
                llText.setVisibility(ListUtils.isNotEmpty(data.products)?View.INVISIBLE:View.INVISIBLE);
                bgEmpty.setVisibility(ListUtils.isNotEmpty(data.products)?View.GONE:View.VISIBLE);

            }else if(view == tv1){
                tabIndex = 1;
                itemCount = ListUtils.isNotEmpty(data.storeImages) ? data.storeImages.size():0;
                items = data.storeImages;
                rv.setVisibility(ListUtils.isNotEmpty(data.storeImages)?View.VISIBLE:View.INVISIBLE);
                llText.setVisibility(ListUtils.isNotEmpty(data.storeImages)?View.INVISIBLE:View.INVISIBLE);
                bgEmpty.setVisibility(ListUtils.isNotEmpty(data.storeImages)?View.GONE:View.VISIBLE);

            }else if(view == tv2){
                tabIndex = 2;
                itemCount = ListUtils.isNotEmpty(data.factoryImages) ? data.factoryImages.size():0;
                items = data.factoryImages;
                rv.setVisibility(ListUtils.isNotEmpty(data.factoryImages)?View.VISIBLE:View.INVISIBLE);
                llText.setVisibility(ListUtils.isNotEmpty(data.factoryImages)?View.INVISIBLE:View.INVISIBLE);
                bgEmpty.setVisibility(ListUtils.isNotEmpty(data.factoryImages)?View.GONE:View.VISIBLE);
            }
            // Runs after items and itemCount are updated, so the refreshed cards count and bind
            // against the newly chosen list.
            adapter.replaceAll(items);
        }
    }

    /**
     * Adapter whose card count comes from the outer itemCount and whose content comes from the
     * outer items.
     */
    class MyAdapter extends HeaderFooterAdapter<ProductsBean> {

        public MyAdapter(List<ProductsBean> data, Context context) {
            super(data, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            // Inflates each card with no parent view.
            return new VHExhibitionBrandF(inflater.inflate(R.layout.item_exhibition_brand_explore_detail, null), context);
        }

        @Override
        public int getItemCount() {
            // Returns the outer count, not the size of the adapter's own list.
            return itemCount;
        }

        /**
         * Holder for one card; its views are filled in by the matching generated binding.
         */
        class VHExhibitionBrandF extends ItemViewHolder<ProductsBean>{
            @BindView(R.id.iv)
            ImageView iv;
            @BindView(R.id.tv)
            TextView tv;
            @BindView(R.id.explore_detail_ll)
            LinearLayout exploreDetailLayout;

            public VHExhibitionBrandF(View itemView, Context context) {
                super(itemView, context);
            }
        }
    }
}
