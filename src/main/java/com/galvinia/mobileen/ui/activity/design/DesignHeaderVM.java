/*
 * Renders the header of the design news list from a NewsResponse: a banner carousel with a title
 * line and click-through, and a block of headline rows. initViews rebuilds everything from data on
 * each call, stopping the previous carousel's auto scroll first. collectBannerUrls supplies the
 * carousel images, and the title and click handlers index the same filtered banner list.
 * buildHeadlineView turns each headline row into one TextView, with a BannerClickSpan over every
 * title.
 */
package com.galvinia.mobileen.ui.activity.design;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.BannerPagerAdapter;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.comm.widget.viewPager.listener.PageSelectedListener;
import com.galvinia.mobileen.comm.widget.viewgroup.ScaleLayout;
import com.galvinia.mobileen.entity.common.BannerEntity;
import com.galvinia.mobileen.ui.base.BaseView;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

public class DesignHeaderVM extends BaseView<NewsResponse> {
    /**
     * Image resource shown in ivNewsType on each initViews.
     */
    private int newsTypeIconRes;
    private BannerPagerAdapter bannerAdapter;

    @BindView(R.id.viewPager) NestedViewPager viewPager;
    @BindView(R.id.fl_banner) ScaleLayout flBanner;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.banner_indicator) BannerCirclePageIndicator bannerIndicator;
    @BindView(R.id.fl_top_news) FrameLayout flTopNews;
    @BindView(R.id.iv_news_type) ImageView ivNewsType;
    @BindView(R.id.ll_top_news_content) LinearLayoutCompat llTopNewsContent;

    /**
     * Joins the row's styled titles into one text with a full-width space between them. Offsets
     * are taken before each append, so span i covers exactly title i and not the separator; for
     * example, titles of lengths 4 and 6 give ranges [0,4) and [5,11). The index is stored as the
     * view's tag.
     */
    private TextView buildHeadlineView(List<BannerEntity> list, int index) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dp2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLineSpacing(10, 1);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        BannerClickSpan[] spans = new BannerClickSpan[list.size()];
        for (int i = 0; i < list.size(); i++) {
            final BannerEntity news = list.get(i);
            Spanned spanned = StringHelper.toSpanned(news.getStyleTitle());
            final BannerClickSpan span = new BannerClickSpan(news, spanBuilder.length(), spanBuilder.length() + spanned.length());
            spanBuilder.append(spanned);
            if (i < list.size() - 1) {
                spanBuilder.append("　");
            }
            spans[i] = span;
        }

        for (BannerClickSpan span : spans) {
            spanBuilder.setSpan(span, span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spanBuilder);
        textView.setTag(index);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setTextColor(context.getResources().getColor(R.color.blackColor));
        return textView;
    }

    /**
     * Takes the first cover's URL of each banner, skips banners with no covers, and keeps list
     * order. It reads data.banners directly, so callers must ensure it is non-null.
     */
    private List<String> collectBannerUrls() {
        List<String> imageUrls = new ArrayList<>();
        for (BannerEntity news : data.banners) {

            if (!ListUtils.isNotEmpty(news.covers)) {
                continue;
            }
            String url = StringHelper.toStaticViewUrl(news.covers.get(0).fileUrl);

            imageUrls.add(url);
        }
        return imageUrls;
    }

    @Override
    public void initViews() {
        // Stops the previous carousel's auto scroll before its adapter is replaced.
        if (this.bannerAdapter != null) bannerIndicator.stopAutoScroll();

        if (this.data.banners != null) {
            flBanner.setVisibility(View.VISIBLE);
            // Same filter as collectBannerUrls, so page positions match these banners.
            final List<BannerEntity> banners = BannerEntity.withCovers(data.banners);
            this.bannerAdapter = new BannerPagerAdapter(context, viewPager, collectBannerUrls());
            viewPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(viewPager);
            bannerIndicator.setAutoScroll(true);
            bannerIndicator.startAutoScroll();
            // The indicator count comes from the filtered list, matching the number of URLs the
            // adapter received.
            bannerIndicator.setCount(banners.size());
            bannerAdapter.setPageSelectedListener((PageSelectedListener) bannerIndicator);
            viewPager.setCurrentItem(1, false);
            bannerAdapter.setPageSelectedListener(position -> tvTitle.setText(banners.get(position).title));
            // An empty banner list leaves the title text unchanged.
            if (!banners.isEmpty()) tvTitle.setText(banners.get(0).title);
            // The click position indexes the filtered banners, the same list the titles use.
            bannerAdapter.setOnBannerClickListener((position)-> BannerJumpUtils.openBanner((Activity) context,banners.get(position)));
        } else {
            // Clearing the adapter makes the next initViews skip stopAutoScroll.
            this.bannerAdapter = null;
            viewPager.setAdapter(null);
            flBanner.setVisibility(View.GONE);
        }

        ivNewsType.setImageResource(newsTypeIconRes);

        // Old rows are removed so repeated initViews calls do not stack duplicates.
        llTopNewsContent.removeAllViews();
        if (ListUtils.isNotEmpty(data.headlines)) {
            int index = 0;
            for (List<BannerEntity> line : data.headlines) {
                // Null or empty rows are skipped, and index counts only the rows built, so the
                // tags stay consecutive.
                if (line == null || line.size() < 1) {
                    continue;
                }
                TextView headTextView = buildHeadlineView(line, index++);
                llTopNewsContent.addView(headTextView);
            }

            // The cast requires ivNewsType to sit in a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivNewsType.getLayoutParams();
            // The top margin is 20dp when headlines has more than one entry, counting skipped
            // rows, and 12dp otherwise.
            layoutParams.topMargin = DensityUtils.dp2px(context, data.headlines.size() > 1 ? 20 : 12);
            ivNewsType.setLayoutParams(layoutParams);
            ivNewsType.setVisibility(View.VISIBLE);
            flTopNews.setVisibility(View.VISIBLE);
        } else {
            ivNewsType.setVisibility(View.GONE);
            flTopNews.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a banner and the text range it covers. The range is read only when the span is
     * attached.
     */
    class BannerClickSpan extends ClickableSpan {
        BannerEntity banner;
        int start;
        int end;

        public BannerClickSpan(BannerEntity banner, int start, int end) {
            this.banner = banner;
            this.start = start;
            this.end = end;
        }

        @Override
        public void onClick(View widget) {
            // Taps that come too close together return early without opening anything.
            if (UtilDateTime.isClickFast()) return;

            BannerJumpUtils.openBanner((Activity) context, banner);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the text's own style instead of the default link look
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_news_design;
    }

    protected DesignHeaderVM() {
        // Passes null to BaseView's constructor.
        super(null);
    }

}
