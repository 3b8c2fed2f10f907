/*
 * Renders one comment card: avatar, name, text with an optional highlighted @-quote, like count,
 * time, a reply preview list and up to nine images. Taps turn into calls on a
 * CommentActionListener or into detail and image-preview screens. Views come from the ButterKnife
 * binding plus the 3x3 imageGrid that onPostInflate builds, and onPostInflate must run before
 * initViews because bindImages indexes that grid. The caller sets data (through setComment) and
 * position, then calls initViews. Click handlers read data and position at tap time, so they
 * follow whichever comment was bound last.
 */
package com.galvinia.mobileen.ui.adapter.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.galvinia.mobileen.ui.base.BaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentVM extends BaseView<CommentEntity> {
  @BindView(R.id.iv_icon) CircleImageView ivIcon;
  @BindView(R.id.tv_nick_name) TextView tvNickName;
  @BindView(R.id.tv_content) TextView tvContent;
  @BindView(R.id.tv_like_num) TextView tvLikeNum;
  @BindView(R.id.rl_tip) RelativeLayout rlTip;
  @BindView(R.id.tv_time) TextView tvTime;
  @BindView(R.id.ll_reply_content) LinearLayout llReplyContent;
  @BindView(R.id.ll_reply_list) LinearLayoutCompat llReplyList;
  @BindView(R.id.tv_more_reply) TextView tvMoreReply;
  @BindView(R.id.tv_reply) TextView tvReply;
  @BindView(R.id.tv_delete) TextView tvDelete;
  @BindView(R.id.llc_image) LinearLayoutCompat llcImage;
  @BindView(R.id.llc_image_row0) LinearLayoutCompat llc0;
  @BindView(R.id.iv_image) ScaleImageView ivSingle;
  @BindView(R.id.llc_image_row1) LinearLayoutCompat llc1;
  @BindView(R.id.llc_image_row2) LinearLayoutCompat llc2;
  @BindView(R.id.llc_image_row3) LinearLayoutCompat llc3;

  /**
   * Row-major 3x3 grid: cell [x][y] shows image x*3+y in the multi-image layout and carries
   * position tag x*3+y for the preview.
   */
  ScaleImageView[][] imageGrid;
  private ConfirmDialog deleteDialog;
  /**
   * When false, initViews hides the whole reply block whatever replyCount says.
   */
  private boolean showReplies = true;

  private CommentActionListener actionListener;
  /**
   * Set by the caller and passed unchanged to the delete, praise and reply callbacks and to the
   * detail screen.
   */
  public int position;
  /**
   * Controls only whether tvReply is shown, in both onPostInflate and initViews.
   */
  private boolean showReply;
  /**
   * When true, onPostInflate makes a tap on the whole card open CommentDetailsActivity.
   */
  private boolean enableDetail;

  public CommentVM(Context context, View rootView, boolean showReply, boolean enableDetail) {
    super(context, rootView);
    // Callbacks are made only when the context implements CommentActionListener; otherwise delete,
    // like, reply and more-reply taps change only local state.
    if (context instanceof CommentActionListener) {
      actionListener = (CommentActionListener) context;
    }
    this.showReply = showReply;
    this.enableDetail = enableDetail;
  }

  public CommentVM(Context context,
                   CommentEntity commentEntity,
                   boolean showReply,
                   boolean enableDetail) {
    super(context, commentEntity);
    if (context instanceof CommentActionListener) {
      actionListener = (CommentActionListener) context;
    }
    this.showReply = showReply;
    this.enableDetail = enableDetail;
  }


  /**
   * A null type shows intro alone. Other types are parsed as integers, and only DISCUSS and REPLY
   * get the quoted suffix.
   */
  private void renderText(TextView textView, CommentEntity commentEntity) {
    if (commentEntity.type == null) {
      textView.setText(commentEntity.intro);
      return;
    } else {
      // Integer.valueOf throws NumberFormatException for a type string that is not an integer.
      CommentType type = CommentType.getCommentType(Integer.valueOf(commentEntity.type));
      if (type == CommentType.DISCUSS || type == CommentType.REPLY) {
        // Example: intro "Nice", atUserName "user1" and atCommentIntro "Yes" give
        // "Nice//@user1:Yes". The lazy pattern matches "//@user1:", from the slashes to the first
        // colon after them.
        String text = String.format("%s//@%s:%s", commentEntity.intro, commentEntity.atUserName, commentEntity.atCommentIntro);
        SpannableString sp = new SpannableString(text);
        Pattern p = Pattern.compile("//@(.*?)(:)");
        Matcher m = p.matcher(text);
        while (m.find()) {
          // Every match gets a span colored reply_at_color whose callback is an empty lambda.
          sp.setSpan(new ClickableTextSpan(() -> {}, ContextCompat.getColor(context, R.color.reply_at_color)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sp);
      } else {
        textView.setText(commentEntity.intro);
      }
    }
  }

  /**
   * Built lazily on the first delete tap and then reused. onSure reads data.id and position when
   * the user confirms, not when the dialog was built.
   */
  private void createDeleteDialog() {
    deleteDialog = new ConfirmDialog(context);
    deleteDialog.setSureText("Delete");
    deleteDialog.setContent("Are you sure delete?");
    deleteDialog.setListener(new ConfirmDialog.ConfirmListener() {
      @Override
      public void onSure() {
        if (actionListener != null) {
          actionListener.onDelete(data.id, position);
        }
      }

      @Override
      public void onCancel() {

      }
    });
  }

  private void addReplyViews() {
    // Adds one WRAP_CONTENT TextView at 13sp per reply, using renderText so replies get the same
    // @-quote styling as the main text.
    for (CommentEntity replyEntity : data.replys) {
      TextView rvTv = new TextView(context);
      rvTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
      rvTv.setTextSize(13f);
      rvTv.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
      renderText(rvTv, replyEntity);
      llReplyList.addView(rvTv);
    }
  }

  @Override
  public void initViews() {

    // With no data the views keep whatever they showed before.
    if (data == null) {
      return;
    }
    tvReply.setVisibility(showReply ? View.VISIBLE : View.GONE);
    ImageLoader.displayUrlSafe(imageRequest, ivIcon, data.avatar);
    tvNickName.setText(data.userName);
    renderText(tvContent, data);
    // A count of exactly "0" shows the word "Like" instead of a number. Any other string is shown
    // as is.
    tvLikeNum.setText("0".equals(data.praisedNumber) ? "Like" : data.praisedNumber);
    tvLikeNum.setSelected(data.isPraise);
    tvTime.setText(data.addTimes);
    tvDelete.setVisibility(data.isCanDelete ? View.VISIBLE : View.GONE);
    if (showReplies) {
      // Old reply rows are removed first, so rebinding the same view does not stack replies from
      // an earlier comment.
      llReplyList.removeAllViews();
      // A null, empty or "0" replyCount hides the block. Example: "12" shows it with "12
      // comments", and the text is shown even when the replys list itself is empty.
      if (TextUtils.isEmpty(data.replyCount) || data.replyCount.equals("0")) {
        llReplyContent.setVisibility(View.GONE);
      } else {
        llReplyContent.setVisibility(View.VISIBLE);
        if (ListUtils.isNotEmpty(data.replys)) {
          addReplyViews();
        }
        tvMoreReply.setText(String.format("%s comments", data.replyCount));
      }
    } else {
      llReplyContent.setVisibility(View.GONE);
    }
    tvTime.setText(data.addTimes);
    bindImages();

  }

  private void bindImages() {
    // Layout by image count: none hides the block, one uses ivSingle, four uses a 2x2 arrangement,
    // and every other count fills the 3x3 grid row by row.
    if (!ListUtils.isNotEmpty(data.images)) {
      //0 个图片隐藏掉布局
      llcImage.setVisibility(View.GONE);
    } else if (data.images.size() == 1) {
      //1个图片，用单独的 ivSingle 显示
      llcImage.setVisibility(View.VISIBLE);
      llc0.setVisibility(View.VISIBLE);
      LogUtil.logObject(data.images.get(0));
      ImageLoader.displayUrlSafe(imageRequest, ivSingle, data.images.get(0).fileUrl);
      //隐藏掉其他图片
      llc1.setVisibility(View.GONE);
      llc2.setVisibility(View.GONE);
      llc3.setVisibility(View.GONE);
    } else if (data.images.size() == 4) {
      //4个图片，显示id为一 0、1、3、4的iamgview
      llcImage.setVisibility(View.VISIBLE);
      // For exactly four images, rows llc1 and llc2 are used. The third cell of each row is set
      // INVISIBLE rather than GONE, so it still takes its space in the row.
      llc0.setVisibility(View.GONE);
      llc1.setVisibility(View.VISIBLE);
      llc2.setVisibility(View.VISIBLE);
      llc3.setVisibility(View.GONE);

      imageGrid[0][0].setVisibility(View.VISIBLE);
      imageGrid[0][1].setVisibility(View.VISIBLE);
      imageGrid[0][2].setVisibility(View.INVISIBLE);

      imageGrid[1][0].setVisibility(View.VISIBLE);
      imageGrid[1][1].setVisibility(View.VISIBLE);
      imageGrid[1][2].setVisibility(View.INVISIBLE);

      // Images 2 and 3 go to cells [1][0] and [1][1], whose position tags are 3 and 4. The click
      // listener shifts those back to 2 and 3.
      ImageLoader.displayUrlSafe(imageRequest, imageGrid[0][0], data.images.get(0).fileUrl);
      ImageLoader.displayUrlSafe(imageRequest, imageGrid[0][1], data.images.get(1).fileUrl);
      ImageLoader.displayUrlSafe(imageRequest, imageGrid[1][0], data.images.get(2).fileUrl);
      ImageLoader.displayUrlSafe(imageRequest, imageGrid[1][1], data.images.get(3).fileUrl);
    } else  { //1个以上
      //图片一共有9个显示，从左到右依次排列
      llcImage.setVisibility(View.VISIBLE);
      llc0.setVisibility(View.GONE);
      //第一行必定有，因为1个图片在上面单独there 处理了
      llc1.setVisibility(View.VISIBLE);
      //超过3个图片时显示第二行
      llc2.setVisibility(data.images.size() > 3 ? View.VISIBLE : View.GONE);
      //超过6个图片时显示第三行
      llc3.setVisibility(data.images.size() > 6 ? View.VISIBLE : View.GONE);
      // Example with 5 images: [0][0..2] and [1][0..1] are filled, while [1][2] and all of row 2
      // are made INVISIBLE and cleared through ImageLoader.clear. The grid has only nine cells, so
      // images past the ninth are not drawn.
      int index = 0;
      for (int x = 0; x < imageGrid.length; x++) {
        // The inner bound also uses imageGrid.length, which covers the columns only because the
        // grid is square.
        for (int y = 0; y < imageGrid.length; y++) {
          if (index < data.images.size()) {
            imageGrid[x][y].setVisibility(View.VISIBLE);
            ImageLoader.displayUrlSafe(imageRequest, imageGrid[x][y], data.images.get(index).fileUrl);
          } else {
            imageGrid[x][y].setVisibility(View.INVISIBLE);
            ImageLoader.clear(context, imageGrid[x][y]);
          }
          index++;
        }
      }
    }
  }

  /**
   * Only stores the comment; the caller draws it with initViews.
   */
  public void setComment(CommentEntity comment) {
    this.data = comment;
  }

  public void setShowReplies(boolean showReplies) {
    // Takes effect on the next initViews call.
    this.showReplies = showReplies;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_comment;
  }

  @Override
  protected int getCacheMode() {
    return R.drawable.bg_placeholder_large;
  }

  @Override
  public void onPostInflate() {
    ImageLoader.LoadOptions cacheType = new ImageLoader.LoadOptions();

    // Cells are filled from iv_image_0 to iv_image_8, row by row, matching the tags assigned at
    // the end of this method.
    imageGrid = new ScaleImageView[3][3];
    imageGrid[0][0] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_0);
    imageGrid[0][1] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_1);
    imageGrid[0][2] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_2);

    imageGrid[1][0] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_3);
    imageGrid[1][1] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_4);
    imageGrid[1][2] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_5);

    imageGrid[2][0] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_6);
    imageGrid[2][1] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_7);
    imageGrid[2][2] = (ScaleImageView) getRootView().findViewById(R.id.iv_image_8);

    tvReply.setVisibility(showReply ? View.VISIBLE : View.GONE);

    if (this.enableDetail) {
      // Sends the whole comment under "comment" and the adapter position under "position", using
      // request code 14.
      getRootView().setOnClickListener(v -> {
        Bundle bundle = new Bundle();

        bundle.putSerializable("comment", data);
        bundle.putInt("position", position);
        ActivityNavigator.startActivityForResultWithExtras((Activity) context,
                CommentDetailsActivity.class,
                bundle,
                14);
      });
    }
    // One listener serves all ten image views. It passes the view's position tag, shifted for the
    // 4-image layout, to the preview as the start index and runs each url through
    // StringHelper.toViewUrl.
    View.OnClickListener onClickListener = v -> {
      // A tap does nothing when the comment has no images.
      if (!ListUtils.isNotEmpty(data.images)) {
        return;
      }
      int pi = (int) v.getTag(R.id.position);
      // In the four-image layout, cells tagged 3 and 4 hold images 2 and 3, so the tag is reduced
      // by one. Example: a tap on [1][1], tag 4, opens the preview at 3.
      if (data.images.size() == 4 && pi > 2) {
        pi--;
      }
      // The preview gets every image url, including any past the nine drawn in the grid, each
      // converted with StringHelper.toStaticViewUrl.
      ArrayList<String> urls = new ArrayList<>();
      for (ImageEntity imageEntity : data.images) {
        urls.add(StringHelper.toStaticViewUrl(imageEntity.fileUrl));
      }

      Bundle bundle = new Bundle();
      bundle.putInt("position", pi);
      bundle.putStringArrayList("images", urls);
      ActivityNavigator.startActivityWithExtras((Activity) context,
              ImagePreviewActivity.class,
              bundle);

    };
    // A lone image opens the preview at index 0.
    ivSingle.setTag(R.id.position, 0);
    ivSingle.setOnClickListener(onClickListener);

    int pos = 0;
    for (ScaleImageView[] sivs : imageGrid) {
      for (ScaleImageView siv : sivs) {
        siv.setTag(R.id.position, pos);
        siv.setOnClickListener(onClickListener);
        pos++;
      }
    }
  }


  @OnClick({R.id.tv_delete, R.id.tv_like_num, R.id.tv_more_reply, R.id.tv_reply})
  public void onViewClicked(View view) {
    // Bound through CommentVM_ViewBinding. Every listener call first checks that actionListener is
    // non-null.
    switch (view.getId()) {
      case R.id.tv_delete:
        if (deleteDialog == null) {
          createDeleteDialog();
        }
        deleteDialog.show();
        break;
      case R.id.tv_like_num:
        // Toggles the selected state and stores it in isPraise before notifying, so a rebind shows
        // the new state.
        view.setSelected(!view.isSelected());
        data.isPraise = view.isSelected();
        // The count text is redrawn from the unchanged praisedNumber. The number shown is not
        // adjusted for this tap.
        tvLikeNum.setText("0".equals(data.praisedNumber) ? "Like" : data.praisedNumber);
        if (actionListener != null) {
          actionListener.onPraise(data.id, view.isSelected(), position);
        }
        break;
      case R.id.tv_more_reply:
        if (actionListener != null) {
          actionListener.openDetail(data);
        }
        break;
      case R.id.tv_reply:
        if (actionListener != null) {
          actionListener.onReply(data.id, position);
        }
        break;
    }
  }
}
