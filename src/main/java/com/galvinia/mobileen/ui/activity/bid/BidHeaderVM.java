/*
 * Header view for the bid list, driven by a BidResponseEntity: a banner pager with indicator and
 * title, and a TextSwitcher that rotates through statistics lines. initViews rebuilds the banner
 * from the banners that have covers and shows the first tip. Rotation is driven by the second-tick
 * broadcast, which is registered only while the switcher is attached to a window, and the tip
 * changes on every seventh tick. tipIndex and broadcastTicks are the counters shared between the
 * broadcast handler and updateTip.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.BannerPagerAdapter;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.comm.widget.viewgroup.ScaleLayout;
import com.galvinia.mobileen.entity.bid.BidResponseEntity;
import com.galvinia.mobileen.entity.common.BannerEntity;
import com.galvinia.mobileen.ui.base.BaseView;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

//招标顶部视图模型
public class BidHeaderVM extends BaseView<BidResponseEntity> implements View.OnClickListener, DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.viewPager)
    NestedViewPager viewPager;
    @BindView(R.id.banner_indicator)
    BannerCirclePageIndicator bannerIndicator;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_banner)
    ScaleLayout flBanner;
    @BindView(R.id.tv_tip)
    TextSwitcher tvTip;
    private BannerPagerAdapter bannerAdapter;
    DalvoRoBroadcastManager broadcastManager;
    /**
     * Running position in the statistics list; updateTip takes it modulo the list size.
     */
    int tipIndex;
    /**
     * Counts second-tick broadcasts between tip changes.
     */
    int broadcastTicks;

    public BidHeaderVM(Context context) {
        // tvTip is used right after super returns, so the views must already be bound by the
        // BaseView constructor.
        super(context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        tvTip.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        tvTip.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top));
        // The switcher alternates between two views built here: 12sp, single-line, vertically
        // centred, dark grey text filling the switcher.
        tvTip.setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setLines(1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return textView;
        });
        // The tick receiver lives only while tvTip is attached; unregistering before registering
        // keeps a repeated attach from adding it twice.
        tvTip.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                broadcastManager.unregisterReceiver(BidHeaderVM.this);
                broadcastManager.registerReceiver(BidHeaderVM.this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                broadcastManager.unregisterReceiver(BidHeaderVM.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bid_top;
    }

    /**
     * Three cases: no statistics shows an empty string; a single statistic, or a switcher with no
     * current view yet, shows item 0; otherwise it shows the next item in turn. For example, with
     * 3 statistics and tipIndex 4 it shows item 1 and tipIndex becomes 5.
     */
    private void updateTip() {
        TextSwitcher textSwitcher;
        CharSequence text;
        if (data == null || data.statistics == null || data.statistics.size() < 1) {
            text = "";
            textSwitcher = tvTip;
        } else {
            if (data.statistics.size() == 1||tvTip.getCurrentView()==null) {
                textSwitcher = tvTip;
                text = data.statistics.get(0);
            } else {
                // Wrapping at 1000 keeps the counter small; after the wrap the rotation restarts
                // at item 0.
                if (tipIndex == 1000) {
                    tipIndex = 0;
                }
                int index = tipIndex++;
                text = data.statistics.get(index % data.statistics.size());
                textSwitcher = tvTip;
            }
        }
        textSwitcher.setText(text);
    }

    /**
     * Takes the first cover of each banner, converted by StringHelper.toStaticViewUrl, and skips
     * banners with no covers.
     */
    private List<String> getBannerCovers() {
        List<String> covers = new ArrayList<>();
        for (BannerEntity value : data.banners) {
            if (!ListUtils.isNotEmpty(value.covers)) {
                continue;
            }
            covers.add(StringHelper.toStaticViewUrl(value.covers.get(0).fileUrl));
        }
        return covers;
    }

    @Override
    public void initViews() {
        // Without data the current header is left as it is.
        if (data == null) {
            return;
        }
        // The old indicator stops auto-scrolling before the adapter is replaced.
        if (bannerAdapter != null) {
            bannerIndicator.stopAutoScroll();
        }
        // Same filter as getBannerCovers, so page positions match these banners.
        final List<BannerEntity> shown = BannerEntity.withCovers(data.banners);
        if (!shown.isEmpty()) {
            flBanner.setVisibility(View.VISIBLE);
            // The adapter's pages come from getBannerCovers, while the count and titles come from
            // shown, the same filtered banners.
            bannerAdapter = new BannerPagerAdapter(context, viewPager, getBannerCovers());
            viewPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(viewPager);
            bannerIndicator.setAutoScroll(true);
            bannerIndicator.startAutoScroll();
            bannerIndicator.setCount(shown.size());
            bannerAdapter.setPageSelectedListener(bannerIndicator);
            viewPager.setCurrentItem(1, false);
            bannerAdapter.setPageSelectedListener(pos -> {
                tvTitle.setText(shown.get(pos).title);
            });
            tvTitle.setText(shown.get(0).title);
            bannerAdapter.setOnBannerClickListener(position -> BannerJumpUtils.openBanner((Activity) context, shown.get(position)));
        } else {
            // With no banner that has a cover, the pager is emptied and the whole banner frame is
            // hidden.
            bannerAdapter = null;
            viewPager.setAdapter(null);
            flBanner.setVisibility(View.GONE);
        }
        updateTip();
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too quickly after the previous one are ignored.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The position comes from the clicked view's tag and indexes data.banners directly.
        int pos = (int) v.getTag();
        BannerJumpUtils.openBanner((Activity) context, data.banners.get(pos));
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object msg) {
        if (data == null) {
            return;
        }
        // The counter is compared before it is incremented: starting from 0, ticks one to six only
        // count up, and the seventh tick resets it and changes the tip.
        if (broadcastTicks++ > 5) {
            broadcastTicks = 0;
            updateTip();
        }
    }
}
