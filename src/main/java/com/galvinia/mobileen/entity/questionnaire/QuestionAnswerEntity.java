/*
 * Holds one answer option of a questionnaire question; percentage starts at 0 and isUserAnswered
 * marks the option the user submitted.
 */
package com.galvinia.mobileen.entity.questionnaire;

import com.galvinia.mobileen.entity.news.ImageEntity;

public class QuestionAnswerEntity {
    public String id;
    public String title;
    public String summary;
    public String type;
    public String value;
    public ImageEntity image;
    public String sortCode;
    public Boolean selected;
    public int percentage = 0;
    public boolean isUserAnswered;  //保存用户提交的答案
}
