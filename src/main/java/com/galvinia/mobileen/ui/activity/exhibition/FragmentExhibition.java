/*
 * Shows the exhibition tab as a three-page pager for exhibitions, notes and tours, tied to a
 * TabLayout. loadData builds the pager and sends a broadcast when page 0 or page 1 is selected. A
 * broadcast registration for the tab-selected action lasts as long as the view, and through it a
 * type 0 tab event refreshes the visible page. ExhibitionPagerAdapter keeps one fragment per page,
 * and refreshPage calls scrollToTopAndRefresh on that fragment.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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

public class FragmentExhibition extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

	@BindView(R.id.tabLayout)
	TabLayout tabLayout;

	@BindView(R.id.vp_exhibition)
	HackyViewPager viewPager;

	ExhibitionPagerAdapter pagerAdapter;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_exhibition;
	}

	@Override
	public void loadData() {
		// With three pages, a limit of two keeps every page alive from either end, so all three
		// fragments exist once the pager is laid out.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter = new ExhibitionPagerAdapter(getChildFragmentManager()));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 2 sends no broadcast; only the exhibitions and notes pages are notified
				// when selected.
				switch (position) {
					case 0:
						broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.FragmentExhibitionGlobal");
						break;
					case 1:
						broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.FragmentExhibitionNote");
						break;
					default:
						break;
				}

			}
		});
		// The tabs are filled from the adapter's page titles and follow page selection in both
		// directions.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void initViews() {
		super.initViews();
		applyStatusBarPadding();
	}

	@OnClick(2131296586)
	public void onClickSearch(View v) {
		Bundle bundle = new Bundle();
		ActivityNavigator.startActivityWithExtras(getActivity(), ActivityExhibitionSearchResult.class, bundle);
	}


	@OnClick(2131296583)
	public void onClickMine(View v) {
		Bundle bundle = new Bundle();
	}

	@Override
	public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object persistable) {
		// Only the tab-selected action is handled; the type extra defaults to -1, which
		// onTabTypeChanged ignores.
		switch (intent.getAction()) {
			case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
				onTabTypeChanged(intent.getIntExtra("type", -1));
				break;
		}
	}

	/**
	 * Returns true when it had to move the pager back to page 0, and false when page 0 was already
	 * showing.
	 */
	public boolean resetToFirstTab(){
		if(viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(0);
			return true;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  super.onCreateView(inflater, container, savedInstanceState);
		// Drops any earlier registration of this receiver before registering for the tab-selected
		// action; onDestroyView unregisters again, so the receiver lives only as long as the view.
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		delegate.setStatusBarColor(-1);
		StatusBarUtils.applyStatusBar(getActivity());
	}

	// Type 0 is this fragment's tab: reselecting it refreshes the current page
	public void onTabTypeChanged(int typeId) {
		switch (typeId) {
			case 0:
				// For example, with page 1 showing, noteFragment.scrollToTopAndRefresh runs.
				pagerAdapter.refreshPage(viewPager.getCurrentItem());
				break;
			default:
				break;
		}
	}

	private static class ExhibitionPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Cached page fragments, filled by getItem or by instantiateItem; refreshPage uses them
		 * directly.
		 */
		FragmentExhibitionGlobal globalFragment;
		FragmentExhibitionNote noteFragment;
		FragmentExhibitionJourney journeyFragment;

		public ExhibitionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			switch (position) {
				case 0:
					if (globalFragment != null) {
						return globalFragment;
					} else {
						globalFragment = new FragmentExhibitionGlobal();
						return globalFragment;
					}
				case 1:
					if (noteFragment != null) {
						return noteFragment;
					} else {
						noteFragment = new FragmentExhibitionNote();
						return noteFragment;
					}
				// Any position other than 0 or 1 maps to the tours page.
				default:
					if (journeyFragment == null) {
						journeyFragment = new FragmentExhibitionJourney();
					}
					return journeyFragment;
			}
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can return a fragment the FragmentManager already holds, such
			// as one restored after recreation, without calling getItem. The cache is therefore
			// refreshed from the fragment that is actually shown.
			Object item = super.instantiateItem(container, position);
			switch (position) {
				case 0:
					globalFragment = (FragmentExhibitionGlobal) item;
					break;
				case 1:
					noteFragment = (FragmentExhibitionNote) item;
					break;
				default:
					journeyFragment = (FragmentExhibitionJourney) item;
					break;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions outside 0 to 2 get a null title.
			String title = null;
			switch (position) {
				case 0:
					title = "EXHIBITIONS";
					break;
				case 1:
					title = "NOTES";
					break;
				case 2:
					title = "TOURS";
					break;
			}
			return title;
		}

		public void refreshPage(int position) {
			// Each case needs its page fragment to be cached; the offscreen limit of two set in
			// loadData has all three instantiated after layout.
			switch (position) {
				case 0:
					globalFragment.scrollToTopAndRefresh();
					break;
				case 1:
					noteFragment.scrollToTopAndRefresh();
					break;
				case 2:
					journeyFragment.scrollToTopAndRefresh();
					break;
				default:
					break;
			}

		}

	}

}
