/*
 * User profile: a name, an avatar, a self introduction, an identity industry and an identity
 * position each paired with a Name field, a company name, and whether a password is set.
 */
package com.galvinia.mobileen.entity.mine;

public class UserInfoEntity {
    public String name;
    public String avatar;
    public String selfInfo;//个人简介
    /**
     * 身份行业:
     */
    public String identityIndustry;
    /**
     * 身份行业
     */
    public String identityIndustryName;
    /**
     * 身份职位:
     */
    public String identityPosition;
    /**
     * 职位
     */
    public String identityPositionName;
    /**
     * 公司:
     */
    public String companyName;
    /**
     * 是否设置密码
     */
    public boolean hasPassword;
}
