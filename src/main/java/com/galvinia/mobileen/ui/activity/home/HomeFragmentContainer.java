/*
 * Hosts the home screen's tab pager and search button, and connects them to the app's broadcast
 * manager. Each page selection sends a broadcast carrying a dynamicValue string for that position,
 * and one is also posted for the first page once the pager is set up. A tab-selected broadcast
 * with type 1 makes the page currently shown scroll to the top and refresh. The receiver is
 * registered when the view is created and removed when it is destroyed, so broadcasts reach this
 * fragment only while it has a view.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class HomeFragmentContainer extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;
    /**
     * Assigned in loadData() when the pager gets its adapter; selectTab uses it to reach the
     * cached home page.
     */
    HomePagerAdapter pagerAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_container;
    }

    /**
     * Only type 1 acts, and it refreshes whichever page the pager currently shows. For example, a
     * broadcast with type 1 while page 0 is visible calls refreshTab(0).
     */
    public void selectTab(int position) {
        if (position == 1) {
            pagerAdapter.refreshTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void loadData() {
        // Keeps one page on each side of the current one alive instead of destroying it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter = new HomePagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Bundle bundle = new Bundle();
                // Positions 0 to 3 map to "11" through "14"; any other position sends a bundle
                // without dynamicValue.
                if (position == 0) {
                    bundle.putString("dynamicValue", "11");
                } else if (position == 1) {
                    bundle.putString("dynamicValue", "12");
                } else if (position == 2) {
                    bundle.putString("dynamicValue", "13");
                } else if (position == 3) {
                    bundle.putString("dynamicValue", "14");
                }
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sends the value that position 0 would send, covering the page shown first; posting lets
        // it run after the pager setup has finished.
        viewPager.post(()->{
            Bundle bundle = new Bundle();
            bundle.putString("dynamicValue", "11");
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
        });
    }

    @Override
    public void initViews() {
        super.initViews();
    }


    /**
     * Opens the search screen with an empty extras bundle.
     */
    @OnClick(R.id.ib_search)
    public void onClickSearch(View view) {
        Bundle bundle = new Bundle();
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityHomeSearch.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unregistering first keeps a single registration when the view is created again for the
        // same fragment instance.
        broadcastManager.unregisterReceiver(this);
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object extra) {
        String action = intent.getAction();
        switch (action) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                // A missing type extra becomes -1, which selectTab ignores.
                selectTab(intent.getIntExtra("type", -1));
                break;
        }
    }

    /**
     * Static, so it holds no reference to the containing fragment; it tracks the position-0
     * HomeFragment in its own field.
     */
    private static class HomePagerAdapter extends FragmentPagerAdapter {

        HomeFragment fragment;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Reuses the cached page, so repeated calls for position 0 return the same
                    // HomeFragment with its channel and category IDs already set.
                    if (fragment != null) {
                        return fragment;
                    }
                    fragment = new HomeFragment();
                    fragment.channelId = "11";
                    fragment.categoryId = "2103";
                    return fragment;
                case 1:
                    return null;
                case 2:
                    return null;
                case 3:
                    return null;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
            // example after re-creation, without calling getItem. Capturing it here keeps
            // refreshTab aimed at the fragment actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof HomeFragment) {
                fragment = (HomeFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 1;
        }

        /**
         * Only position 0 does anything: it asks the cached HomeFragment to scroll to its top and
         * reload.
         */
        public void refreshTab(int position) {
            switch (position) {
                case 0:
                    fragment.scrollToTopAndRefresh();
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "推荐";
                case 1:
                    return "民用";
                case 2:
                    return "办公";
                case 3:
                    return "国际";
            }
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has created the view, then applies the delegate's status bar
        // color and the activity's status bar styling.
        delegate.setStatusBarColor(0);
        StatusBarUtils.applyStatusBar(getActivity());
    }
}
