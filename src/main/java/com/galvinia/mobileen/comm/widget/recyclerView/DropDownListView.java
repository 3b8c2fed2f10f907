/*
 * A pop-up menu that opens downward and holds an AppRecyclerView built from code, so it gets the
 * default vertical linear layout. The wrapper fills the menu's width, wraps its height to the
 * content, and keeps its inner RecyclerView in a field.
 */
package com.galvinia.mobileen.comm.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cn.lanbetec.view.PopMenu;

import java.util.List;

public class DropDownListView extends PopMenu {

    private RecyclerView recyclerView;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullStyle(PopMenu.PullStyle.DOWN);
        initRecyclerView();
    }

    private void initRecyclerView() {
        AppRecyclerView appRecyclerView = new AppRecyclerView(getContext());
        recyclerView = appRecyclerView.getRecyclerView();
        appRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        addView(appRecyclerView);
    }

    public void setDataSource(List<String> mHotSearchList) {

    }
}
