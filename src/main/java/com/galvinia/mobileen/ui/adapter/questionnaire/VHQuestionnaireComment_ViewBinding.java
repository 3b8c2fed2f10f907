/*
 * Stores the views of a VHQuestionnaireComment row in the holder's fields and sends taps on the
 * like, more-replies, reply and delete views to its onViewClicked. The constructor looks up each
 * view by id and assigns it. unbind undoes this by nulling those fields and removing the four
 * click listeners. unbind may run only once after construction. The nine image grid cells are left
 * to the holder.
 */
package com.galvinia.mobileen.ui.adapter.questionnaire;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHQuestionnaireComment_ViewBinding implements Unbinder {
    private VHQuestionnaireComment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the holder's
     * fields have been nulled.
     */
    private View viewLikeNum;
    private View viewMoreReply;
    private View viewReply;
    private View viewDelete;

    /**
     * Each findRequired call throws IllegalStateException, naming the field, when the id is
     * missing or holds a view of another type. A layout that lacks any of these ids therefore
     * fails as soon as the binding is created.
     */
    public VHQuestionnaireComment_ViewBinding(final VHQuestionnaireComment target, View source) {
        this.target = target;

        View view;
        target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_bg_card, "field 'llCard'", LinearLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The view is looked up as a plain View and then cast, so an error names both the field
        // and the method bound to it.
        view = Utils.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum' and method 'onViewClicked'");
        target.tvLikeNum = Utils.castView(view, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        viewLikeNum = view;
        // DebouncingOnClickListener ignores taps that follow the previous one too closely, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llReplyContent = Utils.findRequiredViewAsType(source, R.id.ll_reply_content, "field 'llReplyContent'", LinearLayout.class);
        target.llReplyList = Utils.findRequiredViewAsType(source, R.id.ll_reply_list, "field 'llReplyList'", LinearLayoutCompat.class);
        view = Utils.findRequiredView(source, R.id.tv_more_reply, "field 'tvMoreReply' and method 'onViewClicked'");
        target.tvMoreReply = Utils.castView(view, R.id.tv_more_reply, "field 'tvMoreReply'", TextView.class);
        viewMoreReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
        target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
        viewReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the image row containers and ivSingle are bound here; the holder looks up the grid
        // cells itself.
        target.llcImage = Utils.findRequiredViewAsType(source, R.id.llc_image, "field 'llcImage'", LinearLayoutCompat.class);
        target.llc0 = Utils.findRequiredViewAsType(source, R.id.llc_image_row0, "field 'llc0'", LinearLayoutCompat.class);
        target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivSingle'", ScaleImageView.class);
        target.llc1 = Utils.findRequiredViewAsType(source, R.id.llc_image_row1, "field 'llc1'", LinearLayoutCompat.class);
        target.llc2 = Utils.findRequiredViewAsType(source, R.id.llc_image_row2, "field 'llc2'", LinearLayoutCompat.class);
        target.llc3 = Utils.findRequiredViewAsType(source, R.id.llc_image_row3, "field 'llc3'", LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        VHQuestionnaireComment target = this.target;
        // Clearing target first makes a second unbind throw instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCard = null;
        target.ivIcon = null;
        target.tvNickName = null;
        target.tvContent = null;
        target.tvLikeNum = null;
        target.rlTip = null;
        target.tvTime = null;
        target.llReplyContent = null;
        target.llReplyList = null;
        target.tvMoreReply = null;
        target.tvReply = null;
        target.tvDelete = null;
        target.llcImage = null;
        target.llc0 = null;
        target.ivSingle = null;
        target.llc1 = null;
        target.llc2 = null;
        target.llc3 = null;

        // The listeners are removed through the saved views, because the holder's fields were
        // already nulled above.
        viewLikeNum.setOnClickListener(null);
        viewLikeNum = null;
        viewMoreReply.setOnClickListener(null);
        viewMoreReply = null;
        viewReply.setOnClickListener(null);
        viewReply = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
