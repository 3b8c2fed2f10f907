/*
 * Shows a two-page pager with tabs: a FragmentBookingNews page at 0 and a FragmentBookingCategory
 * page at 1, each created lazily and cached by the adapter. loadData builds the adapter and links
 * the tab bar, and initViews registers for two local broadcast actions. A data-change broadcast is
 * debounced through a Handler message, so the news page loads more 600 ms after the last such
 * broadcast. A go-to-category broadcast switches to page 1. Login refreshes the news page, and
 * back returns to page 0 before leaving.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class ActivityBooking extends BaseActivity implements DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    BookingPagerAdapter pagerAdapter;

    DalvoRoBroadcastManager broadcastManager;

    /**
     * Bound to the looper of the thread that builds the activity. Every message, whatever its what
     * value, asks the adapter to load news. It dereferences pagerAdapter, which loadData creates;
     * the only what value used is 4409.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            pagerAdapter.loadNews();
            return true;
        }
    });

    /**
     * Keeps one instance per page, so repeated getItem calls return the same fragment object.
     * refreshNews and loadNews act only on the news fragment and do nothing until it has been
     * created.
     */
    private static class BookingPagerAdapter extends FragmentPagerAdapter {

        FragmentBookingNews newsFragment;
        FragmentBookingCategory categoryFragment;

        public BookingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {

            if (position == 0) {
                if (newsFragment != null) {
                    return newsFragment;
                }
                newsFragment = new FragmentBookingNews();
                return newsFragment;
            } else if (position == 1) {
                if (categoryFragment != null) {
                    return categoryFragment;
                }
                categoryFragment = new FragmentBookingCategory();
                return categoryFragment;
            }
            // Positions outside 0 and 1 give null; getCount of 2 keeps the pager within that
            // range.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "My Subscription";
            } else if (position == 1) {
                return "Lists";
            }
            return null;
        }

        public void refreshNews() {
            if (newsFragment != null) {
                newsFragment.onLoggedIn();
            }
        }

        public void loadNews() {
            if (newsFragment != null) {
                newsFragment.loadMoreIfNeeded();
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_booking;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void loadData() {

        // With only 2 pages, a limit of 2 keeps both fragments alive while either is shown.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new BookingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        // Tabs are built from the adapter's page titles, so this call must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public boolean needLogin() {return false;}


    @Override
    public void onLoggedIn() {
        super.onLoggedIn();
        // Dereferences pagerAdapter, so it relies on loadData having already run.
        pagerAdapter.refreshNews();

    }

    @Override
    public void onBackPressed() {
        // From page 1, back returns to page 0; the activity leaves only when back is pressed on
        // page 0.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public int getTitleRes() {
        return R.string.booking_center;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Kept in a field because onDestroy uses the same manager to unregister.
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        StatusBarUtils.applyStatusBar(getActivity());

        // These action strings must match the cases in onReceiveDalvoRoBroadcast. The receiver is
        // removed in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.mine.ActivityBooking.ACTION_DATA_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.mine.ActivityBooking.ACTION_GOTO_CATEGORY");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
        // Drops a pending delayed reload, so the handler cannot call loadNews after destruction.
        handler.removeMessages(4409);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.mine.ActivityBooking.ACTION_DATA_CHANGE":
                // Removing before re-posting debounces bursts. For example, broadcasts at 0 ms and
                // 400 ms leave one message due at 1000 ms, so loadNews runs once.
                handler.removeMessages(4409);
                handler.sendEmptyMessageDelayed(4409, 600);
                break;
            case "com.galvinia.mobile.ui.activity.mine.ActivityBooking.ACTION_GOTO_CATEGORY":
                // Index 1 is the category page in the adapter.
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
