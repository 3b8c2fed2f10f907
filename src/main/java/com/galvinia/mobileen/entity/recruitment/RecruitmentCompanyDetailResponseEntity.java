/*
 * Holds company recruitment data with both the company profile and its departments, jobs,
 * contacts, courses and images.
 */
package com.galvinia.mobileen.entity.recruitment;

import com.galvinia.mobileen.entity.common.AddressEntity;
import com.galvinia.mobileen.entity.mine.CompanyInfoEntity;

import java.util.List;

//公司招聘数据：公司职位信息+公司信息
public class RecruitmentCompanyDetailResponseEntity {

    public boolean login;

    /**
     * JOB_NORMAL and JOB_BAOPO are the two values used for jobType, which defaults to JOB_NORMAL
     * (1).
     */
    public static int JOB_NORMAL = 1;
    public static int JOB_BAOPO = 2;

    public int bgRandom;

    public int jobType = JOB_NORMAL;

    /**
     * DATA_DETAIL and DATA_JOBS are the two values used for dataType, which defaults to
     * DATA_DETAIL (1).
     */
    public static int DATA_DETAIL = 1;
    public static int DATA_JOBS = 2;

    public int dataType = DATA_DETAIL;

    //公司基本信息
    //公司地址
    public List<AddressEntity> companyAddresses;
    //公司信息
    public CompanyInfoEntity company;

    //公司职位信息
    //所有部门
    public List<CompanyDepartment> departments;
    //普通职位数量
    public String jobCount;
    //爆破职位数量
    public String baopoJobCount;
    //公司标签
    public List<CompanyTagEntity> companyTags;
    //公司品牌
    public List<CompanyTagEntity> companyBrands;
    //企业招聘负责人列表
    public List<JobManagerEntity> companyManagers;
    //企业招聘负责人
    public JobManagerEntity companyLinkman;
    //公司课程
    public List<CompanyCoursesEntity> companyCourses;
    //公司图片
    public List<CompanyImageEntity> companyImages;
    //选中的部门
    public String selectedDepartmentId;
}
