/*
 * Fills one horizontal news list row from the inherited data entity. bindData first runs the base
 * bindData, then sets the title, category, publish-time text and first cover. It then shows or
 * hides the questionnaire badge, and finally sets the audio icon and video duration from the media
 * type. The view fields are assigned by NewsHorizontalVH_ViewBinding, so they can be used only
 * after that binding and before its unbind.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.StringHelper;

public class NewsHorizontalVH extends NewsListItemVH {
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    public TextView tvNewsTotal;
    @BindView(R.id.iv)
    ImageView iv;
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

    public NewsHorizontalVH(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bindData() {
        super.bindData();
        tvNewsTitle.setText(StringHelper.toSpanned(data.getStyleTitle()));
        // A missing category shows an empty label instead of dereferencing null.
        tvNewsType.setText(data.category == null ? "" : data.category.name);
        tvNewsTotal.setText(data.getFormatPublishTimes(appConfig.getServerCurrentTime()));
        // With no cover list, or an empty one, the large placeholder is set so that no earlier
        // cover stays on this view.
        if (data.covers != null && data.covers.size() > 0) {
            ImageLoader.displayUrl(imageRequest, iv, data.covers.get(0).fileUrl);
        } else {
            iv.setImageResource(R.drawable.bg_placeholder_large);
        }

        // Type 8 rows show the questionnaire block. The media switch below sets ivType and
        // tvVideoTime again in every branch, so the GONE set here does not decide their final
        // visibility.
        if (data.type == 8) {
            ivType.setVisibility(View.GONE);
            tvVideoTime.setVisibility(View.GONE);
            llQuestionnaire.setVisibility(View.VISIBLE);
            // A participants value of "0" reads as NEW / participate; any other value, e.g. "12",
            // is shown as the count with participated.
            if ("0".equals(data.participants)) {
                tvQuestionnaire.setText("NEW");
                tvQuestionnaireHint.setText("participate");
            } else {
                tvQuestionnaire.setText(data.participants);
                tvQuestionnaireHint.setText("participated");
            }
        } else {
            // INVISIBLE rather than GONE keeps the block's space in the layout.
            llQuestionnaire.setVisibility(View.INVISIBLE);
        }

        // Null media maps to -1 and takes the default branch. Video returns early, so the trailing
        // line that hides tvVideoTime runs only for audio and the default case.
        switch (data.media == null ? -1 : data.media.type) {
            case 1: //音频
                ivType.setVisibility(View.VISIBLE);
                break;
            case 2: //视频
                ivType.setVisibility(View.INVISIBLE);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvVideoTime.setText(data.media.duration);
                return;
            default:
                ivType.setVisibility(View.INVISIBLE);
                break;
        }
        tvVideoTime.setVisibility(View.INVISIBLE);
    }
}
