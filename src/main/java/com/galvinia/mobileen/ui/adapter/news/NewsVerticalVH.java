/*
 * Fills one vertical news list row. After the base bindData it loads the first cover into a
 * ScaleImageView and sets the title, summary, category and publish-time text. It then shows a
 * questionnaire badge for type 8 entries and picks an audio or video icon plus duration from the
 * media type. Unlike the horizontal row, each media branch sets both ivType and tvVideoTime
 * itself, and the icon image is chosen per branch.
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
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

public class NewsVerticalVH extends NewsListItemVH {
    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_desc)
    TextView tvNewsDesc;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    public TextView tvNewsTotal;
    @BindView(R.id.ll_questionnaire)
    LinearLayout llQuestionnaire;
    @BindView(R.id.tv_questionnaire)
    TextView tvQuestionnaire;
    @BindView(R.id.tv_questionnaire_hint)
    TextView tvQuestionnaireHint;

    public NewsVerticalVH(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bindData() {
        super.bindData();
        // The first cover is read without a check, so covers must be non-null and non-empty for
        // this row.
        ImageLoader.displayUrl(imageRequest, iv, data.covers.get(0).fileUrl);
        tvNewsTitle.setText(StringHelper.toSpanned(data.getStyleTitle()));
        tvNewsDesc.setText(data.summary);
        // A null category gives an empty label.
        tvNewsType.setText(data.category == null ? "" : data.category.name);
        tvNewsTotal.setText(data.getFormatPublishTimes(appConfig.getServerCurrentTime()));

        // For type 8 the GONE values set on ivType and tvVideoTime are overwritten by the media
        // switch, which sets both views in all three branches.
        if (data.type == 8) {
            ivType.setVisibility(View.GONE);
            tvVideoTime.setVisibility(View.GONE);
            llQuestionnaire.setVisibility(View.VISIBLE);
            // "0" gives NEW with participate; any other string, such as "5", is shown as the count
            // with participated.
            if ("0".equals(data.participants)) {
                tvQuestionnaire.setText("NEW");
                tvQuestionnaireHint.setText("participate");
            } else {
                tvQuestionnaire.setText(data.participants);
                tvQuestionnaireHint.setText("participated");
            }
        } else {
            // INVISIBLE keeps the block's space, so the row's layout does not shift between entry
            // types.
            llQuestionnaire.setVisibility(View.INVISIBLE);
        }

        // Null media becomes -1 and falls to default, which hides the icon and duration while
        // keeping their space.
        switch (data.media == null ? -1 : data.media.type) {
            case 1: //音频
                ivType.setVisibility(View.VISIBLE);
                tvVideoTime.setVisibility(View.INVISIBLE);
                ivType.setImageResource(R.mipmap.ic_news_type_audio);
                break;
            case 2: //视频
                ivType.setVisibility(View.VISIBLE);
                tvVideoTime.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.ic_news_type_video);
                tvVideoTime.setText(data.media.duration);
                break;
            default:
                ivType.setVisibility(View.INVISIBLE);
                tvVideoTime.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
