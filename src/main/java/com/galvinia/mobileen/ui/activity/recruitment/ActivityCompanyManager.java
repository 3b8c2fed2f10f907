/*
 * Shows a company's managers as swipeable pages with a dot indicator. The company id and the page
 * to open first come from the extras written by `start`. `loadData` shows the loading state and
 * calls `loadManagers`. On the first successful response, `loadManagers` builds a
 * ManagerPagerAdapter that inflates one page per manager up front. It then links the indicator to
 * the pager and scrolls to the requested page once the pager has processed the adapter. Later
 * successful responses keep the existing adapter and pages. A failure switches the empty view to
 * ERROR, and its reload action repeats the request.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.comm.widget.viewPager.listener.PageSelectedListener;
import com.galvinia.mobileen.entity.recruitment.JobManagerEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCompanyManager extends BaseActivity {
  /**
   * Filled by ActivityCompanyManager_ViewBinding from `R.id.viewPager`.
   */
  @BindView(R.id.viewPager)
  NestedViewPager viewPager;
  @BindView(R.id.banner_indicator)
  BannerCirclePageIndicator bannerIndicator;

  /**
   * Stays null until the first successful response. Once it is set, later responses do not rebuild
   * the pages.
   */
  ManagerPagerAdapter adapter;

  /**
   * `position` is the page shown first. It is read back with a default of 0.
   */
  public static void start(Activity activity, String id, int position) {
    Bundle extras = new Bundle();
    extras.putString("id", id);
    extras.putInt("position", position);
    ActivityNavigator.startActivityWithExtras(activity, ActivityCompanyManager.class, extras);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_comment_manager;
  }

  @Override
  public int getTitleRes() {
    return R.string.manager;
  }

  @Override
  public void loadData() {
    swipeHelper.showLoading();
    swipeHelper.getEmptyView().setReloadListener(() -> loadManagers(RefreshMode.NORMAL));
    loadManagers(RefreshMode.NORMAL);
  }

  @Override
  public void initViews() {
    super.initViews();
  }

  private void loadManagers(RefreshMode mode) {
    swipeHelper
        .bindRequest(
            ApiClient.getSecondaryInstance()
                .createService(RecruitmentApiService.class)
                .manager(getIntent().getStringExtra("id")),
            LoadingTransformer.LoadingType.NORMAL)
        .subscribe(new ApiObserver<JobManagerEntity>() {
          @Override
          protected void onResponse(Response<JobManagerEntity> response) {
            super.onResponse(response);
            if (adapter == null) {
              // If `response.list` is null or empty, the adapter builds no pages and reports a
              // count of 0.
              adapter = new ManagerPagerAdapter(getActivity(), viewPager, response.list);
              viewPager.setAdapter(adapter);
              bannerIndicator.setViewPager(viewPager);
              // The indicator is given the page count directly, taken from the adapter just
              // attached.
              bannerIndicator.setCount(adapter.getCount());
              // The adapter forwards scroll positions to the indicator through its own listener
              // list, not through a ViewPager listener.
              adapter.addPageChangeListener((PageSelectedListener) bannerIndicator);
              // Posting defers the jump until the pager has handled the new adapter. With 5
              // managers and position 2, it smooth-scrolls to the third page; ViewPager clamps a
              // position past the end to the last page.
              viewPager.post(() -> viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), true));
            }
            swipeHelper.removeEmptyView();
          }

          @Override
          protected void showToast(String str) {
            super.showToast(str);
            swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
          }
        });
  }

  /**
   * Keeps every page view built in advance and attaches and detaches those same views as the pager
   * asks. It also acts as the pager's page-change listener so it can forward scroll positions to
   * the registered PageSelectedListeners.
   */
  class ManagerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Stays null when there are no entities; `getCount` treats that as zero pages.
     */
    private ArrayList<View> pageViews;
    private List<PageSelectedListener> pageChangeListeners = new ArrayList<PageSelectedListener>();
    private Context context;
    private List<JobManagerEntity> entities;
    private ViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * One shared Glide bitmap request is set up with placeholder and error images, a timeout and a
     * fixed target size. Every page's logo load reuses it.
     */
    private RequestBuilder imageRequest;

    public ManagerPagerAdapter(Context context, ViewPager viewPager, List<JobManagerEntity> entities) {
      this.context = context;
      this.entities = entities;
      this.viewPager = viewPager;
      inflater = LayoutInflater.from(context);
      // Drops the listeners registered earlier on this pager before adding this adapter.
      viewPager.clearOnPageChangeListeners();
      viewPager.addOnPageChangeListener(this);
      RequestOptions options = new RequestOptions();
      options.error(R.mipmap.ic_placeholder_grid);
      options.placeholder(R.mipmap.ic_placeholder_grid);
      // 1000 * 120 = 120000 ms, a two-minute timeout for each logo request.
      options.timeout(1000 * 120);
      // Decodes logos at 128 dp square in device pixels; on a density of 2.0 that is 256 × 256 px.
      options.override(DensityUtils.dp2px(context, 128), DensityUtils.dp2px(context, 128));
      imageRequest = com.bumptech.glide.Glide.with(context).asBitmap().apply(options);
      // With no entities, no pages are built and `pageViews` stays null.
      if (entities == null || entities.isEmpty()) {
        return;
      }
      buildPages();
    }

    /**
     * Builds all pages eagerly, in entity order, so page index i shows entity i. The logo URL goes
     * through `StringHelper.toStaticViewUrl` before loading, and the name, position and intro fill
     * the three text views.
     */
    private void buildPages() {
      pageViews = new ArrayList<>();
      for (int i = 0; i < entities.size(); i++) {
        View page = inflater.inflate(R.layout.pager_company_manager, null, false);
        ImageView ivImg = (ImageView) page.findViewById(R.id.iv);
        TextView tvName = (TextView) page.findViewById(R.id.tv_name);
        TextView tvType = (TextView) page.findViewById(R.id.tv_type);
        TextView tvDesc = (TextView) page.findViewById(R.id.tv_desc);
        JobManagerEntity jobManagerEntity = entities.get(i);
        ImageLoader.displayUrlSafe(imageRequest, ivImg, StringHelper.toStaticViewUrl(jobManagerEntity.logo));
        tvName.setText(jobManagerEntity.name);
        tvType.setText(jobManagerEntity.position);
        tvDesc.setText(jobManagerEntity.intro);
        pageViews.add(page);
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Reuses the prebuilt view for this index rather than inflating a new one.
      View page = pageViews.get(position);
      // A View can have only one parent, and adding one that is still attached throws. The page is
      // therefore detached from any container it remains in first.
      if (page.getParent() != null) {
        ((ViewGroup) page.getParent()).removeView(page);
      }
      container.addView(page);
      return page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // On every scroll callback, listeners receive `position`, the index of the leftmost visible
      // page. The indicator is therefore updated during a drag as well as after it.
      for (PageSelectedListener listener : pageChangeListeners) {
        listener.onPageSelected(position);
      }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Only detaches the view. The page stays in `pageViews`, so `instantiateItem` can add it
      // again later.
      container.removeView((View) object);
    }

    @Override
    public void onPageSelected(int position) {
    }

    public void addPageChangeListener(PageSelectedListener pageSelectListener) {
      pageChangeListeners.add(pageSelectListener);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // `instantiateItem` returns the page view itself as the key, so an identity check matches a
      // view to its key.
      return view == object;
    }

    @Override
    public int getCount() {
      return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public void onClick(View v) {
    }
  }
}
