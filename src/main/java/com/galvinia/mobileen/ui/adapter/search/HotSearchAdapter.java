/*
 * Shows hot search keywords through HeaderFooterAdapter, building one VH per string from the
 * item_hot_search layout. The tvHotKey field, bound from R.id.tv_hot_key, receives the row's
 * string in bindData after the superclass's own bind step.
 */
package com.galvinia.mobileen.ui.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class HotSearchAdapter extends HeaderFooterAdapter<String> {

    public HotSearchAdapter(List<String> datas, Context context) {
        super(datas, context);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        // With a null parent, layout_ attributes on the item layout's root are not applied to the
        // row view.
        return new VH(inflater.inflate(R.layout.item_hot_search, null), context);
    }

    public class VH extends ItemViewHolder<String> {

        public VH(View itemView, Context context) {
            super(itemView, context);
        }

        @BindView(R.id.tv_hot_key)
        TextView tvHotKey;

        @Override
        public void bindData() {
            super.bindData();
            tvHotKey.setText(data);
        }
    }
}
