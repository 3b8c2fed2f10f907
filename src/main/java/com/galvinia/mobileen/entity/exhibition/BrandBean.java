/*
 * Brand detail: brand, company and exhibition names with aliases, contact fields, address,
 * coordinates held as strings, fees, style, a main image and buildings. Each BuildingsBean holds
 * its own halls, so the brand reaches halls only through buildings.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class BrandBean {
    public String brandId;
    public String exhibitionName;
    public String brandSubName;
    public String id;
    public String aboutUs;
    public String address;
    public String brandName;
    public String website;
    public String tel;
    public String email;
    public String weixin;
    public String companyName;
    public String companySubName;
    public String exhibitionSubName;
    public String store;
    public String buildingAddress;
    public String buildingLatitude;
    public String buildingLongitude;
    public String cost;//报名费
    public String style;//展览风格
    public String joinConditions;//报名费描述
    public CoverBean mainImage;//主图
    public List<BuildingsBean> buildings;
}
