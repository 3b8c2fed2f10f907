package com.cn.lanbetec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册（按图片所在目录归类）
 */
public class Album {
    public String name;
    /**
     * 封面：相册里最新一张图片的路径
     */
    public String coverPath;
    public List<Photo> photos = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }
}
