package com.cn.lanbetec.model;

/**
 * 图库中的一张图片
 */
public class Photo {
    /**
     * 原图的文件路径，也是选中集合里的键
     */
    public String path;
    /**
     * 缩略图的文件路径，列表中加载的是它
     */
    public String thumbPath;

    public Photo(String path, String thumbPath) {
        this.path = path;
        this.thumbPath = thumbPath;
    }
}
