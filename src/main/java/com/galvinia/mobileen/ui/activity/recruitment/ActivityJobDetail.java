/*
 * Shows one job's details, fetched with the "id" and "source" extras set by start, in a list
 * header above a list of similar jobs. It also lets the user favorite the job, apply for it, or
 * share it. loadDetail is the one fetch path, used by the first load, the empty-view reload,
 * pull-to-refresh, load-more and re-login. Its success callback stores the response in jobDetail,
 * which the icon, favorite, submit and share methods read and return early without. loadDetail
 * relies on initViews having created loadMoreHelper, loadingView and header.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentJobDetailResponseEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.recruitment.HeaderJobDetail;
import com.galvinia.mobileen.ui.adapter.recruitment.RecruitmentJobAdapter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ActivityJobDetail extends BaseActivity {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    /**
     * Null until the first successful fetch. The favorite and submit handlers later flip its
     * collected and applyed flags locally rather than fetching again.
     */
    RecruitmentJobDetailResponseEntity jobDetail;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_submit)
    ImageView ivSend;
    /**
     * Footer shown by loadMoreHelper at the bottom of the list; its no-more tip is hidden again on
     * every non-load-more request.
     */
    private GIFLoadingView loadingView;
    HeaderJobDetail header;
    /**
     * Created on the first successful load, so a failure before any success leaves it null, which
     * the error callback checks for.
     */
    private SimilarJobAdapter similarAdapter;
    /**
     * Built once, from the share data present on the first share click; later reloads do not
     * update it.
     */
    private ShareDialog shareDialog;
    private LoadMoreHelper loadMoreHelper;

    /**
     * Every request in this activity reads id and source back from the intent extras, so both must
     * be set here.
     */
    public static void start(Activity activity, String id, String source) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("source", source);
        ActivityNavigator.startActivityWithExtras(activity, ActivityJobDetail.class, args);
    }

    class SimilarJobAdapter extends RecruitmentJobAdapter {

        public SimilarJobAdapter(List<JobInfoEntity> list, Context context) {
            super(list, context);
        }
    }

    /**
     * A mode of UP marks a load-more request; every other mode resets load-more state first. The
     * loging flag picks the LOADING transformer type instead of NORMAL, and only onLoggedIn passes
     * true.
     */
    private void loadDetail(final RefreshMode mode, boolean loging) {
        if (mode != RefreshMode.UP) {
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(false);
        }
        swipeHelper.bindRequest(
                ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class)
                        .getJobDetail(getIntent().getStringExtra("id"), getIntent().getStringExtra("source")),
                loging ? LoadingTransformer.LoadingType.LOADING : LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<RecruitmentJobDetailResponseEntity>() {
            @Override
            protected void onData(RecruitmentJobDetailResponseEntity recruitmentJobDetailResponseEntity) {
                super.onData(recruitmentJobDetailResponseEntity);
                // Stored before updateIcons runs, because updateIcons reads this field.
                jobDetail = recruitmentJobDetailResponseEntity;
                stopRefreshing();
                if (similarAdapter == null) {
                    similarAdapter = new SimilarJobAdapter(new ArrayList<>(), getActivity());
                    ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(similarAdapter);
                }
                updateIcons();
                header.setData(recruitmentJobDetailResponseEntity);
                similarAdapter.replaceAll(jobDetail.similarJobs);
                // The similar jobs arrive whole with the detail response, so paging is switched
                // off after each successful load.
                loadMoreHelper.disableLoadMore();
                swipeHelper.removeEmptyView();
            }

            @Override
            protected void showToast(String s) {
                super.showToast(s);
                // Only a failed NORMAL load clears the similar list; a failed pull-to-refresh or
                // load-more keeps what is already shown. The empty view switches to its error
                // state in every case.
                if (mode == RefreshMode.NORMAL && similarAdapter != null) {
                    similarAdapter.replaceAll(null);
                }
                stopRefreshing();
                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }

    /**
     * Checks both indicators, so it can be called after any mode of request, even when neither
     * indicator is running.
     */
    private void stopRefreshing() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }

        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_job_detail;
    }

    @Override
    public int getTitleRes() {
        return R.string.job_detail;
    }

    @Override
    public void loadData() {
        swipeHelper.showLoading();
        // Retrying from the error view repeats the same NORMAL load as the first one.
        swipeHelper.getEmptyView().setReloadListener(() -> {
            loadDetail(RefreshMode.NORMAL, false);

        });
        loadDetail(RefreshMode.NORMAL, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Adds a 44dp square share button to the toolbar's right-hand menu container; its click
        // goes to onClickShare, which has no @OnClick binding.
        LinearLayout llRightAcitons = findViewById(R.id.ll_right_menus);
        ImageView imageView = new ImageView(this);
        imageView.setOnClickListener(v -> onClickShare(v));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.mipmap.ic_share_black);
        llRightAcitons.addView(imageView, new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 44), DensityUtils.dp2px(this, 44)));

        loadMoreHelper = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(refreshView -> {
            loadDetail(RefreshMode.DOWN, false);
        });
        loadMoreHelper.setLoadMoreListener(() -> {
            loadDetail(RefreshMode.UP, false);
        });
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.driver_line_color).size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == 0)
                .build());
        // The header view is attached once here and filled by setData on each successful load. The
        // divider built above is drawn only for position 0 and is 5dp thick.
        header = new HeaderJobDetail(this);
        ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(header.getRootView());
    }

    /**
     * A cancelled login leaves the page and its data unchanged.
     */
    @Override
    public void onLoginCancelled() {

    }

    /**
     * Maps the collected and applyed flags to the filled or empty favorite and send icons.
     */
    void updateIcons() {
        if (jobDetail == null) return;
        ivFavorite.setImageResource(jobDetail.collected ? R.mipmap.ic_job_favorite : R.mipmap.ic_job_nofavorite);
        ivSend.setImageResource(jobDetail.applyed ? R.mipmap.ic_job_send : R.mipmap.ic_job_nosend);
    }

    /**
     * Only switches the helper to its loading state when the empty view is not shown; it sends no
     * request itself.
     */
    public void refreshIfNeeded() {
        if (!swipeHelper.isEmptyViewShown()) {
            swipeHelper.showLoading();
        }
    }

    /**
     * Refreshes the API client after login, then reloads the detail so that collected and applyed
     * come from the new response.
     */
    @Override
    public void onLoggedIn() {
        ApiClient.getSecondaryInstance().refresh();
        loadDetail(RefreshMode.NORMAL, true);
    }

    @OnClick(R.id.iv_favorite)
    public void onClickFavorite(View view) {
        if (jobDetail == null) return;
        Observable<Response<String>> observable;
        // The current collected flag decides between the cancel and the add request, so each click
        // toggles the state on the server.
        if (jobDetail.collected) {
            observable = ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class).favoriteCancel(
                    getIntent().getStringExtra("id"), getIntent().getStringExtra("source"));
        } else {
            observable = ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class).favorite(
                    getIntent().getStringExtra("id"), getIntent().getStringExtra("source"));
        }
        swipeHelper.bindRequest(observable, LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onData(String s) {
                super.onData(s);
                // Flips the local flag after the server confirms, instead of fetching the detail
                // again.
                jobDetail.collected = !jobDetail.collected;
                updateIcons();
            }
        });
    }

    public void onClickShare(View view) {
        if (jobDetail == null) return;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            ShareEntity shareData = new ShareEntity();
            shareData.title = jobDetail.share.shareTitle;
            shareData.linkUrl = jobDetail.share.shareLink;
            shareData.previewImgUrl = jobDetail.share.shareImage;
            shareData.shareDescription = jobDetail.share.shareSummary;
            shareDialog.setShareEntity(shareData);
        }
        shareDialog.show();
    }

    @OnClick(R.id.iv_submit)
    public void onClickSubmit(View view) {
        if (jobDetail == null) return;
        // An already-applied job sends no request; after a successful send the flag stays true and
        // the send icon changes.
        if (jobDetail.applyed) return;
        swipeHelper.bindRequest(ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class).sendJobRequest(
                getIntent().getStringExtra("id"), getIntent().getStringExtra("source")),
                LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onData(String s) {
                super.onData(s);
                jobDetail.applyed = true;
                updateIcons();
            }
        });
    }
}
