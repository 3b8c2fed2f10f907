/*
 * Share payload: integer type, title, link, preview image URL and description.
 */
package com.galvinia.mobileen.entity;

public class ShareEntity {
    public int shareType;
    public String title;
    public String linkUrl;
    public String previewImgUrl;
    public String shareDescription;
}
