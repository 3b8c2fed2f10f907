/*
 * A node in a location tree: items holds child CityEntity nodes and dates holds DateEntity
 * entries, alongside display strings, ids and selection flags.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class CityEntity {
    public String id;
    public String name;
    public String nameEn;
    public String nameCn;
    public boolean selectAble;

    public String icon;//结构关键
    public String childDisplayStyle;//结构 关键
    public List<CityEntity> items;
    public List<DateEntity> dates;
    public String sn;
    public String locationId;
    public boolean initChecked;
}
