/*
 * Holds the recruitment filter options, grouping areas, industries and other filters, each as a
 * CityEntity tree.
 */
package com.galvinia.mobileen.entity.recruitment;

import com.galvinia.mobileen.entity.exhibition.CityEntity;

public class RecruitmentFilterKeyResponseEntity {

    /**
     * 热门区域
     */
    public CityEntity areas;

    /**
     * 热门行业
     */
    public CityEntity industrys;

    /**
     * 其他过滤条件
     */
    public  CityEntity more;
}
