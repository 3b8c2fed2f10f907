/*
 * Plugs an AppRecyclerView into the pull-to-refresh container. The list is built from the
 * container's own layout attributes and then stripped of the id, padding and background that
 * belong to the container, and it counts as ready for a pull only while its inner RecyclerView
 * cannot scroll any further up.
 */
package com.galvinia.mobileen.comm.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;

/**
 * 下拉刷新的列表：内容是一个 AppRecyclerView（refreshableView），列表滚到顶部后才能下拉。
 */
public class PullRefreshRecyclerView extends PullToRefreshBase<AppRecyclerView> {

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AppRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // 布局属性交给 AppRecyclerView 读取（布局方式、方向、列数）；id、内边距和背景只属于外层容器
        AppRecyclerView appRecyclerView = attrs == null ? new AppRecyclerView(context) : new AppRecyclerView(context, attrs);
        appRecyclerView.setId(View.NO_ID);
        appRecyclerView.setPadding(0, 0, 0, 0);
        appRecyclerView.setBackground(null);
        return appRecyclerView;
    }

    @Override
    protected boolean isReadyForPull() {
        // canScrollVertically(-1) is false once the list rests at its top, so only then can a
        // downward drag pass to the container as a pull.
        return !refreshableView.getRecyclerView().canScrollVertically(-1);
    }
}
