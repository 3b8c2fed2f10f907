/*
 * Feeds a RecyclerView with a questionnaire screen: one question header row, then comment rows, or
 * a single empty-state row when there are no comments. Each QuestionnaireItem carries an int type,
 * which getItemViewType returns and createHolder switches on to pick a layout and holder.
 * setQuestion builds the header and keeps it in questionItem, so it should run before setComments,
 * which rebuilds the list with that header first. appendComments adds later pages at the end, and
 * updateReplyCount edits one comment's count in place and refreshes only that row.
 */
package com.galvinia.mobileen.ui.adapter.questionnaire;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsQuestionnaire;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireAdapter extends HeaderFooterAdapter<QuestionnaireItem> {
	/**
	 * A single shared placeholder row of type 4; QuestionnaireItem does not override equals, so
	 * contains and remove find this exact object.
	 */
	QuestionnaireItem emptyItem = new QuestionnaireItem(4);
	/**
	 * Header row from the latest non-null setQuestion call; setComments reuses it as the first
	 * row.
	 */
	QuestionnaireItem questionItem;
	/**
	 * Next image index to hand out; setComments resets it and appendComments keeps counting from
	 * it.
	 */
	int imageCount;

	public QuestionnaireAdapter(List<QuestionnaireItem> dataSet, Context context) {
		super(dataSet, context);
	}

	@Override
	public int getItemCount() {
		// Every row, the question header included, is an entry of getItems(), so the count is just
		// that list's size.
		return getItems().size();
	}

	@Override
	public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
		// viewType is an item's type: 0 PK question header, 1 plain question header, 2 comment, 3
		// more-comments row, 4 empty-comments row; any other value gets the nine-image layout.
		switch (viewType) {
			case 0:
				return new VHHeaderQuestionnairePK(LayoutInflater.from(context).inflate(R.layout.header_questionnaire_pk, parent, false), context);
			case 1:
				return new VHHeaderQuestionnaireQuestion(LayoutInflater.from(context).inflate(R.layout.header_questionnaire_question, parent, false), context);
			case 2:
				return new VHQuestionnaireComment(LayoutInflater.from(context).inflate(R.layout.header_questionnaire_comment, parent, false), context);
			case 3:
				View view3 = LayoutInflater.from(context).inflate(R.layout.item_comment_more, parent, false);
				// This row and the empty row below start commenting only when the host context is
				// ActivityNewsQuestionnaire; in any other host a tap does nothing.
				view3.setOnClickListener(
						v -> {
							if (context instanceof ActivityNewsQuestionnaire) {
								((ActivityNewsQuestionnaire) context).onClickComment(v);
							}
						});
				return new ItemViewHolder(view3, context);
			case 4:
				View view4 = LayoutInflater.from(context).inflate(R.layout.item_comment_empty, parent, false);
				view4.setOnClickListener(
						v -> {
							if (context instanceof ActivityNewsQuestionnaire) {
								((ActivityNewsQuestionnaire) context).onClickComment(v);
							}
						});
				return new ItemViewHolder(view4, context);
			default:
				return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.header_questionnaire_comment_image_9, parent, false), context);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ItemViewHolder<QuestionnaireItem>) holder, position);
	}

	public void setQuestion(QuestionDetailEntity question) {
		if (question == null) {
			replaceAll(null);
			return;
		}
		List<QuestionnaireItem> items = new ArrayList<>();
		// Type "1" picks the PK header (view type 0); every other value, null included, picks the
		// plain header (view type 1).
		if ("1".equals(question.type)) {
			questionItem = new QuestionnaireItem(0, question);
		} else {
			questionItem = new QuestionnaireItem(1, question);
		}
		items.add(questionItem);
		replaceAll(items);
	}

	@Override
	public void bindItem(ItemViewHolder<QuestionnaireItem> holder, int position) {
		holder.data = getItems().get(position);
		// Comment holders also receive their adapter position before bindData runs, so bindData
		// can read it.
		if (holder instanceof VHQuestionnaireComment) {
			((VHQuestionnaireComment) holder).position = position;
		}
		holder.bindData();
	}

	/**
	 * id must not be null, and only the first matching comment changes. An empty or "0" count
	 * becomes "1", and "4" becomes "5". An unparsable count stays as it is, but notifyItemChanged(i) still runs.
	 */
	public void updateReplyCount(String id, CommentEntity entity) {
		for (int i = 0; i < getItems().size(); i++) {
			QuestionnaireItem item = getItems().get(i);
			if (item.comment != null && id.equals(item.comment.id)) {
				if (!TextUtils.isEmpty(item.comment.replyCount) && !item.comment.replyCount.equals("0")) {
					try {
						item.comment.replyCount = String.valueOf(Integer.parseInt(item.comment.replyCount) + 1);
					} catch (Exception e) {
					}
				} else {
					item.comment.replyCount = "1";
				}
				notifyItemChanged(i);
				break;
			}
		}
	}

	@Override
	public int getItemViewType(int firstVisiblePosition) {
		// The argument indexes getItems() directly, and that item's type field becomes the
		// viewType createHolder receives.
		return getItems().get(firstVisiblePosition).type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	protected ItemViewHolder createItemHolder() {
		return null;
	}

	public void appendComments(List<CommentEntity> comments) {
		if (ListUtils.isNotEmpty(comments)) {
			List<QuestionnaireItem> items = new ArrayList<>();
			QuestionnaireItem item;
			for (CommentEntity comment : comments) {
				item = new QuestionnaireItem(2, comment);
				if (!ListUtils.isNotEmpty(comment.images)) {
					// Indexes continue from the previous page: if setComments handed out 0, 1 and
					// 2, this page starts at 3.
					item.imageIndex = imageCount++;
				}
				items.add(item);
			}
			addAll(items);
		}
	}

	public void setComments(List<CommentEntity> comments) {
		List<QuestionnaireItem> items = new ArrayList<>();
		// Putting the stored header first keeps the question row on top after a comments refresh.
		if (questionItem != null) {
			items.add(questionItem);
		}
		if (ListUtils.isNotEmpty(comments)) {
			QuestionnaireItem item;
			// Indexes restart at 0 only when a non-empty list arrives; an empty list leaves
			// imageCount as it was.
			imageCount = 0;
			for (CommentEntity comment : comments) {
				item = new QuestionnaireItem(2, comment);
				if (!ListUtils.isNotEmpty(comment.images)) {
					item.imageIndex = imageCount++;
				}
				items.add(item);
			}
			if (getItems().contains(emptyItem)) {
				getItems().remove(emptyItem);
			}
		} else {
			// With no comments the list is the header, if any, plus the tappable empty-state row.
			items.add(emptyItem);
		}
		replaceAll(items);
	}
}
