package com.galvinia.mobileen.entity.recruitment;

/**
 * Used for a company's managers and linkman and for a job's publisher. Rate and time are strings.
 */
public class JobManagerEntity {

    //联系人姓名
    public String name;

    //人员头像
    public String logo;

    //职位
    public String position;

    //手机
    public String mobile;

    //固定电话
    public String tel;

    //电子邮件
    public String email;

    /**
     * 简介
     */
    public String intro;

    /**
     * 处理率
     */
    public String processRate;

    /**
     * 处理时间
     */
    public String processTime;

}
