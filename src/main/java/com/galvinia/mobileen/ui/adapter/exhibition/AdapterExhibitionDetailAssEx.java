/*
 * Lists related entries by title, hides the divider under the last row and reports row clicks by
 * position to an OnItemClickListener. Creation and binding go their own way: onCreateViewHolder
 * calls createHolder, and onBindViewHolder calls bindItem with the raw position, which is used as
 * the index into getItems().
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.RelationsEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class AdapterExhibitionDetailAssEx  extends HeaderFooterAdapter {
    public AdapterExhibitionDetailAssEx(List<RelationsEntity> list, Context context, AdapterExhibitionDetailAssEx.OnItemClickListener listener) {
        super(list, context);
        this.listener = listener;
    }

    private OnItemClickListener listener;
    public interface  OnItemClickListener{
        void onItemClick(int position);
    }
    @Override
    protected ItemViewHolder createItemHolder() {
        // Not used to create rows here, since onCreateViewHolder builds holders through
        // createHolder.
        return null;
    }

    @Override
    public ItemViewHolder<RelationsEntity> createHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row layout params from parent, so
        // the row's layout_ attributes apply.
        View v = LayoutInflater.from(context).inflate(R.layout.item_exhibition_detail_ass_ex_adapter, parent, false);
        return new AssExVH(v, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        super.bindItem(holder, position);
        // With three items only position 2 hides the line. The other branch resets visibility
        // because a recycled holder may have been the last row before.
        if(position == getItems().size() - 1)
            ((AssExVH)holder).assExLine.setVisibility(View.GONE);
        else
            ((AssExVH)holder).assExLine.setVisibility(View.VISIBLE);

        ((AssExVH)holder).assExTitle.setText(((RelationsEntity) getItems().get(position)).title);
        ((AssExVH)holder).assExLayout.setOnClickListener(v->{
            // Reports the position captured at bind time.
            listener.onItemClick(position);
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class AssExVH extends ItemViewHolder<RelationsEntity> {
        @BindView(R.id.ass_ex_layout)
        LinearLayout assExLayout;

        @BindView(R.id.ass_ex_title)
        TextView assExTitle;

        @BindView(R.id.ass_ex_line)
        TextView assExLine;
        public AssExVH(View view, Context context) {
            super(view, context);
        }
    }
}
