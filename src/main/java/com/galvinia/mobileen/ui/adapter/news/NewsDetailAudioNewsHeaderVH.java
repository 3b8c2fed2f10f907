package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

/**
 * 音频详情页的相关新闻行（type 4）：data.newsRelevance 整个列表横向排列在一行里。The scroll
 * position is kept in the row's data (lastVisibelPosition, offsetX) and restored on rebind.
 */
public class NewsDetailAudioNewsHeaderVH extends ItemViewHolder<ItemDataNewsDetailAudio> {

    private RecyclerView rv;
    private LinearLayoutManager layoutManager;

    public NewsDetailAudioNewsHeaderVH(Context context) {
        super(new RecyclerView(context), context);
        rv = (RecyclerView) itemView;
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).colorResId(R.color.whiteColor).size(DensityUtils.dp2px(context, 6)).build());
        // remember the horizontal scroll state so it can be restored on rebind
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View view = rv.getChildAt(0);
                data.lastVisibelPosition = layoutManager.findFirstVisibleItemPosition();
                data.offsetX = view == null ? 0 : view.getLeft();
            }
        });
    }

    @Override
    public void bindData() {
        super.bindData();
        rv.setAdapter(new CategoryNewsListAdapter(data.newsRelevance, context));
        if (data.lastVisibelPosition != 0 || data.offsetX != 0) {
            layoutManager.scrollToPositionWithOffset(data.lastVisibelPosition, data.offsetX);
        }
    }
}
