/*
 * Wraps a RecyclerView in a FrameLayout and can show an empty view on top of it. The layout
 * manager is chosen once, at construction, from the XML attributes. Header and footer views are
 * only stored until setAdapter hands them to the HeaderFooterAdapter, so they must be set first.
 * setAdapter also registers an observer that shows or hides the empty view whenever the adapter
 * reports a full data-set change.
 */
package com.galvinia.mobileen.comm.widget.recyclerView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvinia.mobileen.AppResources;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;

public class AppRecyclerView extends FrameLayout {
    private RecyclerView recyclerView;
    // 头部
    private View headerView;
    // 底部
    private View footerView;
    private EmptyView emptyView;

    /**
     * These defaults apply when the view is built from code or an attribute is absent: a vertical
     * linear list. The span count of 3 is used only by the ROW and FLOW managers.
     */
    private LayoutMode layoutMode = LayoutMode.COLUMN;
    private Orientation orientation = Orientation.VERTICAL;
    private int spanCount = 3;

    public AppRecyclerView(Context context) {
        super(context);
        setupView(null);
    }

    public AppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(attrs);
    }

    /**
     * Needs an adapter to be set; it is only reached from the observer added in setAdapter. The
     * empty view hides when the adapter's getItemCount() value is positive.
     */
    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(recyclerView.getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
        }
    }

    /**
     * Reads indices 0, 2 and 3 of the styleable array. The fields must be set before
     * getLayoutManager runs below, since the manager is built from them and never rebuilt.
     */
    private void setupView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a =
                    getContext().obtainStyledAttributes(attrs, AppResources.ImageStyleables.AppRecyclerView);

            layoutMode = LayoutMode.fromValue(a.getInt(0, LayoutMode.COLUMN.value));
            orientation = Orientation.fromValue(a.getInt(2, Orientation.VERTICAL.value));
            spanCount = a.getInt(3, 3);
            a.recycle();
        }

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added first, so an empty view added later by setEmptyView is drawn above it, because
        // FrameLayout stacks later children on top.
        addView(recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean needClear = getContext() instanceof Activity &&
                        ((Activity) getContext()).isFinishing();
                if (needClear) {
                }
            }
        });
    }

    /**
     * COLUMN gives a LinearLayoutManager, ROW a GridLayoutManager and FLOW a
     * StaggeredGridLayoutManager. The last two use spanCount columns, or rows when horizontal; for
     * example, a vertical ROW with spanCount 3 lays items three to a row.
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        switch (layoutMode) {
            case COLUMN:
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(orientation == Orientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
                return layoutManager;
            case ROW:
                GridLayoutManager rowLayoutManager = new GridLayoutManager(getContext(), spanCount);
                rowLayoutManager.setOrientation(orientation == Orientation.VERTICAL ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL);
                return rowLayoutManager;
            case FLOW:
                return new StaggeredGridLayoutManager(spanCount, orientation == Orientation.VERTICAL ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL);
            default:
                return null;
        }
    }


    /**
     * 设置头部View
     * @param headerView header view
     */
    public void setHeaderView(View headerView) {
        // Only stored here; it reaches the adapter when setAdapter runs, so a later call does not
        // change the current adapter.
        this.headerView = headerView;
    }

    /**
     * 设置尾部View
     * @param footerView footer view
     */
    public void setFooterView(View footerView) {
        // Same rule as the header: call it before setAdapter.
        this.footerView = footerView;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Call this after setEmptyView so the initial check applies. If the adapter starts empty, the
     * empty view keeps its current visibility. After that, only onChanged (notifyDataSetChanged)
     * updates it, because the observer's item-range callbacks keep their no-op defaults.
     */
    public void setAdapter(HeaderFooterAdapter adapter) {
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        if(adapter.getItemCount() > 0 && emptyView != null){
            emptyView.setVisibility(View.GONE);
        }
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call adds the view as a child above the RecyclerView. setAdapter and updateEmptyView
     * read the field at the moment they run.
     */
    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        addView(emptyView);
    }

    public enum Orientation {
        VERTICAL(0),
        HORIZONTAL(1);

        private int value;

        Orientation(int value) {
            this.value = value;
        }

        /**
         * Only 0 maps to VERTICAL; any other value, including out-of-range ones, gives HORIZONTAL.
         */
        static Orientation fromValue(int value) {
            switch (value) {
                case 0:
                    return VERTICAL;
            }
            return HORIZONTAL;
        }
    }

    public enum LayoutMode {
        COLUMN(0), ROW(1), FLOW(3);

        int value;

        LayoutMode(int layoutMode) {
            this.value = layoutMode;
        }

        /**
         * 0 gives COLUMN and 3 gives FLOW; every other value, such as 1, 2 or -1, falls back to
         * ROW.
         */
        static LayoutMode fromValue(int value) {
            switch (value) {
                case 0:
                    return COLUMN;
                case 3:
                    return FLOW;
            }
            return ROW;
        }
    }
}
