/*
 * Shows one brand's videos as a horizontal strip of cards inside a list row. The constructor sets
 * the inner RecyclerView to a horizontal layout with 8dp white dividers and installs an anonymous
 * MyAdapter. That adapter's count and bindings read the outer holder's data directly, not the
 * adapter's own list. setBrand replaces that data and notifies the adapter, so the strip is
 * rebuilt from the new videosEntity list. A null brand or a null video list gives zero cards.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitioinBrand extends ItemViewHolder<ExhibitionBrand> {
    /**
     * Kept as a field so the scroll listener can query it.
     */
    private LinearLayoutManager layoutManager;
    @BindView(R.id.rv)
    RecyclerView rv;

    public VHExhibitioinBrand(View itemView, Context context) {
        super(itemView, context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // rv is used immediately, so it must already be bound when this constructor body runs.
        rv.setLayoutManager(layoutManager);
        // Declares that changes to the strip's items do not change the strip's own size.
        rv.setHasFixedSize(true);
        com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder divider = new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(
                context).colorResId(R.color.whiteColor).size(DensityUtils.dp2px(context, 8));
        rv.addItemDecoration(divider.build());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstItemView = rv.getChildAt(0);
                if (firstItemView != null) {
                    int firstItemLeft = firstItemView.getLeft();
                }
            }
        });
        // The adapter's own list stays empty and is never read; items come from the outer holder's
        // data at bind time.
        MyAdapter myAdapter = new MyAdapter(new ArrayList<ExhibitionBrand>(),context){
            @Override
            public void bindItem(ItemViewHolder itemHolder, int position) {
                ExhibitionBrand data = VHExhibitioinBrand.this.data;
                if(data != null) {
                    // Hides the card when the brand has no video list.
                    if (data.videosEntity == null) {
                        ((MyGetViewHolder) itemHolder).brandDetailLayout.setVisibility(View.GONE);
                        return;
                    }else {
                        ((MyGetViewHolder) itemHolder).brandDetailLayout.setVisibility(View.VISIBLE);
                        // coverEntity itself must not be null. Only its fileUrl is checked, so a
                        // video without a URL leaves whatever image the recycled card last showed.
                        if (data.videosEntity.get(position).coverEntity.fileUrl != null) {
                            ImageLoader.displayUrl(VHExhibitioinBrand.this.imageRequest, ((MyGetViewHolder) itemHolder).imgView, data.videosEntity.get(position).coverEntity.fileUrl);
                        }
                        // Likewise, a null name leaves the recycled card's previous text in place.
                        if (data.videosEntity.get(position).name != null) {
                            ((MyGetViewHolder) itemHolder).tv.setText(data.videosEntity.get(position).name);
                        }
                    }
                }
            }
        };
        rv.setAdapter(myAdapter);
    }

    class MyAdapter extends HeaderFooterAdapter<ExhibitionBrand> {

        public MyAdapter(List<ExhibitionBrand> dataList, Context context) {
            super(dataList, context);
        }



        @Override
        public int getItemCount() {
            // The count follows the outer holder's data: a brand with three videos gives three
            // cards, and null data or a null list gives 0.
            ExhibitionBrand data = VHExhibitioinBrand.this.data;
            if(data != null){
                if (data.videosEntity == null) {
                    return 0;
                }
                return data.videosEntity.size();
            }
            return 0;
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            // Each video card is inflated from item_exhibition_brand_detail without a parent,
            // using the inflater and context held by the base adapter.
            return new MyGetViewHolder(inflater.inflate(R.layout.item_exhibition_brand_detail, null), context);
        }



        /**
         * Video card holder; its three views are filled in by its generated binding.
         */
        class MyGetViewHolder extends ItemViewHolder<ExhibitionBrand> {

        @BindView(R.id.iv)
        ImageView imgView;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.brand_detail_ll)
         LinearLayout brandDetailLayout;
            public MyGetViewHolder(View itemView, Context context) {
                super(itemView, context);
            }
        }
    }
    /**
     * Stores the brand and notifies the inner adapter, so the new videos appear at once.
     */
    public void setBrand(ExhibitionBrand brand) {
        this.data = brand;
        // This call must come after the assignment, because getItemCount and bindItem read data
        // when the notified adapter rebuilds.
        rv.getAdapter().notifyDataSetChanged();
    }
}
