package com.galvinia.mobileen.entity.recruitment;

import com.galvinia.mobileen.entity.common.BannerEntity;
import com.galvinia.mobileen.entity.news.JobInfoEntity;

import java.util.List;

public class RecruitmentResponseEntity {
    //dataType	是	String	数据类型	1：正常数据类型，2：探猎数据类型
    public static final String TYPE_NORMAL = "1";
    public static final String TYPE_SALARY = "2";
    /**
     * A string, not an int. It is compared against TYPE_NORMAL ("1") or TYPE_SALARY ("2").
     */
    public String dataType;

    /**
     * banners	否	array	Banner列表
     */
    public List<BannerEntity> banners;
    /**
     * highSalaryJobs	否	array	高薪职位推荐
     */
    public List<JobInfoEntity> highSalaryJobs;
    /**
     * hunterJobs	否	array	探猎高薪岗位
     */
    public List<JobInfoEntity> hunterJobs;
    /**
     * hunterJobUrl	否	String	探猎高薪岗位链接地址
     */
    public String hunterJobUrl;
    /**
     * hotJobs	否	array	热门职位推荐
     */
    public List<JobInfoEntity> hotJobs;
}
