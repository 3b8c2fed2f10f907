/*
 * Shows the header of an exhibition detail screen and routes its taps to other screens and
 * dialogs. setData must run before any tap handler, because every handler reads the stored detail.
 * It fills the image, status badge, title, dates, location and advert banner, then builds a paged
 * grid of action buttons through HeaderPagerAdapter. Taps on that grid come back to onClick by tag
 * id, and the navigation card either opens MapDialog directly or goes through BuildingRoomDialog
 * first. The host context is cast to Activity to start screens, and to ActivityExhibitionDetail
 * for the login-gated actions.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.dialog.MapDialog;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.BannerPagerAdapter;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.entity.comment.NavigationEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.entity.news.ADEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.base.BaseView;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderExhibitionDetail extends BaseView<Object> implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.iv_header)
    ImageView iv;
    @BindView(R.id.tv_timeout)
    TextView tvTimeout;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_header_day)
    TextView tvDay;
    @BindView(R.id.tv_header_day_lb)
    TextView tvDayLb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_visitor_business_are)
    LinearLayout llContainerVisitorBusinessSquare;
    @BindView(R.id.tv_header_visitor)
    TextView tvVisitor;
    @BindView(R.id.tv_header_business)
    TextView tvBusiness;
    @BindView(R.id.tv_header_square)
    TextView tvSquare;
    @BindView(R.id.tv_header_city)
    TextView tvCity;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.pager_indicator)
    BannerCirclePageIndicator indicator;
    @BindView(R.id.tv_header_area)
    TextView tvAddress;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.viewPager)
    NestedViewPager viewPagerAD;
    @BindView(R.id.banner_indicator)
    BannerCirclePageIndicator adIndicator;

    private BannerPagerAdapter adAdapter;

    /**
     * Built once in the constructor with the large placeholder, so every setData call reuses the
     * same request configuration.
     */
    protected RequestBuilder<Bitmap> bitmapRequest;

    ExhibitionDetailEntity detail;
    MapDialog mapDialog;

    public HeaderExhibitionDetail(Context context) {
        super(context);
        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        loadOptions.placeholderRes = R.drawable.bg_placeholder_large;
        bitmapRequest = ImageLoader.loadBitmap(context, loadOptions);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_exhibition_detail;
    }

    @Override
    public void initViews() {

    }

    public SpannableString buildTitle(String title, String subTitle) {
        if (title == null)
            title = " ";
        if (subTitle == null)
            subTitle = " ";
        String temp = title + "　" + subTitle;
        SpannableString spanString = new SpannableString(temp);
        SpannableString spanTemp = new SpannableString(spanString);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkGreyColor));
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(DensityUtils.sp2px(context, 16));
        StyleSpan typefaceSpan = new StyleSpan(Typeface.NORMAL);
        // Start is title.length() + 1 because the separator is one character long. End equals the
        // full string length, so the span reaches the last subtitle character.
        spanTemp.setSpan(typefaceSpan, title.length() + 1, title.length() + subTitle.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTemp.setSpan(span, title.length() + 1, title.length() + subTitle.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTemp.setSpan(spanSize, title.length() + 1, title.length() + subTitle.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanTemp;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * The header indicator is never given the pager through setViewPager, so it only tracks page
     * changes through this forward.
     */
    @Override
    public void onPageSelected(int i) {
        indicator.onPageSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void sendHeaderBroadcast(View v) {
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.HeaderExhibitionDetail");
    }

    /**
     * Passes the subscribe URL to H5Activity, together with the empty-state image and text to show
     * if that page has nothing to display.
     */
    public void openSubscribe(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", detail.subscribeUrl);
        bundle.putInt("imageRes", R.mipmap.bg_empty_explore);
        bundle.putString("text", "No relevant information is available. Try again later.");
        ActivityNavigator.startActivityWithExtras((Activity) context, H5Activity.class, bundle);
    }

    @OnClick(R.id.rl_path)
    public void onClickCard(View v) {
        new ExhibitionCardView(context, detail).show();
    }

    @OnClick(R.id.rl_navigation)
    public void onClickBuildingRoom(View v) {

        // With no maps there is nothing to navigate to, so the user gets a toast and no dialog
        // opens.
        if (!ListUtils.isNotEmpty(detail.maps)) {
            ToastUtils.showToast(context, "No contents yet");
            return;
        }

        // With one building there is no choice to make, so its name, address and coordinates are
        // copied into a NavigationEntity and the map opens directly.
        if (detail.maps.size() == 1) {
            NavigationEntity entity = new NavigationEntity();
            entity.buildingName = detail.maps.get(0).buildingName;
            entity.buildingAddress = detail.maps.get(0).buildingAddress;
            entity.latitude = detail.maps.get(0).latitude;
            entity.longitude = detail.maps.get(0).longitude;
            showMapDialog(entity);
        } else {
            // Created lazily on the first multi-building tap and reused on later taps. The
            // isShowing check stops it from being shown twice.
            if (buildingRoomDialog == null)
                buildingRoomDialog = new BuildingRoomDialog(context, this, detail.maps);
            if (!buildingRoomDialog.isShowing())
                buildingRoomDialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        Bundle bundle;

        // The tag is the Integer id that bindItem put on each grid cell, so each case matches a
        // PagerItem id.
        switch ((Integer) v.getTag()) {
            case 1:
                sendHeaderBroadcast(v);
                break;
            case 2:
                openSubscribe(v);
                break;
            case 3:

                // Requires the host context to be ActivityExhibitionDetail. If the user is not
                // logged in, ensureLoggedIn returns false and the journey search never starts.
                if (!((ActivityExhibitionDetail) context).ensureLoggedIn())
                    return;

                bundle = new Bundle();
                bundle.putString("exhibitionId", detail.id);
                ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionJourneySearch.class, bundle);
                break;
            case 4:

                if (!((ActivityExhibitionDetail) context).ensureLoggedIn())
                    return;

                bundle = new Bundle();
                bundle.putString("exhibitionId", detail.id);
                // Started for a result with request code 200, so the host activity's result
                // handling is what receives the saved note.
                ActivityNavigator.startActivityForResultWithExtras((Activity) context, ActivityExhibitionNoteAdd.class, bundle, 200);
                break;
            case 5:
                bundle = new Bundle();
                bundle.putString("exhibitionId", detail.id);
                // When there is no main image, a null image URL is passed rather than the call
                // failing on mainImage.
                bundle.putString("exhibitionImage", detail.mainImage == null ? null : detail.mainImage.fileUrl);
                ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionNews.class, bundle);
                break;
            case 6:
                bundle = new Bundle();
                // The exhibition id is sent under the "activityId" key, which is the key the
                // target screen reads in this call.
                bundle.putString("activityId", detail.id);
                ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionActivity.class, bundle);
                break;
            case 7:
                bundle = new Bundle();
                bundle.putString("exhibitionId", detail.id);
                ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionPhoto.class, bundle);
                break;
        }
    }

    /**
     * One MapDialog is reused. Its entity is replaced on every call, even when the dialog is
     * already visible, so the shown building can change in place.
     */
    public void showMapDialog(NavigationEntity entity) {
        if (mapDialog == null)
            mapDialog = new MapDialog(context);
        mapDialog.setEntity(entity);
        if (!mapDialog.isShowing())
            mapDialog.show();
    }

    BuildingRoomDialog buildingRoomDialog;

    public void setData(ExhibitionDetailEntity detail) {

        this.detail = detail;

        // A null detail is stored but leaves every view as it was, and the tap handlers then have
        // no detail to read.
        if (this.detail == null)
            return;

        // Without a main image, any pending load into iv is cleared first so a late result cannot
        // overwrite the placeholder set next.
        if (this.detail.mainImage == null) {
            ImageLoader.clear(context, iv);
            iv.setImageResource(R.drawable.bg_placeholder_large);
        } else {
            ImageLoader.displayUrl(bitmapRequest, iv, this.detail.mainImage.fileUrl);
        }
        // Status "60" shows only the tvTimeout label. "50" and "40" show the count block with
        // different labels and day values. Any other status hides both.
        if ("60".equals(this.detail.status)) {
            tvTimeout.setVisibility(View.VISIBLE);
            llCount.setVisibility(View.GONE);
        } else if ("50".equals(this.detail.status)) {
            tvTimeout.setVisibility(View.GONE);
            llCount.setVisibility(View.VISIBLE);
            tvDayLb.setText("Ongiong");
            tvDay.setText(this.detail.getStartDay());
        } else if ("40".equals(this.detail.status)) {
            tvTimeout.setVisibility(View.GONE);
            llCount.setVisibility(View.VISIBLE);
            tvDayLb.setText("Count down");
            tvDay.setText(this.detail.getDayToStart());
        } else {
            tvTimeout.setVisibility(View.GONE);
            llCount.setVisibility(View.GONE);
        }
        tvTitle.setText(buildTitle(this.detail.title, this.detail.subTitle));
        tvDate.setText(this.detail.holdDate);
        tvDate.append(" | ");
        // The hold time is appended as HTML so it renders in grey after the default-coloured date
        // and the " | " separator.
        tvDate.append(Html.fromHtml(String.format("<font color=\"#757575\">%s</font>", this.detail.holdTime)));
        // The visitor, business and area row only fills when all three values are non-empty. If
        // any one is missing, the whole row is hidden.
        if (!TextUtils.isEmpty(this.detail.visitor) && !TextUtils.isEmpty(this.detail.company) && !TextUtils.isEmpty(this.detail.area)) {
            tvVisitor.setText(this.detail.visitor);
            tvBusiness.setText(this.detail.company);
            tvSquare.setText(this.detail.area);
        } else {
            llContainerVisitorBusinessSquare.setVisibility(View.GONE);
        }
        // The city text is cleared before appending, so a previous call's text does not build up.
        tvCity.setText("");
        if (this.detail.cityEn != null) {
            tvCity.append(this.detail.cityEn);
        }
        if (this.detail.cityEn != null && this.detail.countryEn != null)
            tvCity.append("·");
        if (this.detail.countryEn != null) {
            tvCity.append(this.detail.countryEn);
        }
        // A new adapter is built from the current detail, so the set of grid buttons follows which
        // news, activity and image lists are non-empty.
        HeaderPagerAdapter headerPagerAdapter = new HeaderPagerAdapter(context, this.detail, this);
        indicator.setAutoScroll(false);
        // A limit of 2 keeps the pages beside the current one attached while paging.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(headerPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        indicator.setCount(headerPagerAdapter.getCount());
        // Replaces the city text built above with country·city when both parts are present.
        if (this.detail.countryEn != null && this.detail.cityEn != null)
            tvCity.setText(String.format("%1$s·%2$s", this.detail.countryEn, this.detail.cityEn));
        tvAddress.setText(this.detail.subBuildingName);
        // The advert banner only appears when there are adverts. The image URLs are collected in
        // list order, so banner position i matches advert i.
        if (ListUtils.isNotEmpty(this.detail.exhibitionAdverts)) {
            flAd.setVisibility(View.VISIBLE);
            List<String> ads = new ArrayList<>();
            for (ADEntity item : this.detail.exhibitionAdverts) {
                ads.add(item.imageUrl);
            }
            adAdapter = new BannerPagerAdapter(context, viewPagerAD, ads);
            viewPagerAD.setAdapter(adAdapter);
            adIndicator.setViewPager(viewPagerAD);
            adIndicator.setAutoScroll(true);
            adIndicator.startAutoScroll();
            adIndicator.setCount(ads.size());
            // The adapter reports page selections to adIndicator, which keeps the dots in step
            // with auto-scroll and swipes.
            adAdapter.setPageSelectedListener(adIndicator);
            viewPagerAD.setCurrentItem(0, false);
            adAdapter.setOnBannerClickListener(position -> {
                // The position is checked against the advert list before it is used, so a position
                // beyond the list does nothing.
                if (position < this.detail.exhibitionAdverts.size()) {
                    H5Activity.start((Activity) context, this.detail.exhibitionAdverts.get(position).linkUrl);
                }
            });
        } else {
            flAd.setVisibility(View.GONE);
        }
    }

    /**
     * Builds every page view up front in the constructor and serves those same views to the
     * ViewPager, rather than inflating views on demand.
     */
    private static class HeaderPagerAdapter extends PagerAdapter {

        List<View> pages = new ArrayList<>();
        List<PagerItem> items = new ArrayList<>();
        ExhibitionDetailEntity detail;
        Context context;
        LayoutInflater inflater;
        View.OnClickListener listener;

        HeaderPagerAdapter(Context context, ExhibitionDetailEntity detail, View.OnClickListener listener) {
            this.detail = detail;
            this.context = context;
            this.listener = listener;
            inflater = LayoutInflater.from(context);
            // The calendar, pre-register and notes buttons are always added. News, events and
            // gallery are added only when their lists are non-empty, so there are between 3 and 6
            // items.
            items.add(new PagerItem("Add to\nCalendar", 1, R.mipmap.ic_exhibition_calendar));
            items.add(new PagerItem("Pre-\nregister", 2, R.mipmap.ic_exhibition_singup));

            items.add(new PagerItem("Add to\nNotes", 4, R.mipmap.ic_exhibition_note));

            if (ListUtils.isNotEmpty(detail.news)) {
                items.add(new PagerItem("Exhibition\nNews", 5, R.mipmap.ic_exhibition_new));
            }
            if (ListUtils.isNotEmpty(detail.activitys)) {
                items.add(new PagerItem("Concurrent\nEvent", 6, R.mipmap.ic_exhibition_activity));
            }
            if (ListUtils.isNotEmpty(detail.images)) {
                items.add(new PagerItem("Photo\nGallery", 7, R.mipmap.ic_exhibition_photo));
            }
            buildPages();
        }

        /**
         * The argument is the index of the first item on the page, not the page index. The page
         * binds up to four consecutive items into slots ll_0 to ll_3. For example, with 6 items,
         * createPage(4) fills slots 0 and 1 with items 4 and 5 and makes slots 2 and 3 INVISIBLE.
         * INVISIBLE rather than GONE keeps the slots' space, so the filled cells stay in their
         * grid positions.
         */
        View createPage(int position) {

            View page = inflater.inflate(R.layout.header_exhibition_detail_pager, null, false);
            ViewGroup viewGroup0 = (ViewGroup) page.findViewById(R.id.ll_0);
            ViewGroup viewGroup1 = (ViewGroup) page.findViewById(R.id.ll_1);
            ViewGroup viewGroup2 = (ViewGroup) page.findViewById(R.id.ll_2);
            ViewGroup viewGroup3 = (ViewGroup) page.findViewById(R.id.ll_3);

            PagerItem item;

            item = items.get(position);
            bindItem(viewGroup0, item);

            if (position + 1 < items.size()) {
                viewGroup1.setVisibility(View.VISIBLE);
                item = items.get(position + 1);
                bindItem(viewGroup1, item);
            } else {
                viewGroup1.setVisibility(View.INVISIBLE);
            }

            if (position + 2 < items.size()) {
                viewGroup2.setVisibility(View.VISIBLE);
                item = items.get(position + 2);
                bindItem(viewGroup2, item);
            } else {
                viewGroup2.setVisibility(View.INVISIBLE);
            }

            if (position + 3 < items.size()) {
                viewGroup3.setVisibility(View.VISIBLE);
                item = items.get(position + 3);
                bindItem(viewGroup3, item);
            } else {
                viewGroup3.setVisibility(View.INVISIBLE);
            }

            return page;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            // The page views are reused, and a View can have only one parent, so the view is
            // detached from any old container before it is added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Expects child 0 to be the icon and child 1 to be the label. The tag carries the item id
         * that onClick switches on.
         */
        void bindItem(ViewGroup viewGroup, PagerItem item) {
            ImageView iconView = (ImageView) viewGroup.getChildAt(0);
            TextView textView = (TextView) viewGroup.getChildAt(1);
            iconView.setImageResource(item.iconRes);
            textView.setText(item.title);
            viewGroup.setOnClickListener(listener);
            viewGroup.setTag(item.id);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            // Four items fit on each page, so 3 or 4 items give 1 page and 5 or 6 give 2. This
            // must match the number of views that buildPages creates.
            return (int) Math.ceil(items.size() / 4f);
        }

        // Each page shows up to four items
        void buildPages() {
            int count = (int) Math.ceil(items.size() / 4f);
            for (int i = 0; i < count; i++) {
                // Passing i * 4 gives createPage the first item index of page i: 0, 4, and so on.
                pages.add(createPage(i * 4));
            }
        }


        private class PagerItem {

            int id;
            int iconRes;
            String title;

            PagerItem(String title, int id, int iconRes) {
                this.title = title;
                this.id = id;
                this.iconRes = iconRes;
            }
        }
    }

    public static class BuildingRoomDialog extends Dialog implements View.OnClickListener {

        LinearLayoutCompat container;
        Context context;
        HeaderExhibitionDetail owner;

        public BuildingRoomDialog(Context context, HeaderExhibitionDetail owner, List<NavigationEntity> entities) {
            super(context, R.style.bottom_dialog);
            this.context = context;
            this.owner = owner;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_building_room, null);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            container = (LinearLayoutCompat) view.findViewById(R.id.llc_container);
            // The list is walked backwards and each view is inserted at index 0, so the final
            // order matches the list. For example, A, B, C are added as C, then B before C, then A
            // before B, giving A, B, C above any child already in the container.
            for (int i = entities.size() - 1; i > -1; i--) {
                addEntityView(entities.get(i));
            }
            setContentView(view);
        }

        void addEntityView(NavigationEntity entity) {
            TextView textView = new TextView(context);
            // The entity rides on the view under R.id.value, so onClick can get it back without a
            // position lookup.
            textView.setTag(R.id.value, entity);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            textView.setTextSize(15f);
            textView.setText(entity.buildingName);
            textView.setOnClickListener(this);
            // -1 is MATCH_PARENT for the width. The height is a fixed 45dp converted to pixels.
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(-1,
                    DensityUtils.dp2px(context, 45));
            container.addView(textView, 0, layoutParams);
        }

        @Override
        public void onClick(View v) {
            // Any view other than the cancel button is a building row, so its tagged entity opens
            // the owner's map dialog before this dialog closes.
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
                default:
                    NavigationEntity entity = (NavigationEntity) v.getTag(R.id.value);
                    owner.showMapDialog(entity);
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Widens the window to the full screen width and pins it to the bottom, after
            // super.onCreate has run.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);

        }
    }
}
