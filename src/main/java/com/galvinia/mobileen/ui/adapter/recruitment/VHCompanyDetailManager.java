/*
 * Shows a company's managers as a horizontal strip of cards, each with a photo, name, position and
 * intro, and opens the company manager screen at the tapped card's index. The inner adapter keeps
 * no list of its own: its count and items come live from the holder's bound item through
 * VHCompanyDetailManager.this.data, so a rebind only needs a notifyDataSetChanged.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobileen.entity.recruitment.JobManagerEntity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityCompanyManager;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

class VHCompanyDetailManager extends ItemViewHolder<RecruitmentAdapter.RecruitmentItem> {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    ManagerAdapter adapter;

    public VHCompanyDetailManager(View itemView, Context context) {
        super(itemView, context);

        layoutManager = new LinearLayoutManager(context);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the cards scroll sideways, and the
        // vertical divider decoration puts a 6 dp white gap between them.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // requesting a relayout on them.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(context, 6))//格子间距
                .build());
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.ic_placeholder_grid;
    }

    @Override
    protected int getErrorRes() {
        return R.mipmap.ic_placeholder_grid;
    }

    @Override
    public void bindData() {
        // The first bind creates and attaches the adapter; later binds reuse it and only make it
        // re-read the count and items.
        if (adapter == null) {
            adapter = new ManagerAdapter(new ArrayList<>(), context);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class ManagerAdapter extends HeaderFooterAdapter<ExhibitionActivity> implements View.OnClickListener {

        /**
         * The list passed in is empty and is not read by the overrides below; the items come from
         * the bound company.
         */
        public ManagerAdapter(List<ExhibitionActivity> data, Context context) {
            super(data, context);
        }

        @Override
        public int getItemCount() {
            return VHCompanyDetailManager.this.data.company.companyManagers.size();
        }

        @Override
        public void bindItem(ItemViewHolder<ExhibitionActivity> holder, int position) {
            // The position is stored on the item view so onClick can pass it on without looking up
            // the holder.
            holder.itemView.setTag(R.id.position, position);
            ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv);
            TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_name);
            TextView tvNote = (TextView) holder.itemView.findViewById(R.id.tv_note);
            TextView tvDesc = (TextView) holder.itemView.findViewById(R.id.tv_desc);

            JobManagerEntity entity = VHCompanyDetailManager.this.data.company.companyManagers.get(position);
            ImageLoader.displayUrlSafe(VHCompanyDetailManager.this.imageRequest, iv, StringHelper.toStaticViewUrl(entity.logo));
            tvName.setText(entity.name);
            tvNote.setText(entity.position);
            tvDesc.setText(entity.intro);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_company_detial_manager, null);
            itemView.setOnClickListener(this);
            return new ItemViewHolder<>(itemView, context);
        }

        @Override
        public void onClick(View v) {
            if (UtilDateTime.isClickFast()) {
                return;
            }
            // The click is dropped when ListUtils.isNotEmpty rejects the bound company or its
            // nested company, since the screen needs that company's id.
            if (!ListUtils.isNotEmpty(VHCompanyDetailManager.this.data.company))
                return;
            if (!ListUtils.isNotEmpty(VHCompanyDetailManager.this.data.company.company))
                return;

            ActivityCompanyManager.start((Activity) context, VHCompanyDetailManager.this.data.company.company.id, (int) v.getTag(R.id.position));
        }
    }
}
