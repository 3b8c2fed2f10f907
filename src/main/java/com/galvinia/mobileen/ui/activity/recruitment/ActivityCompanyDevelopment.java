/*
 * Shows one company's courses, fetched from the recruitment API with the id that `start` puts into
 * the launching intent. `initViews` sets up pull-to-refresh, the load-more footer and the list
 * dividers. `loadData` shows the loading state and starts a NORMAL load. `loadCourses` reads
 * `pageHelper` and `loadingView`, so `initViews` must have run before any load. Every successful
 * response replaces the whole list and turns load-more off, so the list behaves as a single page.
 * A failure switches the empty view to its error state, whose reload action repeats a NORMAL load.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.recruitment.CompanyCoursesEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.recruitment.VHCompanyCourses;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ActivityCompanyDevelopment extends BaseActivity {
  @BindView(R.id.prrv)
  PullRefreshRecyclerView pullRefreshView;

  /**
   * Created lazily on the first successful response and reused after that.
   */
  private CourseAdapter adapter;
  private LoadMoreHelper pageHelper;
  private GIFLoadingView loadingView;

  /**
   * The id is stored under "id" and read back from `getIntent()` on every load, including
   * refreshes and retries.
   */
  public static void start(Activity activity, String id) {
    Bundle extras = new Bundle();
    extras.putString("id", id);
    ActivityNavigator.startActivityWithExtras(activity, ActivityCompanyDevelopment.class, extras);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_comment_development;
  }

  @Override
  public int getTitleRes() {
    return R.string.development;
  }

  @Override
  public void loadData() {
    swipeHelper.showLoading();
    // A retry from the error view counts as a NORMAL load, so if it fails again the shown list is
    // cleared as well.
    swipeHelper.getEmptyView().setReloadListener(() -> loadCourses(RefreshMode.NORMAL));
    loadCourses(RefreshMode.NORMAL);
  }

  @Override
  public void initViews() {
    super.initViews();
    // The GIF loading view is both the load-more indicator and the recycler's footer, so its
    // no-more tip is what appears at the end of the list.
    pageHelper = new LoadMoreHelper<>(pullRefreshView);
    loadingView = new GIFLoadingView(getActivity());
    loadingView.setNeedDisplayNoMoreTip(true);
    pageHelper.setLoadingView(loadingView);
    ((AppRecyclerView) pullRefreshView.contentView).setFooterView(loadingView);
    // Pulling down reloads with DOWN; reaching the end triggers UP through the load-more helper.
    pullRefreshView.setOnRefreshListener(base -> loadCourses(RefreshMode.DOWN));
    pageHelper.setLoadMoreListener(() -> loadCourses(RefreshMode.UP));
    ((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(getActivity())
            .colorResId(R.color.lightGreyColor)
            .size(DensityUtils.dp2px(getActivity(), 5))
            .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true)
            .build());
    ((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().setHasFixedSize(true);
  }

  /**
   * Any mode other than UP resets the load-more state and re-enables the no-more tip, so a refresh
   * starts from a clean pager before the request is sent.
   */
  private void loadCourses(RefreshMode mode) {
    if (mode != RefreshMode.UP) {
      pageHelper.resetLoadMore();
      loadingView.setNeedDisplayNoMoreTip(true);
    }
    // The request always asks for the same id. The mode changes only the state handling before the
    // request and after a failure.
    swipeHelper
        .bindRequest(
            ApiClient.getSecondaryInstance()
                .createService(RecruitmentApiService.class)
                .courses(getIntent().getStringExtra("id")),
            LoadingTransformer.LoadingType.NORMAL)
        .subscribe(new ApiObserver<CompanyCoursesEntity>() {
          @Override
          protected void onResponse(Response<CompanyCoursesEntity> response) {
            super.onResponse(response);
            stopRefreshing();
            // The adapter is built and attached to the AppRecyclerView only once; later responses
            // refill it in place.
            if (adapter == null) {
              adapter = new CourseAdapter(new ArrayList<>(), getActivity());
              ((AppRecyclerView) pullRefreshView.contentView).setAdapter(adapter);
            }
            // The full result replaces the current items, then load-more is disabled and the
            // no-more tip hidden, because no further pages are requested.
            adapter.replaceAll(response.list);
            loadingView.setNeedDisplayNoMoreTip(false);
            pageHelper.disableLoadMore();
            swipeHelper.removeEmptyView();
          }

          // The failure path is handled here. A NORMAL load clears any rows already shown, while a
          // DOWN or UP failure keeps them. In every case the spinners stop and the empty view
          // shows ERROR.
          @Override
          protected void showToast(String str) {
            super.showToast(str);
            if (mode == RefreshMode.NORMAL && adapter != null) {
              // The cast makes the compiler choose the `List`-taking `replaceAll` for the null
              // argument.
              adapter.replaceAll((List<CompanyCoursesEntity>) null);
            }
            stopRefreshing();
            swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
          }
        });
  }

  /**
   * Stops whichever indicator is active. Each one is checked first, so an idle helper or refresh
   * view is not told to stop.
   */
  private void stopRefreshing() {
    if (pageHelper.isLoading()) {
      pageHelper.stopLoading();
    }
    if (pullRefreshView.isRefreshing()) {
      pullRefreshView.onRefreshComplete();
    }
  }

  /**
   * Each row is a VHCompanyCourses. Header and footer handling come from HeaderFooterAdapter.
   */
  class CourseAdapter extends HeaderFooterAdapter<CompanyCoursesEntity> {

    public CourseAdapter(List<CompanyCoursesEntity> datas, Context context) {
      super(datas, context);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
      // The item layout is inflated with no parent, so the layout params on its root element are
      // not applied.
      return new VHCompanyCourses(inflater.inflate(R.layout.item_comment_development, null, false), context);
    }
  }
}
