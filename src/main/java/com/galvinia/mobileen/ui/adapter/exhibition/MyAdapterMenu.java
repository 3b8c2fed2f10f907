/*
 * Shows a list of products as menu rows, each with a cover image and a name, and highlights one
 * selected row. Rows come from createHolder through onCreateViewHolder and are filled by bindItem,
 * which loads the cover through a shared request and passes row taps to the caller's
 * OnItemClickListener. The selection lives only in selectedPosition. A tap does not change it, so
 * the listener has to call setSelectedPosition to move the highlight, which then redraws every
 * row.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.entity.exhibition.ProductsBean;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class MyAdapterMenu extends HeaderFooterAdapter {
    /**
     * Half of the screen width after subtracting dp2px(30), computed the same way as in the image
     * adapter.
     */
    int itemWidth;
    RequestBuilder displayOptions;
    private OnItemClickListener listener;
    /**
     * Index of the highlighted row; an int starts at 0, so the first row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition;
    public MyAdapterMenu(List<ProductsBean> dataList, Context context,OnItemClickListener listener) {
        super(dataList, context);
        itemWidth = (int)((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 30)) / 2.0);
        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        loadOptions.placeholderRes = R.color.lightGreyColor;
        displayOptions = ImageLoader.loadBitmap(context, loadOptions);
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // Counts only the products, so no header or footer positions exist in this adapter.
        return getItems().size();
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }


    public interface OnItemClickListener{
        public void onItemClick(int position);
    }

    @Override
    public ItemViewHolder<ProductsBean> createHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row keeps the layout params declared
        // in its XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_exhibiton_brand_explore_detail_menu, parent, false);
        return new VHMenu(view,context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder itemHolder, int position) {
        VHMenu vhMenu = (VHMenu) itemHolder;
        // A product whose cover is null throws NullPointerException here.
        ImageLoader.displayUrl(displayOptions, vhMenu.iv, ((ProductsBean) getItems().get(position)).cover.fileUrl);
        vhMenu.tv.setText(((ProductsBean) getItems().get(position)).name);
        vhMenu.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which is the index of the product
                // this row shows.
                listener.onItemClick(position);
            }
        });

        // Both branches set a background, so a recycled holder never keeps an old highlight.
        if(selectedPosition !=position){
        vhMenu.iv.setBackgroundResource(R.color.whiteColor);
        }else{
            vhMenu.iv.setBackgroundResource(R.drawable.bg_brand_menu_selected);
        }
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row, because both the previously highlighted row and the newly highlighted
        // row must change.
        notifyDataSetChanged();
    }

    class VHMenu extends ItemViewHolder<ProductsBean> {
         @BindView(R.id.ll_main)
        LinearLayout mainLayout;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv)
        TextView tv;
        public VHMenu(View itemView, Context context) {
            super(itemView, context);

        }
    }
}
