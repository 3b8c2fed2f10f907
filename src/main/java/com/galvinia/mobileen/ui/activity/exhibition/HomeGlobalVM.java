/*
 * Renders the exhibition home header from an ExhibitionResponse: a banner pager with a circle
 * indicator, a title and click-through, plus a horizontal tag list. setData accepts the first
 * non-null response and ignores every later one. initViews builds both sections from data and
 * hides whichever one has an empty list. While the tag RecyclerView is attached to a window, the
 * view listens for a tag-click broadcast and redraws the tag adapter each time one arrives. It
 * stops listening when the list is detached.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.BannerPagerAdapter;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.comm.widget.viewgroup.ScaleLayout;
import com.galvinia.mobileen.entity.common.BannerEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionResponse;
import com.galvinia.mobileen.ui.base.BaseView;
import com.galvinia.mobileen.ui.adapter.news.ExhibitionTagAdapter;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class HomeGlobalVM extends BaseView<ExhibitionResponse> implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Object> {

    /**
     * Non-null only while banners are shown. initViews checks it so it can stop the previous
     * auto-scroll before building a new pager.
     */
    private BannerPagerAdapter bannerAdapter;
    @BindView(R.id.viewPager)
    NestedViewPager viewPager;
    @BindView(R.id.banner_indicator)
    BannerCirclePageIndicator bannerIndicator;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_banner)
    ScaleLayout flBanner;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ExhibitionTagAdapter tagAdapter;
    private LinearLayoutManager layoutManager;
    DalvoRoBroadcastManager broadcastManager;

    /**
     * Latches to true after the first non-null response, and from then on setData ignores every
     * call.
     */
    boolean dataLoaded;

    public HomeGlobalVM(Context context) {
        super(context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // recyclerView is dereferenced right after super(context), so the base constructor must
        // already have bound the layout.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Tags are laid out in one horizontal row with a 6dp white gap between items.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).colorResId(R.color.whiteColor).size(DensityUtils.dp2px(context, 6)).build());
        // Ties broadcast registration to the list's window attachment through
        // onViewAttachedToWindow and onViewDetachedFromWindow.
        recyclerView.addOnAttachStateChangeListener(this);

    }

    /**
     * Builds one image URL per banner from the first cover's fileUrl, passed through
     * StringHelper.toStaticViewUrl. It skips banners whose covers list fails ListUtils.isNotEmpty.
     * For banners A (two covers), B (none) and C (one), it returns two URLs, for A and C.
     */
    private List<String> getBannerUrls() {
        List<String> urls = new ArrayList<>();
        for (BannerEntity bannerEntity : data.banners) {
            if (!ListUtils.isNotEmpty(bannerEntity.covers)) continue;
            urls.add(StringHelper.toStaticViewUrl(bannerEntity.covers.get(0).fileUrl));
        }
        return urls;
    }

    @Override
    public void initViews() {
        // Stops the indicator from auto-scrolling the old pager before a rebuild, so the old
        // scroll does not keep running alongside the new one.
        if (bannerAdapter != null) {
            bannerIndicator.stopAutoScroll();
        }
        if (ListUtils.isNotEmpty(data.banners)) {
            flBanner.setVisibility(View.VISIBLE);
            // Same filter as getBannerUrls, so page positions match these banners.
            final List<BannerEntity> shown = BannerEntity.withCovers(data.banners);
            bannerAdapter = new BannerPagerAdapter(context, viewPager, getBannerUrls());
            viewPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(viewPager);
            bannerIndicator.setAutoScroll(true);
            bannerIndicator.startAutoScroll();
            // The dot count comes from the filtered list, so it matches the number of URL pages
            // rather than the raw banner count.
            bannerIndicator.setCount(shown.size());
            bannerAdapter.setPageSelectedListener(bannerIndicator);
            viewPager.setCurrentItem(1, false);
            // The position reported back is used directly as an index into shown, so it must fall
            // between 0 and shown.size() - 1.
            bannerAdapter.setPageSelectedListener(position -> tvTitle.setText(shown.get(position).title));
            bannerAdapter.setOnBannerClickListener(position -> BannerJumpUtils.openBanner((Activity) context, shown.get(position)));
        } else {
            // Cleared so the next initViews does not try to stop auto-scroll for a pager that no
            // longer has banners.
            bannerAdapter = null;
            viewPager.setAdapter(null);
            flBanner.setVisibility(View.GONE);
        }


        if (ListUtils.isNotEmpty(data.tags)) {
            recyclerView.setVisibility(View.VISIBLE);
            // tagAdapter stays null until a non-empty tag list arrives, and
            // onReceiveDalvoRoBroadcast dereferences it.
            recyclerView.setAdapter(tagAdapter = new ExhibitionTagAdapter(data.tags, context));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(ExhibitionResponse data) {
        // Once a non-null response has been accepted, any later data, including a refresh, is
        // dropped without reaching super.setData.
        if (dataLoaded) return;
        super.setData(data);
        // A null response still reaches super.setData but does not latch, so a later non-null
        // response is still accepted.
        if (data != null) {
            this.dataLoaded = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_global_vm;
    }

    /**
     * 收到标签点击广播后刷新标签列表
     */
    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * 订阅广播
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        // Registered only while the tag list is attached, so each broadcast with this action
        // string redraws the tags currently on screen.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAG_ONCLICK");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        broadcastManager.unregisterReceiver(this);
    }
}
