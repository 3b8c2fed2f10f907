/*
 * A map point with building name, address and coordinate strings.
 */
package com.galvinia.mobileen.entity.comment;

public class NavigationEntity {
    public String buildingName;
    public String buildingAddress;
    public String longitude; //地图搜索范围(经度)
    public String latitude;  //地图搜索范围(纬度)
}
