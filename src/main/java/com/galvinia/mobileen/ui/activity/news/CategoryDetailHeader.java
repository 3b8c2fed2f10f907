/*
 * Fills a category detail header from one NewsCategory: cover image, title, description, a
 * subscribe button, up to twelve subscriber avatars and an expandable intro. The constructor
 * gathers the twelve avatar views into one array and prepares a bitmap request with a small
 * placeholder. initViews then reads the data field and pushes each value into its view. Taps on
 * the subscribe button go to a listener set from outside, which receives the whole category and
 * decides what happens.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.entity.news.NewsCategory;
import com.galvinia.mobileen.entity.news.NewsSubscriber;
import com.galvinia.mobileen.ui.base.BaseView;
import com.galvinia.mobileen.ui.view.ExpandableTextView;

public class CategoryDetailHeader extends BaseView<NewsCategory> implements View.OnClickListener {
    @BindView(R.id.iv_cover)
    ImageView ivConver;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dec)
    TextView tvDescription;
    @BindView(R.id.iv_subscribe)
    ImageView ivSubscribe;
    @BindView(R.id.civ0)
    ImageView iv0;
    @BindView(R.id.civ1)
    ImageView iv1;
    @BindView(R.id.civ2)
    ImageView iv2;
    @BindView(R.id.civ3)
    ImageView iv3;
    @BindView(R.id.civ4)
    ImageView iv4;
    @BindView(R.id.civ5)
    ImageView iv5;
    @BindView(R.id.civ6)
    ImageView iv6;
    @BindView(R.id.civ7)
    ImageView iv7;
    @BindView(R.id.civ8)
    ImageView iv8;
    @BindView(R.id.civ9)
    ImageView iv9;
    @BindView(R.id.civ10)
    ImageView iv10;
    @BindView(R.id.civ11)
    ImageView iv11;
    @BindView(R.id.tv_expandable)
    ExpandableTextView etvSummary;


    LoadingTransformer loadingTransformer;

    protected RequestBuilder<Bitmap> avatarRequest;
    /**
     * Holds the twelve avatar views in display order, so subscriber i is drawn in slot i.
     */
    ImageView[] avatarViews;

    /**
     * Receives the current category when the subscribe button is tapped; while it is null, taps do
     * nothing.
     */
    OnCategoryClickListener clickListener;

    public void setOnCategoryClickListener(OnCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    interface OnCategoryClickListener {
        void onCategoryClick(NewsCategory category);
    }

    public CategoryDetailHeader(Context context) {
        super(context);
        loadingTransformer = LoadingTransformer.create(context);
        // The array copies whatever the twelve fields hold at this moment, so the views must
        // already be bound when this line runs, or every slot would be null.
        avatarViews = new ImageView[]{iv0, iv1, iv2, iv3, iv4, iv5, iv6, iv7,iv8,iv9,iv10,iv11};

        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        loadOptions.placeholderRes = R.drawable.bg_placeholder_small;

        avatarRequest = ImageLoader.loadBitmap(context, loadOptions);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.header_category_detail;
    }

    @Override
    public void initViews() {
        // TextUtils.isEmpty covers both a null and an empty logo, and either case gets the large
        // placeholder instead of a network load.
        if(TextUtils.isEmpty(data.logo)){
            ImageLoader.clear(context,ivConver);
            ivConver.setImageResource(R.drawable.bg_placeholder_large);
        }else{
            ImageLoader.displayWebUrl(imageRequest, ivConver, data.logo);
        }

        tvTitle.setText(data.name);
        tvDescription.setText(data.summary);

        // GONE rather than INVISIBLE, so a hidden button takes no space; when shown, the icon
        // reflects isSubscribe.
        if (data.subscribeEnable) {
            ivSubscribe.setVisibility(View.VISIBLE);
            ivSubscribe.setOnClickListener(this);
            ivSubscribe.setImageResource(data.isSubscribe ? R.mipmap.ic_subscribed : R.mipmap.ic_subscribe);
        } else {
            ivSubscribe.setVisibility(View.GONE);
        }

        // Fills slots in order. A null subscriber gets the placeholder and the loop goes on.
        // Running out of subscribers, or a null list, puts the placeholder in the first unused
        // slot and stops there, leaving later slots as they were. With 3 subscribers, slots 0 to 2
        // get avatars, slot 3 the placeholder, and slots 4 to 11 keep their previous image. More
        // than 12 subscribers are cut to the first 12.
        for (int i = 0; i < avatarViews.length; i++) {
            if (data.subscribers != null && i < data.subscribers.size()) {
                NewsSubscriber subscriber = data.subscribers.get(i);
                if (subscriber == null) {
                    avatarViews[i].setImageResource(R.drawable.bg_placeholder_small);
                } else {
                    ImageLoader.displayUrlSafe(avatarRequest, avatarViews[i], subscriber.avatar);
                }
            } else {
                avatarViews[i].setImageResource(R.drawable.bg_placeholder_small);
                break;
            }
        }
        etvSummary.setText(data.intro);

    }

    /**
     * Only the subscribe button registers this listener, so every click that lands here is a
     * subscribe tap.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onCategoryClick(data);
    }

}
