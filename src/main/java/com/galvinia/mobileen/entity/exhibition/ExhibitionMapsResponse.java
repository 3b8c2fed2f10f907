/*
 * Map data for one exhibition zone: its colour, name and subname, the hall name, layout images in
 * normal and large sizes, brands as ContentBean items and adverts.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.news.ADEntity;
import com.galvinia.mobileen.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionMapsResponse {
    public String id;
    public String color;
    public String zoneName;
    public String zoneSubName;
    public ImageEntity layoutImage;
    public String hallName;
    public List<ContentBean> brands;
    public List<ADEntity> exhibitionAdverts;
    public ImageEntity layoutImageLarge;
}
