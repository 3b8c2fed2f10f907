/*
 * Groups a recommended company's city, industry and logo image with its list of job postings.
 */
package com.galvinia.mobileen.entity.news;

import java.util.List;

/**
 * 公司推荐信息
 */
public class JobRmdEntity {
    public String city;
    public String companyId;
    public String industry;
    public ImageEntity logo;
    public String companyName;
    public List<JobInfoEntity> jobs;
}
