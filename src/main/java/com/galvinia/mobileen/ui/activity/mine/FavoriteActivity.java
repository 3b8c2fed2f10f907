/*
 * Shows the user's favorites in a ViewPager with tabs, plus an Edit/Cancel button that toggles
 * edit mode on the current page's fragment. The pager adapter keeps a reference to each fragment
 * so the activity can ask it for its state, and updateEditButton reads that state to set the
 * button's text, selection and visibility. The button is refreshed on each scroll state change. It
 * is also refreshed whenever a page sends ACTION_DATA_CHANGE through the broadcast manager, which
 * is registered in initViews and unregistered in onDestroy. Back first leaves edit mode, then
 * returns to the first tab, and only then finishes.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobileen.ui.MenuButton;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class FavoriteActivity extends BaseActivity implements DalvoRoBroadcastManager.Receiver<Object> {
	/**
	 * Package-visible so that pages in this package can send it to ask for a button refresh.
	 */
	final static String ACTION_DATA_CHANGE = "com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE";
	@BindView(R.id.vp_exhibition)
	HackyViewPager viewPager;
	@BindView(R.id.tabLayout)
	TabLayout tabLayout;

	FavoritePagerAdapter pagerAdapter;
	private DalvoRoBroadcastManager broadcastManager;
	private TextView editButton;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_favorite;
	}

	/**
	 * Text and selection follow isEditMode for the page. The button is shown only while
	 * getItemCount is above zero, so a page that reports nothing hides it.
	 */
	void updateEditButton(int position) {
		editButton.setSelected(pagerAdapter.isEditMode(position));
		editButton.setText(pagerAdapter.isEditMode(position) ? "Cancel" : "Edit");
		editButton.setVisibility(pagerAdapter.getItemCount(position) > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getTitleRes() {
		return R.string.news_favorite;
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}

	@Override
	public void loadData() {
		// A limit of 2 keeps both pages' fragments alive while switching, so the adapter's
		// fragment fields stay usable.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter = new FavoritePagerAdapter(getSupportFragmentManager()));

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {
				updateEditButton(viewPager.getCurrentItem());
				switch (position) {
					case 0:
						break;
					case 1:
						break;
					case 2:
						break;
				}
			}
		});

		// One tab is created per page counted by getCount, titled by getPageTitle.
		tabLayout.setupWithViewPager(viewPager);
	}


	@Override
	public void initViews() {
		super.initViews();
		// Registered here and released in onDestroy, so broadcasts reach the activity for its
		// whole lifetime.
		broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
		broadcastManager.registerReceiver(this, ACTION_DATA_CHANGE);

		StatusBarUtils.applyStatusBar(getActivity());

		editButton = (TextView) findViewById(R.id.tv_edit);
		// The button's own selected state acts as the toggle. It flips, the text is updated, and
		// then the new state is pushed to the current page.
		editButton.setOnClickListener(v -> {
			editButton.setSelected(!editButton.isSelected());
			editButton.setText(editButton.isSelected() ? "Cancel" : "Edit");
			pagerAdapter.setEditMode(viewPager.getCurrentItem(), editButton.isSelected());
		});

		// Hidden until updateEditButton finds that the current page has items.
		editButton.setVisibility(View.GONE);
	}

	@Override
	public MenuButton[] getMenuItems() {
		// Declares the text button with view id tv_edit, which initViews looks up.
		MenuButton isEdit = new MenuButton();
		isEdit.kind = MenuButton.Kind.TEXT;
		isEdit.label = "Edit";
		isEdit.iconRes = R.id.tv_edit;
		return new MenuButton[]{isEdit};
	}

	@Override
	public void onBackPressed() {
		// Each press undoes one level: first edit mode on the current page, then a tab other than
		// the first, then the screen itself.
		if (pagerAdapter.isEditMode(viewPager.getCurrentItem())) {
			pagerAdapter.setEditMode(viewPager.getCurrentItem(), false);
		} else if (viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(0);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(this);
	}

	@Override
	public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object extra) {
		// Only ACTION_DATA_CHANGE is handled, and any other action is ignored.
		switch (intent.getAction()) {
			case ACTION_DATA_CHANGE:
				updateEditButton(viewPager.getCurrentItem());
				break;
		}
	}

	/**
	 * Keeps each fragment it creates in a field so the activity can call it directly. The
	 * accessors below dereference these fields, so a page's fragment must have been created by getItem()
	 * or restored through instantiateItem() before they are used. Positions outside 0..2 give false, 0 or null.
	 */
	private static class FavoritePagerAdapter extends FragmentPagerAdapter {
		/**
		 * Each field is set by getItem or instantiateItem for its position and read by the three
		 * accessors.
		 */
		FragmentFavoriteNews newsFragment;
		FragmentFavoriteExhibition exhibitionFragment;
		FragmentFavoriteBid bidFragment;

		public boolean setEditMode(int position, boolean selected) {
			if (position == 0) {
				return newsFragment.setEditMode(selected);
			} else if (position == 1) {
				return exhibitionFragment.setEditMode(selected);
			} else if (position == 2) {
				return bidFragment.setEditMode(selected);
			}
			return false;
		}

		/**
		 * Returns the page's isAllSelected result, which the activity treats as the edit-mode
		 * state.
		 */
		public boolean isEditMode(int position) {
			if (position == 0) {
				return newsFragment.isAllSelected();
			} else if (position == 1) {
				return exhibitionFragment.isAllSelected();
			} else if (position == 2) {
				return bidFragment.isAllSelected();
			}
			return false;
		}

		/**
		 * Returns the page's getSelectedCount, which decides whether the Edit button is shown.
		 */
		public int getItemCount(int position) {
			if (position == 0) {
				return newsFragment.getSelectedCount();
			} else if (position == 1) {
				return exhibitionFragment.getSelectedCount();
			} else if (position == 2) {
				return bidFragment.getSelectedCount();
			}
			return 0;
		}

		public FavoritePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The pager asks for two pages, so it creates positions 0 and 1 only.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the cached fragment when one exists, so this adapter builds each page's
			// fragment at most once.
			if (position == 0) {
				if (newsFragment != null) {
					return newsFragment;
				}
				return newsFragment = new FragmentFavoriteNews();
			} else if (position == 1) {
				if (exhibitionFragment != null) {
					return exhibitionFragment;
				}
				return exhibitionFragment = new FragmentFavoriteExhibition();
			} else if (position == 2) {
				if (bidFragment != null) {
					return bidFragment;
				}
				return bidFragment = new FragmentFavoriteBid();
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a restore, FragmentPagerAdapter hands back the fragment the FragmentManager
			// already holds and does not call getItem, so the fields are refreshed here from the
			// returned object.
			Object fragment = super.instantiateItem(container, position);
			if (position == 0) {
				newsFragment = (FragmentFavoriteNews) fragment;
			} else if (position == 1) {
				exhibitionFragment = (FragmentFavoriteExhibition) fragment;
			} else if (position == 2) {
				bidFragment = (FragmentFavoriteBid) fragment;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return "Posts";
			} else if (position == 1) {
				return "Exhibitions";
			} else if (position == 2) {
				return "招标";
			}
			return null;
		}

	}
}
