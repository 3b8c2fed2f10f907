/*
 * Shows an exhibition's side activities as a horizontal strip of cards, plus a "more" link.
 * bindData stores the exhibition and sets up the RecyclerView with a horizontal
 * LinearLayoutManager and a white divider. It then hands detail.activitys to MyAdapter, whose
 * holders fill one card per activity. Tapping a card opens that activity's details, and tapping
 * the more link opens the full activity list for the stored exhibition. bindData must run before
 * the more link is tapped, because that click reads detail.id.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.base.BaseView;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.List;

/**
 * 展会下面的展会活动
 */

public class ItemExhibitionDetailActivity extends BaseView<Object> {
    @BindView(R.id.elv_activity)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Set by bindData and read by onClickMore for the exhibition id.
     */
    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailActivity(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity detail) {
        this.detail = detail;
        layoutManager = new LinearLayoutManager(context);
        // horizontal orientation
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        // The strip's own size does not depend on how many activities it holds, so RecyclerView
        // can skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(context);
        // The divider uses the white color resource and is 6 dp wide after conversion to pixels
        // for this screen.
        recyclerView.addItemDecoration(builder.colorResId(R.color.whiteColor).size(DensityUtils.dp2px(context,6)).build());
        MyAdapter adapter = new MyAdapter(detail.activitys,context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_activity;
    }

    /**
     * Supplies HeaderFooterAdapter with item holders for the activity list; every holder it
     * creates is a MyRecycleViewVH over the activity card layout.
     */
    class MyAdapter extends HeaderFooterAdapter<ExhibitionActivity> {
        public MyAdapter(List<ExhibitionActivity> list, Context context) {
            super(list, context);
        }

        protected MyRecycleViewVH createViewHolder() {
            View v = LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_activity_v, null);
            return new MyRecycleViewVH(v, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return createViewHolder();
        }

        class MyRecycleViewVH extends ItemViewHolder<ExhibitionActivity> {
            @BindView(R.id.detail_activity_cardview)
            CardView daCardView;
            @BindView(R.id.iv)
            ScaleImageView iv;
            @BindView(R.id.tv_news_title)
            TextView tvTitle;
            @BindView(R.id.tv_news_detail)
            TextView tvDetail;
            @BindView(R.id.tv_new_exhibition)
            TextView tvCity;
            @BindView(R.id.tv_date)
            TextView tvDate;

            public MyRecycleViewVH(View itemView, Context context) {
                super(itemView, context);
            }

            @Override
            public void bindData() {
                // Only the first cover is shown; a null or empty covers list falls back to the
                // placeholder.
                if (data.covers != null && !data.covers.isEmpty()) {
                    ImageLoader.displayUrl(imageRequest, iv, data.covers.get(0).fileUrl);
                } else {
                    // The image view is cleared before the placeholder is set, so a holder reused
                    // from another activity shows the placeholder rather than that activity's
                    // cover.
                    ImageLoader.clear(context, iv);
                    iv.setImageResource(R.drawable.bg_placeholder_large);
                }
                tvTitle.setText(data.title);
                // When ListUtils reports the organizer empty, an empty string is substituted, so
                // the text reads just "Organizer: ".
                tvDetail.setText(String.format("Organizer: %1$s",ListUtils.isNotEmpty(data.organizer)?data.organizer:""));
                tvCity.setText(data.address);
                tvDate.setText(data.holdTime);

                // The listener is set again on every bind and reads data only when clicked, so it
                // opens the activity this holder currently shows; context must be an Activity or
                // the cast fails.
                daCardView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", data.id);
                    ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionActivityDetails.class, bundle);
                });
            }


        }


    }

    @OnClick(R.id.same_time_more)
    public void onClickMore(View view) {
        // Rapid repeat taps return early here, on top of the debouncing listener that delivers
        // this click.
        if (UtilDateTime.isClickFast())
            return;
        Bundle bundle = new Bundle();
        // The exhibition's own id is sent under the "activityId" key.
        bundle.putString("activityId", detail.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionActivity.class, bundle);
    }
}
