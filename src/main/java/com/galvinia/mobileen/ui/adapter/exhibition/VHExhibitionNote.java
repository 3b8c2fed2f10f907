/*
 * Binds one exhibition note to a list row. bindData fills text, a five-star rating, a tag flow and
 * up to four thumbnails from the holder's data field, and shows the delete icon only when the note
 * allows deletion. The constructor sets up the row click that opens the brand detail screen, and a
 * tag adapter whose backing list is refilled on every bind, so the adapter and list are shared
 * across rebinds. Thumbnail taps go through onClick, which turns the view id into an index and
 * opens the image preview at that position. The delete icon calls the delete API behind a loading
 * transformer and, on success, shows a toast and sends a broadcast.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNote;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionBrandDetail;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitionNote extends ItemViewHolder<ExhibitionNote> implements View.OnClickListener {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_type)
    TextView tvStyle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_star0)
    ImageView ivStar0;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.tfl)
    TagFlowLayout flowLayout;
    /**
     * Backing list given to tagAdapter in the constructor. bindData clears and refills this same
     * instance rather than replacing it, because the adapter keeps this reference.
     */
    List<String> tags;
    TagAdapter<String> tagAdapter;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.siv_0)
    ImageView iv0;
    @BindView(R.id.siv_1)
    ImageView iv1;
    @BindView(R.id.siv_2)
    ImageView iv2;
    @BindView(R.id.siv_3)
    ImageView iv3;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_siv)
    LinearLayout llImage;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Obtained once per holder and used only to tell listeners that a note was deleted.
     */
    DalvoRoBroadcastManager broadcastManager;

    public VHExhibitionNote(View itemView, Context context) {
        super(itemView, context);

        broadcastManager = DalvoRoBroadcastManager.getInstance(context);

        // The listener reads data at click time, so the row opens the note that is bound at that
        // moment. Nothing happens when exhibitionBrandId is empty.
        itemView.setOnClickListener(clicked -> {
            if(ListUtils.isNotEmpty(data.exhibitionBrandId)) {
                Bundle bundle = new Bundle();
                // The extra key is exhibitionId, but its value is the brand id.
                bundle.putString("exhibitionId", data.exhibitionBrandId);
                ActivityNavigator.startActivityWithExtras((Activity)context, ActivityExhibitionBrandDetail.class, bundle);
            }
        });

        tags = new ArrayList<>();
        // Each tag becomes a newly inflated label with a gray stroke background. Passing parent
        // and false gives the label the parent's layout params without attaching it.
        tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_label_note, parent, false);
                tv.setBackgroundResource(R.drawable.bg_stroke_gray_exhibition);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }

    /**
     * Collects every image URL of the note, not just the four shown, and opens the preview at
     * index. For example, with six images, tapping the third thumbnail opens position 2 of six.
     */
    private void showImagePreview(int index) {
        List<String> images = new ArrayList<>();
        for(int i = 0; i < data.images.size(); i++) {
            images.add(data.images.get(i).fileUrl);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putStringArrayList("images",(ArrayList<String>)images);
        ActivityNavigator.startActivityWithExtras((Activity) context, ImagePreviewActivity.class, bundle);
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.ic_placeholder_small;
    }

    @Override
    public void onClick(View v) {
        // Only the four thumbnail ids lead to a preview; any other id returns without doing
        // anything. bindData registers this listener on each thumbnail.
        int index = 0;
        switch (v.getId()) {
            case R.id.siv_0:
                index = 0;
                break;
            case R.id.siv_1:
                index = 1;
                break;
            case R.id.siv_2:
                index = 2;
                break;
            case R.id.siv_3:
                index = 3;
                break;
            default:
                return;
        }
        showImagePreview(index);
    }

    // The share icon deletes the note and broadcasts its id.
    @OnClick(R.id.iv_share)
    public void onClickShare(View v) {
        // The deleteNote(data.id) request is wrapped with the NORMAL loading type. Only onResponse
        // is overridden, so a failed call sends no toast and no broadcast from here.
        LoadingTransformer.create(context)
                .applyLoading(LoadingTransformer.LoadingType.NORMAL, ApiClient.getInstance().createService(ExhibitionApiService.class).deleteNote(data.id))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onResponse(Response<String> response) {
                        ToastUtils.showToast(context, "Delete Notes Success");
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.id);
                        // Receivers of this action string get the deleted id under the key id.
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_DELETE_NOTE", bundle);
                    }
                });
    }

    @Override
    public void bindData() {
        tvType.setText(data.getTypeName());
        tvName.setText(data.companyName);
        LogUtil.logString("style:" + data.style);
        if(ListUtils.isNotEmpty(data.brandName)) {
            tvStyle.setVisibility(View.VISIBLE);
            // The brand name is wrapped in hash signs, so Oak becomes #Oak#. When the name is
            // empty, the view is hidden.
            tvStyle.setText(String.format("#%1$s#", data.brandName));
        } else {
            tvStyle.setVisibility(View.GONE);
        }
        if(ListUtils.isNotEmpty(data.buildingAddress)) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(data.buildingAddress);
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind. The same listener, this holder, serves all four
        // slots.
        iv0.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);

        // Star k (0-based) is selected when rating is at least k+1. For example, rating 3 selects
        // stars 0 to 2 and leaves 3 and 4 plain. A rating below 1 selects none, and 5 or more
        // selects all five.
        ivStar0.setImageResource(data.rating < 1 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        ivStar1.setImageResource(data.rating < 2 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        ivStar2.setImageResource(data.rating < 3 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        ivStar3.setImageResource(data.rating < 4 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        ivStar4.setImageResource(data.rating < 5 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        // The list is cleared first so tags from the previously bound note don't remain. A null
        // tags list leaves the flow empty.
        tags.clear();
        for(int i = 0; data.tags != null && i < data.tags.size(); i++) {
            String tag = data.tags.get(i);
            tags.add(tag);
        }

        // Must follow the refill, or the flow layout keeps showing the old labels.
        tagAdapter.notifyDataChanged();
        tvNote.setText(data.content);
        if(ListUtils.isNotEmpty(data.images)) {
            llImage.setVisibility(View.VISIBLE);
            // Unused slots become INVISIBLE, not GONE, so they keep their space and the filled
            // thumbnails stay in place. For example, two images show iv0 and iv1 and leave iv2 and
            // iv3 blank. Images past the fourth are not shown, but they still reach the preview.
            iv0.setVisibility(data.images.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            iv1.setVisibility(data.images.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            iv2.setVisibility(data.images.size() > 2 ? View.VISIBLE : View.INVISIBLE);
            iv3.setVisibility(data.images.size() > 3 ? View.VISIBLE : View.INVISIBLE);
            if(data.images.size() > 0) {
                ImageLoader.displayUrl(imageRequest, iv0, data.images.get(0).fileUrl);
            }
            if(data.images.size() > 1) {
                ImageLoader.displayUrl(imageRequest, iv1, data.images.get(1).fileUrl);
            }
            if(data.images.size() > 2) {
                ImageLoader.displayUrl(imageRequest, iv2, data.images.get(2).fileUrl);
            }
            if(data.images.size() > 3) {
                ImageLoader.displayUrl(imageRequest, iv3, data.images.get(3).fileUrl);
            }
        } else {
            // With no images the whole thumbnail strip collapses.
            llImage.setVisibility(View.GONE);
        }
        tvDate.setText(data.addTime);

        // isCanDelete alone decides whether the delete icon is shown.
        ivShare.setVisibility(data.isCanDelete ? View.VISIBLE : View.GONE);
    }
}
