/*
 * Adapts a list of history search strings for HeaderFooterAdapter, creating one VH per item from
 * the item_search_history layout. ButterKnife's @BindView fills tvHistory, and bindData shows the
 * row's string in it after the superclass's own bind step has run.
 */
package com.galvinia.mobileen.ui.adapter.search;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.textView.ClearTextView;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class HistorySearchAdapter extends HeaderFooterAdapter<String> {

    public HistorySearchAdapter(List<String> datas, Context context) {
        super(datas, context);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied to the row view.
        return new VH(inflater.inflate(R.layout.item_search_history, null), context);
    }

    public class VH extends ItemViewHolder<String> {

        public VH(View itemView, Context context) {
            super(itemView, context);
        }

        @BindView(R.id.tv_history)
        ClearTextView tvHistory;

        @Override
        public void bindData() {
            super.bindData();
            tvHistory.setText(data);
        }
    }
}
