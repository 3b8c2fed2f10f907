/*
 * Builds a vertical header view in code: a 180 dp cover image, a bold title, a grey subtitle and a
 * plan image. getRootView exposes it for the host to attach. Data arrives in two steps: setData
 * only stores the response and refreshViews shows it, so refreshViews must follow setData for
 * anything to appear. A tap on the plan image opens ImagePreviewActivity with the large plan image
 * of the last stored data.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionZonesResponse;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

/**
 * 展馆分区列表的头部：展会主图、标题和副标题，以及分区平面图。
 * setData 只保存数据，refreshViews 才把数据画到视图上；点击平面图打开大图预览。
 */
public class HeaderExhibitionSquareLocation implements View.OnClickListener {

    private FragmentActivity activity;
    private LinearLayout rootView;
    private ImageView ivMain;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivLayout;
    /**
     * Built once in the constructor with the large placeholder, and shared by both image loads.
     */
    private RequestBuilder<Bitmap> imageRequest;

    private ExhibitionZonesResponse data;

    public HeaderExhibitionSquareLocation(FragmentActivity activity) {
        this.activity = activity;
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.drawable.bg_placeholder_large;
        imageRequest = ImageLoader.loadBitmap(activity, options);

        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.whiteColor));
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 主图，固定 180dp 高
        ivMain = new ImageView(activity);
        ivMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rootView.addView(ivMain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 180)));

        // The same 15 dp is the side padding of both texts and the margin on every side of the
        // plan image.
        int padding = DensityUtils.dp2px(activity, 15);
        tvTitle = new TextView(activity);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.blackColor));
        // The title has no bottom padding, so the subtitle's 5 dp top padding alone sets the gap
        // between the two texts.
        tvTitle.setPadding(padding, padding, padding, 0);
        rootView.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvSubTitle = new TextView(activity);
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSubTitle.setTextColor(ContextCompat.getColor(activity, R.color.darkGreyColor));
        tvSubTitle.setPadding(padding, DensityUtils.dp2px(activity, 5), padding, 0);
        rootView.addView(tvSubTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 分区平面图，宽度铺满，高度随图片比例
        ivLayout = new ImageView(activity);
        ivLayout.setAdjustViewBounds(true);
        ivLayout.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The header is the listener, and only the plan image is given it, so onClick needs no id
        // check.
        ivLayout.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding, padding, padding, padding);
        rootView.addView(ivLayout, layoutParams);
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(ExhibitionZonesResponse data) {
        // Nothing is redrawn here; the views keep showing the older data until refreshViews runs.
        // onClick, however, uses the new data at once.
        this.data = data;
    }

    /**
     * 没有数据时保持原样；没有主图或平面图时隐藏对应的视图。
     */
    public void refreshViews() {
        if (data == null) {
            return;
        }
        // A missing image object and an empty URL both hide the view, so the items below move up
        // instead of leaving a 180 dp gap.
        if (data.mainImage != null && !TextUtils.isEmpty(data.mainImage.fileUrl)) {
            ivMain.setVisibility(View.VISIBLE);
            ImageLoader.displayUrl(imageRequest, ivMain, data.mainImage.fileUrl);
        } else {
            ivMain.setVisibility(View.GONE);
        }
        // The text is set even when it is empty, so a hidden view does not keep the text from
        // earlier data.
        tvTitle.setText(data.title);
        tvTitle.setVisibility(TextUtils.isEmpty(data.title) ? View.GONE : View.VISIBLE);
        tvSubTitle.setText(data.subTitle);
        tvSubTitle.setVisibility(TextUtils.isEmpty(data.subTitle) ? View.GONE : View.VISIBLE);
        if (data.layoutImage != null && !TextUtils.isEmpty(data.layoutImage.fileUrl)) {
            ivLayout.setVisibility(View.VISIBLE);
            ImageLoader.displayUrl(imageRequest, ivLayout, data.layoutImage.fileUrl);
        } else {
            ivLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 平面图的大图以原图方式预览，和展会详情里的平面图一样。
     */
    @Override
    public void onClick(View v) {
        // The check uses layoutImageLarge, not layoutImage, so a plan shown from layoutImage
        // ignores taps when there is no large image.
        if (data == null || data.layoutImageLarge == null) {
            return;
        }
        // putParcelableArrayList needs an ArrayList, so the single large image is wrapped in a
        // list of one and position 0 selects it.
        ArrayList urls = new ArrayList<>();
        urls.add(data.layoutImageLarge);
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        extras.putParcelableArrayList("imageOriginal", urls);
        ActivityNavigator.startActivityWithExtras(activity, ImagePreviewActivity.class, extras);
    }
}
