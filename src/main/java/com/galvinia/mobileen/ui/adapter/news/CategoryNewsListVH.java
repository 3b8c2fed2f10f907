/*
 * Fills one news row from the NewsEntity `data` held by the base holder. The row shows a cover
 * image or a placeholder, the styled title, the summary, an optional category label, the publish
 * time measured against the server clock, a questionnaire badge and media-type markers. The view
 * fields must be assigned by CategoryNewsListVH_ViewBinding before bindData runs, and bindData
 * calls the base bindData first. A click anywhere on the row opens the item through
 * BannerJumpUtils.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.news.NewsEntity;

public class CategoryNewsListVH extends NewsListItemVH {
    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_desc)
    TextView tvNewsDesc;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    TextView tvNewsTotal;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.ll_questionnaire)
    LinearLayout llQuestionnaire;
    @BindView(R.id.tv_questionnaire)
    TextView tvQuestionnaire;
    @BindView(R.id.tv_questionnaire_hint)
    TextView tvQuestionnaireHint;

    public CategoryNewsListVH(View itemView, Context context) {
        super(itemView, context);
        // The lambda reads `data` when the click happens, so it opens whichever item the holder
        // was last bound to. The context must be an Activity or the cast throws
        // ClassCastException.
        itemView.setOnClickListener(view -> BannerJumpUtils.openNews((Activity) context, data));
    }

    @Override
    public void bindData() {
        super.bindData();

        // Only the first cover is shown. Without one, the placeholder replaces the image, so a
        // recycled row does not keep the previous item's picture.
        if (ListUtils.isNotEmpty(data.covers)) {
            ImageLoader.displayUrl(imageRequest, iv, data.covers.get(0).fileUrl);
        } else {
            ImageLoader.displayLargePlaceholder(context, iv);
        }
        tvNewsTitle.setText(StringHelper.toSpanned(data.getStyleTitle()));
        tvNewsDesc.setText(data.summary);

        if (data.category != null) {
            tvNewsType.setVisibility(View.VISIBLE);
            tvNewsType.setText(data.category.name);
        } else {
            // GONE removes the label's space entirely when the item has no category.
            tvNewsType.setVisibility(View.GONE);
        }

        // The time is formatted against the server's current time, not the device clock.
        tvNewsTotal.setText(data.getFormatPublishTimes(appConfig.getServerCurrentTime()));
        
        // type 8 is a questionnaire item
        if (data.type==8){
            // The media switch below runs afterwards and can make these views visible again.
            ivType.setVisibility(View.GONE);
            tvVideoTime.setVisibility(View.GONE);
            llQuestionnaire.setVisibility(View.VISIBLE);
            // An exact "0" shows "NEW" with "participate". Any other value is shown as the count,
            // so "12" shows "12" with "participated".
            if ("0".equals(data.participants)){
                tvQuestionnaire.setText("NEW");
                tvQuestionnaireHint.setText("participate");
            }else {
                tvQuestionnaire.setText(data.participants);
                tvQuestionnaireHint.setText("participated");
            }
            
        }else {
            // INVISIBLE hides the badge but, unlike GONE, keeps its layout space.
            llQuestionnaire.setVisibility(View.INVISIBLE);
        }

        // A missing media object maps to -1, which falls through to the default case.
        int type = data.media == null ? -1 : data.media.type;
        switch (type) {
            case 1:
                ivType.setVisibility(View.VISIBLE);

                break;
            // Video items show their duration and return early, skipping the final line that would
            // hide it again.
            case 2:
                ivType.setVisibility(View.INVISIBLE);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvVideoTime.setText(data.media.duration);
                return;
            default:
                ivType.setVisibility(View.INVISIBLE);
                break;

        }

        // This is reached for case 1 and the default, so the duration view is hidden for every
        // non-video item.
        tvVideoTime.setVisibility(View.INVISIBLE);
    }
}
