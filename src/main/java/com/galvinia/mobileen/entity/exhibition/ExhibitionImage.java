/*
 * A named image group with intro text and a list of ImageEntity items.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionImage {
    public String id;
    public String name;
    public String intro;
    public List<ImageEntity> items;
}
