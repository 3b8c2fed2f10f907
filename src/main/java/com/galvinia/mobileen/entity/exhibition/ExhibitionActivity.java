/*
 * An exhibition activity: title, address, hold time, organizer, cover style code and cover images.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionActivity {
    public String id;
    public String title;
    public String address;
    public String holdTime;
    public String organizer;
    public int coverStyle;
    public List<ImageEntity> covers;
}
