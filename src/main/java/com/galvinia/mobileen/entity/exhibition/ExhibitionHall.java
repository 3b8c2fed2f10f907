/*
 * Pairs a hall id and name with an ImageEntity layout image.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.news.ImageEntity;

public class ExhibitionHall {
    public String id;//馆或者厅id
    public String hallName;//馆或者厅名称
    public ImageEntity layoutImage;//	平面图url
}
