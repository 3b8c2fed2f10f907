/*
 * Nested survey body: a surveyId plus questions, each an Answer pairing a questionId with its
 * QuestionnaireAnswerParams list.
 */
package com.galvinia.mobileen.comm.http.request;

import java.util.List;

public class QuestionnaireParams {

    public static class Answer {
        public String questionId;
        public List<QuestionnaireAnswerParams> answers;
    }

    public String surveyId;
    public List<Answer> questions;

}
