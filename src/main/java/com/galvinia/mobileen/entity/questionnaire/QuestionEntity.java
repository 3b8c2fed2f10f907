/*
 * Holds one questionnaire question with its answer options, sort order and required flag;
 * invalidAnswer is a client-side flag defaulting to false.
 */
package com.galvinia.mobileen.entity.questionnaire;

import java.util.List;

public class QuestionEntity {
    public String id;
    public String surveyId;
    public String preconditionId;
    public String title;
    public String summary;
    public String type;
    public List<QuestionAnswerEntity> answers;
    public int sortCode;
    public Boolean required;
    public Boolean hasPrev;
    public Boolean hasNext;

    public boolean invalidAnswer;
}
