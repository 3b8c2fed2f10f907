/*
 * An image file URL with int width and height, both 0 when absent, and a dataRatio string.
 */
package com.galvinia.mobileen.entity.exhibition;

public class ImagesBean {

    public String dataRatio;
    public String fileUrl;
    public int height;
    public int width;
}
