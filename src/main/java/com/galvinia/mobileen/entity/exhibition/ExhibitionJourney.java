/*
 * Holds one exhibition journey entry as a mutable bean: an id, a title and title style, hold date
 * and hold time strings with start and finish times, the brands and buildings it covers, and city
 * and country info. Every field is private and is reached only through its getter and setter pair.
 * No setter checks its argument, and the list and object setters keep the reference they are
 * given, so the caller's list or object is shared with this bean.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class ExhibitionJourney {
    private String id;
    private String title;
    private String holdTime;
    private String titleStyle;
    private String startTime;
    private String finishTime;
    private String holdDate;
    private List<BrandBean> brands;
    private List<BuildingsBean> buildings;
    private CityEntity cityInfo;
    /**
     * Country info is typed as CityEntity, the same type as cityInfo.
     */
    private CityEntity countryInfo;
    /**
     * This is false until setListFirst is called, because a boolean field starts at its default.
     */
    private boolean isListFirst;

    public List<BrandBean> getBrands() {
        return brands;
    }

    public List<BuildingsBean> getBuildings() {
        return buildings;
    }

    public CityEntity getCityInfo() {
        return cityInfo;
    }

    public CityEntity getCountryInfo() {
        return countryInfo;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getHoldDate() {
        return holdDate;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public boolean isListFirst() {
        return isListFirst;
    }

    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }

    public void setBuildings(List<BuildingsBean> buildings) {
        this.buildings = buildings;
    }

    public void setCityInfo(CityEntity cityInfo) {
        this.cityInfo = cityInfo;
    }

    public void setCountryInfo(CityEntity countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setHoldDate(String holdDate) {
        this.holdDate = holdDate;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The parameter is named listFirst, so the field can be assigned without this.
     */
    public void setListFirst(boolean listFirst) {
        isListFirst = listFirst;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleStyle(String titleStyle) {
        this.titleStyle = titleStyle;
    }
}
