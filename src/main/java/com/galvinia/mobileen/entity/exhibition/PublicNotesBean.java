/*
 * A note entry used in the ExhibitionNotes lists. Unlike ExhibitionNote, the brand id, brand and
 * company names, address, rating and user type are typed as Object, so code reading them must
 * check the runtime type before it casts.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class PublicNotesBean {

    public String id;
    /**
     * 关联展商ID
     */
    public Object exhibitionBrandId;
    /**
     * 类型：1-展览,2-工厂,3-展会门店
     */
    public String type;
    /**
     * 展商名称
     */
    public Object brandName;
    /**
     * 展商公司名称
     */
    public Object companyName;
    /**
     * 展馆地址
     */
    public Object buildingAddress;
    /**
     * 笔记内容
     */
    public String content;
    /**
     * 笔记状态
     */
    public String status;
    /**
     * 星级评分
     */
    public Object rating;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 笔记创建时间
     */
    public String addTime;
    /**
     * 笔记创建用户昵称
     */
    public String userName;
    /**
     * 笔记创建用户头像
     */
    public String avatar;
    /**
     * userType is an Object here, while ExhibitionNote types it as a String.
     */
    public Object userType;
    /**
     * 笔记配图信息
     */
    public List<ImagesBean> images;
    /**
     * 笔记Tag
     */
    public List<String> tags;

    /**
     * 是否有删除、修改权限
     */
    public boolean isCanDelete;

    /**
     * Like isCanDelete, this is false unless it is set.
     */
    public boolean isOwner;
}
