/*
 * Shows the exhibition search screen: a half-screen view fades in, and a ListView and a
 * RecyclerView each get an adapter over an empty list. The date and location handlers hide the
 * keyboard, turn the tapped button's arrow orange and the other one black, and reset the filter
 * adapter with no items in mode 1 or 2. The search handler opens the result screen with an empty
 * bundle and closes this one. A tap on the background also closes it.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.ui.adapter.exhibition.ExhibitionLocationAdapter;
import com.galvinia.mobileen.ui.adapter.exhibition.LocationAdapter;
import com.dalvoro.frameworkxt.android.util.resources.inject.InjectId;
import com.dalvoro.frameworkxt.android.util.resources.inject.Injector;

import java.util.ArrayList;
import java.util.List;

/**
 * 展会 -> 查询页
 */
public class ActivityExhibitionSearch extends Activity {

    @InjectId(id = R.id.et_key)
    EditText searchEdit;

    @InjectId(id = R.id.tv_location)
    TextView locationView;

    @InjectId(id = R.id.tv_date)
    TextView dateView;

    @InjectId(id = R.id.lv_menu)
    ListView menuList;

    @InjectId(id = R.id.rv_menu)
    RecyclerView recyclerMenu;

    @InjectId(id = R.id.v_half)
    View halfView;

    ExhibitionLocationAdapter menuAdapter;
    LocationAdapter filterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_search);
        // Injection runs after setContentView because the annotated ids are looked up in that
        // layout.
        Injector.injecting(this);
        // Fades the half view from transparent to opaque over 500 ms; fillAfter keeps it opaque
        // once the fade ends.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        halfView.startAnimation(animation);
        setupAdapters();
    }

    void setupAdapters() {
        menuAdapter = new ExhibitionLocationAdapter(this, new ArrayList<>());
        filterAdapter = new LocationAdapter(this, recyclerMenu, new ArrayList<>());
        menuList.setAdapter(menuAdapter);
        recyclerMenu.setAdapter(filterAdapter);
    }

    /**
     * Returns this activity, which serves as the context when starting the result screen.
     */
    public ActivityExhibitionSearch getActivity() {
        return this;
    }

    public void onClickBackground(View view) {
        finish();
    }

    public void onClickDate(View view) {
        KeyboardUtils.hideSoftInput(this, searchEdit);
        dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        locationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_black, 0);
        // Mode 1 is the date filter; passing null items leaves the adapter to show what it holds
        // for that mode.
        filterAdapter.setItems((List) null, 1);
    }

    public void onClickLocation(View view) {
        KeyboardUtils.hideSoftInput(this, searchEdit);
        dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_black, 0);
        locationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        // Mode 2 is the location filter, again reset with null items.
        filterAdapter.setItems((List) null, 2);

    }

    public void onClickSearch(View view) {
        KeyboardUtils.hideSoftInput(this, searchEdit);
        Bundle bundle = new Bundle();
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityExhibitionSearchResult.class, bundle);
        finish();
    }

    /**
     * A plain FrameLayout with only the constructor used when it is inflated from XML.
     */
    public static class MySwipeBackLayout extends FrameLayout {

        public MySwipeBackLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
