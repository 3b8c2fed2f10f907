/*
 * Lists the exhibitions related to the current one as a vertical, evenly spaced list and opens
 * their detail pages. The constructor builds the list and its adapter once, with an empty list and
 * a click callback. bindData then stores the exhibition and replaces the adapter's items with
 * detail.relations. The callback resolves a tapped position against detail.relations, which lines
 * up with the adapter's items because both come from the same list. The more link opens the full
 * related list for the stored exhibition.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.ui.adapter.exhibition.AdapterExhibitionDetailAssEx;
import com.galvinia.mobileen.ui.base.BaseView;

import java.util.ArrayList;

/**
 * 展会辅助展
 */

public class ItemExhibitionDetailAssEx extends BaseView<Object> {
    private ExhibitionDetailEntity detail;
    private AdapterExhibitionDetailAssEx adapter;
    @BindView(R.id.good_view_recyclerView)
    RecyclerView recyclerView;

    public ItemExhibitionDetailAssEx(Context context) {
        // recyclerView must already be bound when super(context) returns, since it is configured
        // immediately after.
        super(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // vertical orientation
        linearLayoutManager.setOrientation(1);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 5)));
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not scroll by itself inside the enclosing
        // scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setEnabled(false);
        adapter=new AdapterExhibitionDetailAssEx(new ArrayList<>(),context,(position)->{
            Bundle bundle=new Bundle();
            bundle.putString("exhibitionId",detail.relations.get(position).id);
            ActivityNavigator.startActivityWithExtras((Activity)context,ActivityExhibitionDetail.class,bundle);
        });
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void initViews() {
    }
    public void bindData(ExhibitionDetailEntity detail){
        this.detail=detail;
        // A null or empty relations list leaves the adapter's current items untouched.
        if (ListUtils.isNotEmpty(detail.relations)){
            adapter.replaceAll(detail.relations);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibition_detail_ass_ex;
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int halfSpace;

        public SpaceItemDecoration(int space) {
            // This is integer division: if the 5 dp gap converts to 10 px, halfSpace is 5 and
            // neighbouring items end up 5 + 5 = 10 px apart; an odd space loses one pixel.
            this.halfSpace = space/2;
        }

        // item offsets; pads the parent once so the outer edges match the gaps
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(parent.getPaddingLeft() != halfSpace) {
                parent.setPadding(halfSpace,halfSpace,halfSpace,halfSpace);
                // Letting children draw into the padding keeps items from being cut off at the
                // padded edges while they move.
                parent.setClipToPadding(false);
            }

            // Each side of each item gets half the gap, which together with the parent padding
            // gives a full gap between items and at the edges.
            outRect.top = halfSpace;
            outRect.bottom = halfSpace;
            outRect.left = halfSpace;
            outRect.right = halfSpace;
        }
    }
    @OnClick(R.id.good_view_more)
    public void onClick(View v) {
        // detail must have been set by bindData before this click, because the exhibition id is
        // read from it.
        Bundle bundle=new Bundle();
        bundle.putString("exhibitionId",detail.id);
        ActivityNavigator.startActivityWithExtras((Activity)context,ActivityDetailAssExMore.class,bundle);
    }
}
