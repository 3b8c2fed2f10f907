/*
 * One answer entry holding its value, id and free text as strings.
 */
package com.galvinia.mobileen.comm.http.request;

public class QuestionnaireAnswerParams {

    public String answerValue;
    public String answerId;
    public String answerText;
}
