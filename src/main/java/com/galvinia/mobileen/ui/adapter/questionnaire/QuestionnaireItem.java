/*
 * Holds one row of the questionnaire list: type picks the view layout, and the constructor used
 * decides whether the row carries a question, a comment or neither.
 */
package com.galvinia.mobileen.ui.adapter.questionnaire;

import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionDetailEntity;

public class QuestionnaireItem {
	public QuestionDetailEntity question;
	public int type;
	public CommentEntity comment;
	public int imageIndex;

	public QuestionnaireItem(int type) {
		this.type = type;
	}

	public QuestionnaireItem(int type, CommentEntity comment) {
		this.type = type;
		this.comment = comment;
	}

	public QuestionnaireItem(int type, QuestionDetailEntity question) {
		this.type = type;
		this.question = question;
	}
}
