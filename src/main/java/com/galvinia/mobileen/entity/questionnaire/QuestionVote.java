/*
 * Holds vote results as strings for support and opposition, plus a per-question map of option
 * counts and whether the user already voted.
 */
package com.galvinia.mobileen.entity.questionnaire;

import java.util.List;
import java.util.Map;

public class QuestionVote {
    //支持的人数
    public String support;
    //参与总人数
    public String participants;
    //支持的百分比
    public String bluePercentage;
    //反对的百分比
    public String redPercentage;
    /**
     * key=question id; list=各个选项的数量、比例
     */
    public Map<String, List<QuestionAnswerEntity>> countMap;
    /**
     * 支持人数
     */
    public String blueCount;
    /**
     * 反对人数
     */
    public String redCount;
    /**
     * true=已参与投票
     */
    public Boolean commited;
}
