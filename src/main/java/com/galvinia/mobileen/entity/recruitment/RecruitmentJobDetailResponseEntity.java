/*
 * Holds one job's detail page data: login, apply and collect flags, share info, the job, its
 * company, similar jobs and publisher.
 */
package com.galvinia.mobileen.entity.recruitment;

import com.galvinia.mobileen.entity.common.ShareResponseEntity;
import com.galvinia.mobileen.entity.mine.CompanyInfoEntity;
import com.galvinia.mobileen.entity.news.JobInfoEntity;

import java.util.List;

//公司招聘数据：公司职位信息+公司信息
public class RecruitmentJobDetailResponseEntity {

    //是否登录
    public boolean login;
    //是否投递简历
    public boolean applyed;
    //是否收藏
    public boolean collected;
    //分享的链接
    public ShareResponseEntity share;
    public JobInfoEntity job;
    public CompanyInfoEntity company;
    public List<JobInfoEntity> similarJobs;
    public JobManagerEntity publisher;
}
