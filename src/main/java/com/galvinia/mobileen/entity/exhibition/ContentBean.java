/*
 * Search or saved result for a brand at an exhibition, with names and aliases, contact fields,
 * listing flags, buildings and a CityEntity country.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class ContentBean {
    /**
     * 搜索关键type=1,收藏type=3
     */
    public int type = 1;

    public String brandId;//品牌id
    public String id;//所属某展览的id
    public String aboutUs;
    public String address;
    public String brandName;//品牌名称
    public String exhibitionName;//展览名称
    /**
     * These Boolean wrappers may be null; unboxing a null listTop or hallTop into a boolean throws
     * NullPointerException.
     */
    public Boolean listTop;
    public Boolean hallTop;
    public Object brandSubName;//品牌别名
    public String website;
    public String tel;
    public String email;
    public String weixin;
    public String companyName;//公司名称
    public String companySubName;//公司别名
    public String product;
    public String store;
    public String cost;
    public String style;
    public String joinConditions;
    public String exhibitionSubName;//展览别名
    public List<BuildingsBean> buildings;

    public CityEntity countryInfo;

}
