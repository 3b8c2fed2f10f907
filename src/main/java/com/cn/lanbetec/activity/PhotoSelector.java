package com.cn.lanbetec.activity;

import java.util.List;

/**
 * 持有已选图片的页面（图片列表适配器通过它读写选中状态）
 */
public interface PhotoSelector {
    /**
     * 最多可选的张数
     */
    int getMaxCount();

    /**
     * 已选图片的路径，按选中顺序
     */
    List<String> getSelectedPhotos();
}
