/*
 * An image file URL with a ratio and size fields typed as Object.
 */
package com.galvinia.mobileen.entity.exhibition;

public class CoverBean {
    public String fileUrl;//图片
    public String dataRatio;
    public Object width;
    public Object height;
}
