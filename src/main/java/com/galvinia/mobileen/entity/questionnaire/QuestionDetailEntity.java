/*
 * Holds one survey or vote: its display and share text, time window, flags, optional vote tally,
 * and the ordered list of questions.
 */
package com.galvinia.mobileen.entity.questionnaire;

import com.galvinia.mobileen.entity.news.ImageEntity;

import java.util.List;

public class QuestionDetailEntity {
    public String id;
    public String title;
    public String summary;
    public String shareTitle;
    public String shareSummary;
    public String shareImage;
    public String shareLink;
    public String startTime;
    public String finishTime;
    public String participants;
    public String submitLimit;
    public Boolean commentEnable;
    public Boolean loginRequired;
    public String type;
    public String style;
    public ImageEntity mainImage;
    public QuestionVote vote;
    public List<QuestionEntity> questions;
    public Boolean commited;
    public Boolean hasNextQuestion;
}
