/*
 * Loads the user's favorite catalogue categories into a pull-to-refresh list and notifies
 * FavoriteActivity. loadData builds a DataLoader for MineApiService's catalogFavorite, unpaged and
 * with an empty view. Its list observer replaces the adapter contents and ends any refresh in
 * progress. A ResponseListener then sends ACTION_DATA_CHANGE so the activity recomputes its Edit
 * button.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.DataLoader;
import com.galvinia.mobileen.entity.news.CategoryNewsEntity;
import com.galvinia.mobileen.entity.news.NewsCategory;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.mine.BookingAdapterCategory;

import java.util.ArrayList;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class FragmentBookingCategory extends BaseFragment {

	@BindView(R.id.pullRefreshView)
	PullRefreshRecyclerView pullRefreshView;
	@BindView(R.id.tv_booking)
	TextView tvBooking;
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	BookingAdapterCategory bookingAdapter;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_booking_category;
	}

	@Override
	public void initViews() {
		super.initViews();
	}

	@Override
	public void loadData() {

		// Starts with an empty list, which the observer fills.
		bookingAdapter = new BookingAdapterCategory(new ArrayList<>(), getActivity());
		// The service method is given by the string catalogFavorite, so it must match a method
		// name on MineApiService.
		DataLoader dataLoader = new DataLoader.Builder<>()
				.setTarget(ApiClient.getInstance().createService(MineApiService.class))
				.setMethodName("catalogFavorite").setRefreshView(pullRefreshView)
				.setAdapter(bookingAdapter).setShowEmpty(true).setPaged(false).setListObserver(new ApiObserver<NewsCategory>() {
					@Override
					protected void onResponse(Response<NewsCategory> response) {
						// replaceAll swaps the whole list on each response, which matches
						// setPaged(false).
						bookingAdapter.replaceAll(response.list);
						// The refresh indicator is closed only when one is running.
						if (pullRefreshView.isRefreshing()) {
							pullRefreshView.onRefreshComplete();
						}
					}
				}).build();
		dataLoader.setNeedNoMoreTip(true);
		dataLoader.reload();
		((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView()
				.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 5)).build());
		// onPostProcess sends ACTION_DATA_CHANGE, which FavoriteActivity answers with
		// updateEditButton. onPreProcess does nothing.
		dataLoader.setListener(new DataLoader.ResponseListener<PageResult<CategoryNewsEntity>>() {
			@Override
			public void onPreProcess(int id, Response<PageResult<CategoryNewsEntity>> response) {

			}

			@Override
			public void onPostProcess(int id, Response response) {
				broadcastManager.sendBroadcast(FavoriteActivity.ACTION_DATA_CHANGE);
			}
		});

	}

}
