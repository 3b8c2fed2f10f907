package com.cn.lanbetec.listener;

/**
 * 相册列表点击回调
 */
public interface OnAlbumClickListener<T> {
    void onAlbumClick(T album);
}
