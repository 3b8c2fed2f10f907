package com.galvinia.mobileen.entity.recruitment;

/**
 * Width, height and the cover flag are strings and need parsing before use.
 */
public class CompanyImageEntity {

    /**
     * 图片Id
     */
    public String image;
    //图片宽度
    public String width;
    //图片高度
    public String height;
    //图片标题
    public String title;
    //图片概述
    public String intro;
    //是否是封面图片
    public String isCover;


}
