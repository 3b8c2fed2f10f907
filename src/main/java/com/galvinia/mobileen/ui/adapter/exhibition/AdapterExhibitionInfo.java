/*
 * Shows booth numbers, each on a background taken from the booth's color string or, when that is
 * empty, from the row layout's own background. Rows are created by createHolder and bound by
 * bindItem, with the raw adapter position as the index into getItems(). Each holder remembers its
 * original background the first time it is bound, so it can restore it after recycling.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.BoothsBean;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class AdapterExhibitionInfo  extends HeaderFooterAdapter {
    public AdapterExhibitionInfo(List list, Context context) {
        super(list, context);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }

    @Override
    public ItemViewHolder<BoothsBean> createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_exhibition_info, null);
        return new ExhibiVH(v, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        super.bindItem(holder, position);
        ExhibiVH vh = (ExhibiVH) holder;
        vh.tvNumber.setText(((BoothsBean)getItems().get(position)).booth);
        // Saved on the first bind, before any color is applied; capturing later would store a
        // color background instead of the layout's own.
        if (!vh.backgroundSaved) {
            Drawable bg = vh.tvNumber.getBackground();
            // The constant state is kept rather than the drawable, so each restore creates a new
            // drawable from it. A layout with no background stores null and restores none.
            vh.defaultBackground = bg == null ? null : bg.getConstantState();
            vh.backgroundSaved = true;
        }
        // The background is set from color when it is non-empty, else the layout's background is
        // restored. Color.parseColor throws IllegalArgumentException on an unparseable value such as "#12345".
        if(!TextUtils.isEmpty(((BoothsBean)getItems().get(position)).color))
            vh.tvNumber.setBackgroundColor(Color.parseColor(((BoothsBean)getItems().get(position)).color));
        else
            vh.tvNumber.setBackgroundDrawable(vh.defaultBackground == null ? null : vh.defaultBackground.newDrawable());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class ExhibiVH extends ItemViewHolder<BoothsBean> {
        @BindView(R.id.tv_number)
        TextView tvNumber;
        /**
         * Original background of tvNumber; valid only once backgroundSaved is true.
         */
        Drawable.ConstantState defaultBackground;
        boolean backgroundSaved;

        public ExhibiVH(View view, Context context) {
            super(view, context);
        }
    }
}
