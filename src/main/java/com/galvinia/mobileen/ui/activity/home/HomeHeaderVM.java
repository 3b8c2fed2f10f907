/*
 * Builds the home page header from the NewsResponse held in data: a banner carousel with the
 * current banner's title, a block of headline rows, and today's month, day and weekday. initViews
 * rebuilds all of this from data each time it runs. It stops the previous carousel's auto-scroll
 * first and hides the banner or headline area when its list is empty. Each headline row is one
 * TextView in which every banner title is a separate tap target that opens its own banner.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.utils.TimeFormatter;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.BannerPagerAdapter;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.comm.widget.viewgroup.ScaleLayout;
import com.galvinia.mobileen.entity.common.BannerEntity;
import com.galvinia.mobileen.ui.base.BaseView;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderVM extends BaseView<NewsResponse> {

    @BindView(R.id.viewPager)
    NestedViewPager viewPager;
    @BindView(R.id.banner_indicator)
    BannerCirclePageIndicator bannerIndicator;
    @BindView(R.id.ll_top_news_content)
    LinearLayoutCompat llTopNewsContent;
    @BindView(R.id.fl_top_news)
    FrameLayout flTopNews;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_banner)
    ScaleLayout flBanner;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_weekday)
    TextView tvWeekday;
    int type;

    public HomeHeaderVM(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Stores its own start and end offsets so that all spans can be attached after the full text
     * has been assembled.
     */
    class BannerClickSpan extends ClickableSpan {
        BannerEntity banner;
        int start, end;

        public BannerClickSpan(BannerEntity banner, int start, int end) {
            this.banner = banner;
            this.start = start;
            this.end = end;
        }

        @Override
        public void onClick(View widget) {
            // Taps that isClickFast reports as too fast are dropped. Opening a banner casts
            // context to Activity, so this view needs an Activity context.
            if (UtilDateTime.isClickFast()) {
                return;
            }
            BannerJumpUtils.openBanner((Activity) context, banner);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 不使用链接默认的颜色和下划线
        }
    }

    /**
     * Joins a group's banner titles into one line of text separated by full-width spaces, with
     * each title covered by its own click span. For example, titles of length 4 and 3 give spans
     * 0–4 and 5–8, with the separator at offset 4.
     */
    private TextView createHeadlineView(List<BannerEntity> data, int index) {
        TextView headline = new TextView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        headline.setLayoutParams(layoutParams);

        int dp6 = DensityUtils.dp2px(context, 6);
        headline.setPadding(dp6, dp6, dp6, dp6);
        headline.setCompoundDrawablePadding(DensityUtils.dp2px(context, 18));

        Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.bg_circle_gray);
        // setCompoundDrawables uses the drawable's bounds as given, so they are first set to its
        // intrinsic size.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        headline.setCompoundDrawables(mDrawable, null, null, null);
        headline.setTextSize(15);
        headline.setGravity(Gravity.CENTER_VERTICAL);
        headline.setLineSpacing(10, 1.0f);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        BannerClickSpan[] clickSpans = new BannerClickSpan[data.size()];
        for (int i = 0; i < data.size(); i++) {
            BannerEntity entity = data.get(i);
            Spanned span = StringHelper.toSpanned(entity.getStyleTitle());
            // Offsets are taken from the builder's length before the title is appended.
            BannerClickSpan clickSpan = new BannerClickSpan(entity, builder.length(), builder.length() + span.length());
            clickSpans[i] = clickSpan;
            builder.append(span);
            if (i < data.size() - 1) {
                builder.append("　");
            }
        }
        // Spans are attached in a second pass from the recorded offsets; EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside the span.
        for (BannerClickSpan span : clickSpans) {
            builder.setSpan(span, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        headline.setText(builder);
        // The tag is the row's position among the rows actually added, not among all headline
        // groups.
        headline.setTag(index);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        headline.setMovementMethod(LinkMovementMethod.getInstance());
        headline.setTextColor(context.getResources().getColor(R.color.blackColor));
        return headline;
    }

    /**
     * Banners with no covers are skipped; for each of the others, the first cover's fileUrl is
     * converted with StringHelper.toStaticViewUrl.
     */
    private List<String> getBannerImageUrls() {
        List<String> images = new ArrayList<String>();
        for (BannerEntity result : data.banners) {
            if (!ListUtils.isNotEmpty(result.covers)) {
                continue;
            }
            images.add(StringHelper.toStaticViewUrl(result.covers.get(0).fileUrl));
        }
        return images;
    }

    private BannerPagerAdapter bannerPagerAdapter;

    @Override
    public void initViews() {
        // A previous adapter means a previous carousel is auto-scrolling, so it is stopped before
        // the pager is rebuilt or hidden.
        if (bannerPagerAdapter != null) {
            bannerIndicator.stopAutoScroll();
        }
        // Same filter as getBannerImageUrls, so page positions match these banners.
        final List<BannerEntity> shown = BannerEntity.withCovers(data.banners);
        if (!shown.isEmpty()) {
            flBanner.setVisibility(View.VISIBLE);
            bannerPagerAdapter = new BannerPagerAdapter(context, viewPager, getBannerImageUrls());
            viewPager.setAdapter(bannerPagerAdapter);
            bannerIndicator.setViewPager(viewPager);
            bannerIndicator.setAutoScroll(true);
            bannerIndicator.startAutoScroll();
            bannerIndicator.setCount(shown.size());
            bannerPagerAdapter.setPageSelectedListener(bannerIndicator);
            viewPager.setCurrentItem(1, false);
            // Both this title listener and the click listener below look up the banner by its
            // position in shown; the first title is set directly for the initial display.
            bannerPagerAdapter.setPageSelectedListener(position -> tvTitle.setText(shown.get(position).title));
            tvTitle.setText(shown.get(0).title);
            bannerPagerAdapter.setOnBannerClickListener(position -> BannerJumpUtils.openBanner((Activity) context, shown.get(position)));
        } else {
            // Clearing the field means the next initViews skips stopAutoScroll, since no carousel
            // is running.
            bannerPagerAdapter = null;
            viewPager.setAdapter(null);
            flBanner.setVisibility(View.GONE);
        }
        // Rows from a previous call are removed before new ones are added, so repeated calls do
        // not pile up headlines.
        llTopNewsContent.removeAllViews();
        if (!ListUtils.isNotEmpty(data.headlines)) {
            flTopNews.setVisibility(View.GONE);
        } else {
            int i = 0;
            for (List<BannerEntity> results : data.headlines) {
                // Null or empty groups produce no row and do not advance i. If every group is
                // skipped, the area is still shown but left empty.
                if (results == null || results.size() < 1) {
                    continue;
                }
                TextView headline = createHeadlineView(results, i);
                llTopNewsContent.addView(headline);
                i++;
            }
            flTopNews.setVisibility(View.VISIBLE);
        }
        updateDate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_top;
    }

    /**
     * Public so the date can be refreshed without rebuilding the banners and headlines; each call
     * reads the current date again.
     */
    public void updateDate() {
        tvMonth.setText(TimeFormatter.getCurrentMonthAbbr());
        tvDay.setText(TimeFormatter.getDayOfMonth());
        tvWeekday.setText(TimeFormatter.getDayOfWeekName());
    }

}
