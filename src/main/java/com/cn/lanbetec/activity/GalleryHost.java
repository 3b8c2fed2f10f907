package com.cn.lanbetec.activity;

import com.cn.lanbetec.model.Album;

/**
 * 图库页面，适配器把点击交给它处理
 */
public interface GalleryHost {
    /**
     * 当前显示的相册；还没有加载时为 null
     */
    Album getCurrentAlbum();

    GalleryActivity.SelectMode getSelectMode();

    /**
     * 点击了列表第一格（拍照）
     */
    void onCameraClick();

    /**
     * 裁剪模式下点击了一张图片
     */
    void onCropPhoto(String path);

    /**
     * 单选、多选模式下点击了一张图片，position 是它在当前相册中的位置
     */
    void onPhotoPreview(int position);
}
