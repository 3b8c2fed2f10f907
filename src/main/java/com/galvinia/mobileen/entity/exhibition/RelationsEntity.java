/*
 * A related item with an id, a title, a subtitle and a title style.
 */
package com.galvinia.mobileen.entity.exhibition;

public class RelationsEntity {
    public String id;
    public String title;
    public String subTitle;
    public String titleStyle;
}
