/*
 * Zones page data: a title and subtitle, a main image, layout images in normal and large sizes,
 * and the zone list, where each zone carries its halls.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionZonesResponse {
    public String title;
    public String subTitle;
    public List<ExhibitionZone> zoneHalls;
    public ImageEntity mainImage;
    public ImageEntity layoutImage;
    public ImageEntity layoutImageLarge;
}
