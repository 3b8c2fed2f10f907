/*
 * One exhibition note held in public fields: brand, company and address, content, images, a star
 * rating, tags, author details and permission flags.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionNote {
    public String id;
    /**
     * 展商id
     */
    public String exhibitionBrandId;
    /**
     * 类型：1-展览,2-工厂,3-展会门店
     */
    public String type;

    /**
     * 展商名称
     */
    public String brandName;
    /**
     * 公司名称
     */
    public String companyName;
    /**
     * 逛展地址
     */
    public String buildingAddress;

    public String content;

    public List<ImageEntity> images;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 状态
     */
    public String status;
    /**
     * 评星
     */
    public int rating;
    public List<String> tags;
    public String addTime;

    public String userName;
    public String avatar;
    public String userType;
    /**
     * Both permission flags are false unless they are set.
     */
    public boolean isCanDelete;
    public boolean isOwner;
    public String style;

    /**
     * Maps the type code to an English label. "1" gives Exhibition, "2" gives Factory and "3"
     * gives Store. Any other value gives an empty string, and so does a null type, because equals
     * is called on the literal and not on the field.
     */
    public String getTypeName() {
        if ("1".equals(type)) {
            return "Exhibition";
        } else if ("2".equals(type)) {
            return "Factory";
        } else if ("3".equals(type)) {
            return "Store";
        } else {
            return "";
        }
    }
}
