/*
 * Attaches each annotated view of a NewsHorizontalVH to its matching child of the row view, and
 * later detaches them. The constructor looks up each id in source and stores the result on the
 * holder, and unbind clears those references once.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class NewsHorizontalVH_ViewBinding implements Unbinder {
    private NewsHorizontalVH target;

    /**
     * Each lookup throws an exception naming the quoted field if the id is absent or the view is
     * not of the requested class. So the row layout must contain all nine ids with matching widget
     * types.
     */
    public NewsHorizontalVH_ViewBinding(NewsHorizontalVH target, View source) {
        this.target = target;

        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
        target.tvNewsTotal = Utils.findRequiredViewAsType(source, R.id.tv_news_total, "field 'tvNewsTotal'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
        target.llQuestionnaire = Utils.findRequiredViewAsType(source, R.id.ll_questionnaire, "field 'llQuestionnaire'", LinearLayout.class);
        target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
        target.tvQuestionnaireHint = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_hint, "field 'tvQuestionnaireHint'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsHorizontalVH target = this.target;
        // A second unbind throws here; target is cleared before the fields, which is what lets
        // this check catch a repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.tvNewsTitle = null;
        target.tvNewsType = null;
        target.tvNewsTotal = null;
        target.iv = null;
        target.ivType = null;
        target.tvVideoTime = null;
        target.llQuestionnaire = null;
        target.tvQuestionnaire = null;
        target.tvQuestionnaireHint = null;
    }
}
