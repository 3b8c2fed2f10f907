/*
 * Holds one hot recruitment keyword entry with its image, position, type and link.
 */
package com.galvinia.mobileen.entity.recruitment;

public class RecruitmentHotKeywords {
    public String image;
    public String position;
    public String type;
    public String href;
    public String keyword;
}
