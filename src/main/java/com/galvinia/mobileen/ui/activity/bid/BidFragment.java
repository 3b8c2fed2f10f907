/*
 * Hosts four pages in a ViewPager linked to a TabLayout: three FragmentBidList pages whose type
 * argument equals their position, and one BidNewsFragment page at position 3. Page selection is
 * announced through DalvoRoBroadcastManager; page 3 sends a news broadcast, any other page sends a
 * list broadcast carrying its type, and a broadcast for type 0 is posted once the pager is set up.
 * While its view exists the fragment listens for the tab-selected action, and when that action
 * carries type 3 it asks the adapter to refresh whichever page is showing. The two toolbar buttons
 * open the mine and search screens.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.galvinia.mobileen.ui.activity.mine.ActivityMine;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class BidFragment extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Set in loadData; onTabChanged reaches the pages through it.
     */
    BidPagerAdapter pagerAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_bid;
    }

    @Override
    public int getToolbarIconRes() {
        return -1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar colour is set on the delegate first and then applied to the host
        // activity.
        delegate.setStatusBarColor(Color.WHITE);
        StatusBarUtils.applyStatusBar(getActivity());
    }

    @Override
    public void loadData() {
        // Five exceeds the three neighbours any of the four pages can have, so once created every
        // page stays attached while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter = new BidPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Bundle bundle = new Bundle();
                // Page 3 is the BidNewsFragment page; its broadcast carries dynamicValue "41", the
                // same value getItem gives that fragment as channelId.
                if (i == 3) {
                    bundle.putString("dynamicValue", "41");
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
                } else {
                    // For list pages the broadcast type is the page position, which matches the
                    // type argument each FragmentBidList was created with.
                    bundle.putInt("type", i);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.FragmentBidList", bundle);
                }
            }
        });
        // onPageSelected is not called for the page shown first, so the broadcast for page 0 is
        // sent from here once the pager has been posted to.
        viewPager.post(() -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.FragmentBidList", bundle);
        });
        // Tab labels come from BidPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initViews() {
        super.initViews();
        applyStatusBarPadding();
    }

    @OnClick(R.id.ib_mine)
    public void onClickMine(View v) {
        Bundle bundle = new Bundle();
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityMine.class, bundle);
    }

    @OnClick(R.id.ib_search)
    public void onClickSearch(View v) {
        Bundle bundle = new Bundle();
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityBidSearch.class, bundle);
    }

    /**
     * Only type 3 triggers a refresh; for example, type 3 while page 1 is showing calls
     * refreshToTop on the second list, and the -1 default for a missing extra does nothing.
     */
    public void onTabChanged(int tab) {
        if (tab == 3) {
            pagerAdapter.refreshTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unregistering first keeps a re-created view from leaving the receiver registered twice.
        broadcastManager.unregisterReceiver(this);
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no broadcast reaches this fragment after
        // its view is gone.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object msg) {
        String action = intent.getAction();
        switch (action) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                // A missing type extra falls back to -1, which onTabChanged ignores.
                onTabChanged(intent.getIntExtra("type", -1));
                break;
        }
    }

    /**
     * Keeps each page in its own field so refreshTab can reach the fragment behind a position
     * without asking the FragmentManager.
     */
    private static class BidPagerAdapter extends FragmentPagerAdapter {
        FragmentBidList firstFragment;
        FragmentBidList secondFragment;
        FragmentBidList thirdFragment;
        BidNewsFragment designFragment;

        public BidPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position){
            if (position == 0) {
                if (firstFragment != null) {
                    return firstFragment;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", position);
                firstFragment = new FragmentBidList();
                firstFragment.setArguments(bundle1);
                return firstFragment;
            } else if (position == 1) {
                if (secondFragment != null) {
                    return secondFragment;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", position);
                secondFragment = new FragmentBidList();
                secondFragment.setArguments(bundle2);
                return secondFragment;
            } else if (position == 2) {
                if (thirdFragment != null) {
                    return thirdFragment;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", position);
                thirdFragment = new FragmentBidList();
                thirdFragment.setArguments(bundle3);
                return thirdFragment;
            }
            if (designFragment != null) {
                return designFragment;
            }
            designFragment = new BidNewsFragment();

            // The news page is configured through public fields rather than arguments, with
            // channelId "41" and categoryId "433".
            designFragment.channelId = "41";
            designFragment.categoryId = "433";
            return designFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    firstFragment = (FragmentBidList) item;
                    break;
                case 1:
                    secondFragment = (FragmentBidList) item;
                    break;
                case 2:
                    thirdFragment = (FragmentBidList) item;
                    break;
                case 3:
                    designFragment = (BidNewsFragment) item;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * Relies on the page at this position having been instantiated. Positions outside 0–3 do
         * nothing.
         */
        public void refreshTab(int position) {
            switch (position) {
                case 0:
                    firstFragment.refreshToTop();
                    break;
                case 1:
                    secondFragment.refreshToTop();
                    break;
                case 2:
                    thirdFragment.refreshToTop();
                    break;
                case 3:
                    designFragment.scrollToTopAndRefresh();
                    break;
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "招标";
                case 1:
                    return "中标";
                case 2:
                    return "项目";
                case 3:
                    return "案例";
            }
            return null;
        }
    }
}
