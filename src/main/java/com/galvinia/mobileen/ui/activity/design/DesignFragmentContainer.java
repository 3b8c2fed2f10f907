/*
 * Shows a tabbed pager of four design news lists, one DesignNewsFragment per fixed channel and
 * category pair, with tab titles taken from the adapter. loadData builds the adapter under the
 * child fragment manager and links the TabLayout. It also broadcasts the selected page's channel
 * value to the DesignFragment action on every page change, and once more for the first page. While
 * the view exists, the fragment listens for the tab-selected broadcast, and a type of 1 makes the
 * current page scroll to top and refresh. The adapter caches its four fragments in fields, which
 * instantiateItem keeps in step with the fragment manager. Two buttons open the mine and search
 * screens.
 */
package com.galvinia.mobileen.ui.activity.design;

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
import com.galvinia.mobileen.ui.activity.home.ActivityHomeSearchResult;
import com.galvinia.mobileen.ui.activity.mine.ActivityMine;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class DesignFragmentContainer extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object>{



    @BindView(R.id.vp_exhibition) HackyViewPager viewPager;
    @BindView(R.id.tabLayout) TabLayout tabLayout;

    TabPagerAdapter pagerAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_design_container;
    }

    /**
     * Only type 1 triggers a refresh. Any other value, including the -1 used when the extra is
     * missing, is ignored.
     */
    public void onTabSelected(int type) {
        if (type == 1) {
            pagerAdapter.refreshPage(viewPager.getCurrentItem());
        }
    }

    @Override
    public void loadData() {
        // A limit of 5 exceeds the three other pages, so all four pages stay alive while swiping
        // and the cached fragment fields keep pointing at live fragments.
        viewPager.setOffscreenPageLimit(5);
        // The child fragment manager ties the pages' lifecycle to this fragment, and
        // FragmentPagerAdapter finds existing pages there when the view is recreated.
        pagerAdapter =  new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tell the design pages which channel is now shown
                Bundle bundle = new Bundle();
                // The channel values here match the channelId that getItem gives each position;
                // for example, selecting page 2 sends "23". Any other position would send an empty
                // bundle, but getCount limits positions to 0–3.
                if (position == 0) {
                    bundle.putString("dynamicValue", "21");
                } else if (position == 1) {
                    bundle.putString("dynamicValue", "22");
                } else if (position == 2) {
                    bundle.putString("dynamicValue", "23");
                } else if (position == 3) {
                    bundle.putString("dynamicValue", "24");
                }
                // The broadcast goes to receivers registered under this action; this container
                // registers only for the tab-selected action.
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected is not called for the page shown first, so channel "21" for page 0 is
        // sent here. Posting defers it to a later message on the main thread instead of sending it
        // during loadData.
        viewPager.post(()->{
            Bundle bundle = new Bundle();
            bundle.putString("dynamicValue", "21");
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
        });
        // Creates one tab per adapter page, titled from getPageTitle, and keeps tab and page
        // selection in sync.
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
        // An empty bundle is passed, so the screen opens with no extras.
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityMine.class, bundle);
    }

    @OnClick(R.id.ib_search)
    public void onClickSearch(View v) {
        Bundle bundle = new Bundle();
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityHomeSearchResult.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unregistering first keeps a recreated view from registering this receiver twice for the
        // same action.
        this.broadcastManager.unregisterReceiver(this);
        this.broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so broadcasts stop reaching this fragment
        // once its bound views are gone.
        this.broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        String action = intent.getAction();
        switch (action) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                // A missing "type" extra yields -1, which onTabSelected ignores.
                int type = intent.getIntExtra("type", -1);
                onTabSelected(type);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the delegate's status bar color to white before the status bar styling is applied
        // to the host activity.
        this.delegate.setStatusBarColor(Color.WHITE);
        StatusBarUtils.applyStatusBar(getActivity());
    }

    /**
     * Static, so the adapter holds no reference to the container fragment.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each field caches one page. getItem fills it on first creation, and instantiateItem
         * fills it when the fragment manager hands back an existing fragment.
         */
        DesignNewsFragment fragmentAll;
        DesignNewsFragment fragmentNewChinese;
        DesignNewsFragment fragmentLightLuxury;
        DesignNewsFragment fragmentNordic;

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (this.fragmentAll != null) {
                    return this.fragmentAll;
                }

                this.fragmentAll = new DesignNewsFragment();
                this.fragmentAll.channelId = "21";
                this.fragmentAll.categoryId = "203";
                return this.fragmentAll;
            } else if (position == 1) {
                if (this.fragmentNewChinese != null) {
                    return this.fragmentNewChinese;
                }

                this.fragmentNewChinese = new DesignNewsFragment();
                this.fragmentNewChinese.channelId = "22";
                this.fragmentNewChinese.categoryId = "213";
                return this.fragmentNewChinese;
            } else if (position == 2) {
                if (this.fragmentLightLuxury != null) {
                    return this.fragmentLightLuxury;
                }

                this.fragmentLightLuxury = new DesignNewsFragment();
                this.fragmentLightLuxury.channelId = "23";
                this.fragmentLightLuxury.categoryId = "223";
                return this.fragmentLightLuxury;
            } else {
                if (this.fragmentNordic != null) {
                    return this.fragmentNordic;
                }

                this.fragmentNordic = new DesignNewsFragment();
                this.fragmentNordic.channelId = "24";
                this.fragmentNordic.categoryId = "233";
                return this.fragmentNordic;
            }
        }

        @Override public int getCount() {
            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a fragment restored by the fragment manager or a new one from
            // getItem. The cast holds because every page is a DesignNewsFragment.
            DesignNewsFragment fragment = (DesignNewsFragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    this.fragmentAll = fragment;
                    break;
                case 1:
                    this.fragmentNewChinese = fragment;
                    break;
                case 2:
                    this.fragmentLightLuxury = fragment;
                    break;
                default:
                    this.fragmentNordic = fragment;
                    break;
            }
            return fragment;
        }

        /**
         * Positions outside 0–3 return without doing anything. Otherwise the cached fragment for
         * that page scrolls to its top and reloads.
         */
        public void refreshPage(int position) {
            DesignNewsFragment fragment;
            switch (position) {
                case 0:
                    fragment = this.fragmentAll;
                    break;
                case 1:
                    fragment = this.fragmentNewChinese;
                    break;
                case 2:
                    fragment = this.fragmentLightLuxury;
                    break;
                case 3:
                    fragment = this.fragmentNordic;
                    break;
                default:
                    return;
            }

            fragment.scrollToTopAndRefresh();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "全部";
                case 1:
                    return "新中式";
                case 2:
                    return "轻奢";
                case 3:
                    return "北欧风";
            }
            return null;
        }
    }
}
