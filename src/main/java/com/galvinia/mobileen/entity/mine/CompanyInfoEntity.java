/*
 * A company profile: a license name and a short name, an intro, a logo, industry names, nature,
 * scale, cultures and a website.
 */
package com.galvinia.mobileen.entity.mine;

public class CompanyInfoEntity {
    public String id;
    /**
     * 完全体名称
     */
    public String companyLicenseName;
    /**
     * 公司名称
     */
    public String name;
    /**
     * 公司简介
     */
    public String intro;
    public String logo;

    public String industryNames;
    public String natureStr;
    public String scaleStr;
    public String cultures;
    public String website;
    /**
     * loginTime is a long and is 0 when absent.
     */
    public long loginTime;
}
