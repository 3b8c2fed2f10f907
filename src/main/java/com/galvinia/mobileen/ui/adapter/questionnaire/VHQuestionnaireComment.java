/*
 * Shows one questionnaire comment in a list row: avatar, name, time, like state, text with
 * highlighted @-mentions, a reply preview and an image grid. The constructor sets up per-holder
 * state once: the image requests, the 3x3 image cell grid and the click listeners. bindData
 * reapplies every view from the current item each time the row is reused. Click handlers read data
 * and the public position field only when a tap happens, so both must be set before the user can
 * tap. Like, reply, more-replies and a confirmed delete go to the CommentActionListener, and taps
 * on the row or an image open the details or preview screen.
 */
package com.galvinia.mobileen.ui.adapter.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.dialog.ConfirmDialog;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.comm.widget.textView.ClickableTextSpan;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.CommentType;
import com.galvinia.mobileen.entity.news.ImageEntity;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.activity.comment.CommentActionListener;
import com.galvinia.mobileen.ui.activity.comment.CommentDetailsActivity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most view fields below are filled by VHQuestionnaireComment_ViewBinding; the nine grid cells in
 * ivImage are instead looked up in setupImageViews.
 */
public class VHQuestionnaireComment extends ItemViewHolder<QuestionnaireItem> {
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_reply_list)
    LinearLayoutCompat llReplyList;
    @BindView(R.id.tv_more_reply)
    TextView tvMoreReply;
    @BindView(R.id.ll_reply_content)
    LinearLayout llReplyContent;
    @BindView(R.id.ll_bg_card)
    LinearLayout llCard;
    @BindView(R.id.llc_image)
    LinearLayoutCompat llcImage;
    @BindView(R.id.llc_image_row3)
    LinearLayoutCompat llc3;
    @BindView(R.id.llc_image_row0)
    LinearLayoutCompat llc0;
    @BindView(R.id.llc_image_row1)
    LinearLayoutCompat llc1;
    @BindView(R.id.llc_image_row2)
    LinearLayoutCompat llc2;
    @BindView(R.id.iv_image)
    ScaleImageView ivSingle;

    /**
     * Bitmap request for comment pictures, with a large placeholder and no error image; the avatar
     * uses a separate request set up in initLoadOptions.
     */
    private RequestBuilder<Bitmap> imageOptions;
    /**
     * Row-major 3x3 grid of image cells; cell [r][c] carries the position tag r*3+c, so [1][2] is
     * tagged 5.
     */
    ScaleImageView[][] ivImage;
    /**
     * Sent with the delete, like and reply callbacks and to the details screen, and logged by
     * bindData; nothing in this class assigns it.
     */
    public int position;
    /**
     * Created on the first delete tap and reused for every later tap on this holder.
     */
    private ConfirmDialog deleteDialog;
    /**
     * Never changed in this class; if false, bindData hides the whole reply block and skips
     * building reply views.
     */
    private boolean showReplies = true;
    private CommentActionListener actionListener;
    private boolean replyVisible;
    /**
     * Read only once, in setupImageViews, so changing it later neither adds nor removes the row
     * click listener.
     */
    private boolean detailsClickable;

    /**
     * The click handlers cast context to Activity, so the holder needs an Activity context.
     * tvReply and ivSingle must already be bound when super returns, because setupImageViews uses
     * them.
     */
    public VHQuestionnaireComment(View itemView, Context context) {
        super(itemView, context);
        actionListener = (CommentActionListener) context;
        if (context instanceof CommentActionListener) {
            actionListener = (CommentActionListener) context;
        }
        replyVisible = true;
        detailsClickable = true;
        initLoadOptions();
        setupImageViews();
    }

    /**
     * Runs once per holder. It wires the listeners for the row tap and the image taps; these read
     * the bound item only when a tap happens.
     */
    private void setupImageViews() {
        tvReply.setVisibility(replyVisible ? View.VISIBLE : View.GONE);

        int numRows = 3;
        int numColumn = 3;
        ivImage = new ScaleImageView[numRows][numColumn];
        ivImage[0][0] = (ScaleImageView) itemView.findViewById(R.id.iv_image_0);
        ivImage[0][1] = (ScaleImageView) itemView.findViewById(R.id.iv_image_1);
        ivImage[0][2] = (ScaleImageView) itemView.findViewById(R.id.iv_image_2);
        ivImage[1][0] = (ScaleImageView) itemView.findViewById(R.id.iv_image_3);
        ivImage[1][1] = (ScaleImageView) itemView.findViewById(R.id.iv_image_4);
        ivImage[1][2] = (ScaleImageView) itemView.findViewById(R.id.iv_image_5);
        ivImage[2][0] = (ScaleImageView) itemView.findViewById(R.id.iv_image_6);
        ivImage[2][1] = (ScaleImageView) itemView.findViewById(R.id.iv_image_7);
        ivImage[2][2] = (ScaleImageView) itemView.findViewById(R.id.iv_image_8);

        // Opens the details screen for a result with request code 14, passing the comment and this
        // row's position under the keys comment and position.
        if (detailsClickable) {
            itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", ((QuestionnaireItem) data).comment);
                bundle.putInt("position", position);
                ActivityNavigator.startActivityForResultWithExtras((Activity) context, CommentDetailsActivity.class, bundle, 14);
            });
        }
        View.OnClickListener onImageClick = view -> {
            // With no images there is nothing to preview, so a tap does nothing.
            if (!ListUtils.isNotEmpty(((QuestionnaireItem) data).comment.images)) {
                return;
            }
            int index = (int) view.getTag(R.id.position);
            // In the four-image layout the cells used are tagged 0, 1, 3 and 4, with tag 2 left
            // hidden. Tags above 2 are shifted down by one: a tap on tag 3 opens image 2, and a
            // tap on tag 4 opens image 3.
            if (((QuestionnaireItem) data).comment.images.size() == 4 && index > 2) {
                index--;
            }
            ArrayList<String> images = new ArrayList<>();
            for (ImageEntity entity : ((QuestionnaireItem) data).comment.images) {
                // The preview screen gets every image URL, each passed through
                // StringHelper.toStaticViewUrl, plus the tapped index.
                images.add(StringHelper.toStaticViewUrl(entity.fileUrl));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            bundle.putStringArrayList("images", images);
            ActivityNavigator.startActivityWithExtras((Activity) context, ImagePreviewActivity.class, bundle);
        };
        // The single-image view always stands for the first image.
        ivSingle.setTag(R.id.position, 0);
        ivSingle.setOnClickListener(onImageClick);
        // Tags the grid cells 0 to 8 row by row, matching the image index used by the other
        // layouts.
        int index = 0;
        for (ScaleImageView[] scaleImageViewArr : ivImage) {
            for (ScaleImageView iv : scaleImageViewArr) {
                iv.setTag(R.id.position, index++);
                iv.setOnClickListener(onImageClick);
            }
        }
    }

    /**
     * Only builds the dialog; onViewClicked shows it. onSure reads the comment id and position
     * when the user confirms, so it uses whichever item is bound at that moment.
     */
    private void showDeleteDialog() {
        deleteDialog = new ConfirmDialog(context);
        deleteDialog.setSureText("Confirm");
        deleteDialog.setContent("are you sure delete?");
        deleteDialog.setCancelText("Cancel");
        deleteDialog.setSureText("Delete");
        deleteDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure() {
                if (actionListener != null) {
                    actionListener.onDelete(((QuestionnaireItem) data).comment.id, position);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The avatar request uses the default user icon both as placeholder and as error image; the
     * picture request sets only a placeholder.
     */
    private void initLoadOptions() {
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.mipmap.ic_user_normal;
        options.errorRes = R.mipmap.ic_user_normal;
        imageRequest = ImageLoader.loadBitmap(context, options);

        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        loadOptions.placeholderRes = R.drawable.bg_placeholder_large;
        imageOptions = ImageLoader.loadBitmap(context, loadOptions);
    }

    /**
     * Adds one 13sp black TextView per reply and never clears the list itself, so bindData removes
     * the old views before calling it. Replies get the same mention styling as the main text.
     */
    private void addReplyViews() {
        for (CommentEntity entity : ((QuestionnaireItem) data).comment.replys) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(13);
            textView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            setCommentText(textView, entity);
            llReplyList.addView(textView);
        }
    }

    /**
     * Chooses a layout by image count. None hides the block; one uses ivSingle in llc0; four uses
     * a 2x2 grid in llc1 and llc2; any other count fills the grid in order.
     */
    private void updateImageLayout() {
        if (!ListUtils.isNotEmpty(((QuestionnaireItem) data).comment.images)) {
            llcImage.setVisibility(View.GONE);
        } else if (((QuestionnaireItem) data).comment.images.size() == 1) {
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.VISIBLE);
            ImageLoader.displayUrlSafe(imageOptions, ivSingle, ((QuestionnaireItem) data).comment.images.get(0).fileUrl);
            llc1.setVisibility(View.GONE);
            llc2.setVisibility(View.GONE);
            llc3.setVisibility(View.GONE);
        } else if (((QuestionnaireItem) data).comment.images.size() == 4) {
            // four images are shown as a 2x2 grid
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.GONE);
            llc1.setVisibility(View.VISIBLE);
            llc2.setVisibility(View.VISIBLE);
            llc3.setVisibility(View.GONE);
            ivImage[0][0].setVisibility(View.VISIBLE);
            ivImage[0][1].setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the unused third column still takes up its space.
            ivImage[0][2].setVisibility(View.INVISIBLE);
            ivImage[1][0].setVisibility(View.VISIBLE);
            ivImage[1][1].setVisibility(View.VISIBLE);
            ivImage[1][2].setVisibility(View.INVISIBLE);
            ImageLoader.displayUrlSafe(imageOptions, ivImage[0][0], ((QuestionnaireItem) data).comment.images.get(0).fileUrl);
            ImageLoader.displayUrlSafe(imageOptions, ivImage[0][1], ((QuestionnaireItem) data).comment.images.get(1).fileUrl);
            ImageLoader.displayUrlSafe(imageOptions, ivImage[1][0], ((QuestionnaireItem) data).comment.images.get(2).fileUrl);
            ImageLoader.displayUrlSafe(imageOptions, ivImage[1][1], ((QuestionnaireItem) data).comment.images.get(3).fileUrl);
        } else {
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.GONE);
            llc1.setVisibility(View.VISIBLE);
            // Extra rows are shown only when the count needs them. With 5 images llc1 and llc2 are
            // visible and llc3 is gone; with 7 or more, all three are visible.
            llc2.setVisibility(((QuestionnaireItem) data).comment.images.size() > 3 ? View.VISIBLE : View.GONE);
            llc3.setVisibility(((QuestionnaireItem) data).comment.images.size() > 6 ? View.VISIBLE : View.GONE);

            // Cells are visited row by row, so index equals i*3+j. With 5 images, cells 0 to 4 are
            // loaded and cells 5 to 8 are made invisible and cleared, so a reused row does not
            // keep an older comment's picture.
            int index = 0;
            for (int i = 0; i < ivImage.length; i++) {
                for (int j = 0; j < ivImage.length; j++) {
                    if (index < ((QuestionnaireItem) data).comment.images.size()) {
                        ivImage[i][j].setVisibility(View.VISIBLE);
                        ImageLoader.displayUrlSafe(imageOptions, ivImage[i][j], ((QuestionnaireItem) data).comment.images.get(index).fileUrl);
                    } else {
                        ivImage[i][j].setVisibility(View.INVISIBLE);
                        ImageLoader.clear(context, ivImage[i][j]);
                    }
                    index++;
                }
            }
        }
    }

    private void setCommentText(TextView textView, CommentEntity entity) {
        if (entity.type == null) {
            textView.setText(entity.intro);
            return;
        }
        CommentType type = CommentType.getCommentType(Integer.valueOf(entity.type));
        if (type == CommentType.DISCUSS || type == CommentType.REPLY) {
            String content = String.format("%s//@%s:%s", entity.intro, entity.atUserName, entity.atCommentIntro);
            SpannableString style = new SpannableString(content);
            Pattern pattern = Pattern.compile("//@(.*?)(:)");// 正则表达式匹配
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                // the mention is only highlighted, a click does nothing
                style.setSpan(new ClickableTextSpan(() -> {
                }, ContextCompat.getColor(context, R.color.reply_at_color)), matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        } else {
            textView.setText(entity.intro);
        }
    }

    /**
     * Like sends the negation of isPraise, so a liked comment asks to be unliked; this method
     * changes no views itself. Each action is skipped when no listener is set, and delete asks for
     * confirmation first.
     */
    @OnClick({R.id.tv_like_num, R.id.tv_more_reply, R.id.tv_delete, R.id.tv_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_like_num:
                if (actionListener != null) {
                    actionListener.onPraise(((QuestionnaireItem) data).comment.id, !((QuestionnaireItem) data).comment.isPraise, position);
                }
                break;
            case R.id.tv_more_reply:
                if (actionListener != null) {
                    actionListener.openDetail(((QuestionnaireItem) data).comment);
                }
                break;
            case R.id.tv_reply:
                if (actionListener != null) {
                    actionListener.onReply(((QuestionnaireItem) data).comment.id, position);
                }
                break;
            case R.id.tv_delete:
                if (deleteDialog == null) {
                    showDeleteDialog();
                }
                deleteDialog.show();
                break;
        }
    }

    /**
     * Does nothing when data is null, leaving whatever the views showed before.
     */
    @Override
    public void bindData() {
        if (data == null) {
            return;
        }
        tvReply.setVisibility(replyVisible ? View.VISIBLE : View.GONE);
        ImageLoader.displayUrlSafe(imageRequest, ivIcon, ((QuestionnaireItem) data).comment.avatar);
        tvNickName.setText(((QuestionnaireItem) data).comment.userName);
        setCommentText(tvContent, ((QuestionnaireItem) data).comment);
        LogUtil.logString("VHQuestionnaireComment 刷新 position=" + position);
        // Only a praisedNumber of exactly "0" turns into the word Like; any other value is shown
        // as given.
        tvLikeNum.setText("0".equals(((QuestionnaireItem) data).comment.praisedNumber) ? "Like" : ((QuestionnaireItem) data).comment.praisedNumber);
        if (((QuestionnaireItem) data).comment.isPraise) {
            tvLikeNum.setTextColor(ContextCompat.getColor(context, R.color.darkOrangeColor));
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_questionnaire_support, 0, 0, 0);
        } else {
            tvLikeNum.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_questionnaire_unsupport, 0, 0, 0);
        }
        tvTime.setText(((QuestionnaireItem) data).comment.addTimes);
        tvDelete.setVisibility(((QuestionnaireItem) data).comment.isCanDelete ? View.VISIBLE : View.GONE);
        if (!showReplies) {
            llReplyContent.setVisibility(View.GONE);
        } else {
            // Old reply views are removed on every bind before the count is checked, so a reused
            // row starts from an empty list.
            llReplyList.removeAllViews();
            // A replyCount that is null, empty or "0" hides the block. Any other count shows it,
            // even when replys is empty, with text such as "12comments".
            if (TextUtils.isEmpty(((QuestionnaireItem) data).comment.replyCount) || ((QuestionnaireItem) data).comment.replyCount.equals("0")) {
                llReplyContent.setVisibility(View.GONE);
            } else {
                llReplyContent.setVisibility(View.VISIBLE);
                if (ListUtils.isNotEmpty(((QuestionnaireItem) data).comment.replys)) {
                    addReplyViews();
                }
                tvMoreReply.setText(String.format("%scomments", ((QuestionnaireItem) data).comment.replyCount));
            }
        }
        tvTime.setText(((QuestionnaireItem) data).comment.addTimes);
        // Images are laid out last; updateImageLayout also hides the block when the comment has
        // none.
        updateImageLayout();
    }
}
