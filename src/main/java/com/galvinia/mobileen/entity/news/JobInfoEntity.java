/*
 * Holds one job posting's data as public fields with no behaviour: company, location,
 * requirements, contact details, salary and descriptive tags.
 */
package com.galvinia.mobileen.entity.news;

import java.util.List;

public class JobInfoEntity {
    public String address;
    public String ageRange;
    public String cityName;
    public String companyId;
    public String companyName;
    public String degreeStr;
    public String departmentName;
    public String dimension;
    /**
     * 邮箱
     */
    public String email;
    /**
     * highlights, tags and industryNames are left null unless they are assigned, so callers must
     * check them before iterating.
     */
    public List<String> highlights;
    public String id;
    public String intro;
    /**
     * 联系电话
     */
    public String tel;
    /**
     * 移动电话
     */
    public String mobile;
    /**
     * jobId is a separate field from id, and nothing in this class relates the two.
     */
    public String jobId;
    /**
     * 发布人
     */
    public String linkman;
    /**
     * 职位名称
     */
    public String jobName;
    public String longitude;
    /**
     * 公司LOGO
     */
    public String logo;
    /**
     * 公司Scale
     */
    public String scaleStr;
    public String provinceName;
    public String publishTimes;
    /**
     * 最大薪水
     */
    public String salaryMax;
    /**
     * 最小薪水
     */
    public String salaryMin;
    /**
     * salaryRange stands beside salaryMin and salaryMax, and nothing here derives one from the
     * others, so each must be filled on its own.
     */
    public String salaryRange;
    public String sex;
    public String source;
    public List<String> tags;
    /**
     * 职位标题
     */
    public String title;
    /**
     * 行业/职位类型
     */
    public String typeName;
    public String workYearStr;

    public List<String> industryNames;

    public boolean seeMore;
}
