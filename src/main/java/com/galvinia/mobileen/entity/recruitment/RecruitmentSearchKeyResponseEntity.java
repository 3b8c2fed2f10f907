/*
 * Holds the recruitment search page defaults: a list of hot keyword strings and hot jobs.
 */
package com.galvinia.mobileen.entity.recruitment;

import com.galvinia.mobileen.entity.news.JobInfoEntity;

import java.util.List;

public class RecruitmentSearchKeyResponseEntity {

    /**
     * 热门关键字
     */
    public List<String> hotKeywords;

    /**
     * 热门职位
     */
    public List<JobInfoEntity> hotJobs;
}
