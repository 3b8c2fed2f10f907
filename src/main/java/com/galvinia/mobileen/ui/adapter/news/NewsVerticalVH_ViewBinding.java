/*
 * Connects the ten annotated views of a NewsVerticalVH to children of its row view and disconnects
 * them again. The constructor resolves each id in source and writes the result into the holder's
 * field. unbind nulls those fields once, releasing the holder's references to the views.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

public class NewsVerticalVH_ViewBinding implements Unbinder {
    private NewsVerticalVH target;

    public NewsVerticalVH_ViewBinding(NewsVerticalVH target, View source) {
        this.target = target;

        // The iv lookup is cast to ScaleImageView, so the layout's iv must be that widget. Any
        // missing id or mismatched class throws, with the quoted field name in the message.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvNewsDesc = Utils.findRequiredViewAsType(source, R.id.tv_news_desc, "field 'tvNewsDesc'", TextView.class);
        target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
        target.tvNewsTotal = Utils.findRequiredViewAsType(source, R.id.tv_news_total, "field 'tvNewsTotal'", TextView.class);
        target.llQuestionnaire = Utils.findRequiredViewAsType(source, R.id.ll_questionnaire, "field 'llQuestionnaire'", LinearLayout.class);
        target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
        target.tvQuestionnaireHint = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_hint, "field 'tvQuestionnaireHint'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsVerticalVH target = this.target;
        // Calling unbind twice throws, because target is set to null before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.ivType = null;
        target.tvVideoTime = null;
        target.tvNewsTitle = null;
        target.tvNewsDesc = null;
        target.tvNewsType = null;
        target.tvNewsTotal = null;
        target.llQuestionnaire = null;
        target.tvQuestionnaire = null;
        target.tvQuestionnaireHint = null;
    }
}
