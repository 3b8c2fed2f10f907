package com.galvinia.mobileen.comm.widget.pullrefresh;

/**
 * 列表请求的触发方式：NORMAL 首次加载（或重新加载），DOWN 下拉刷新，UP 上拉加载更多。
 */
public enum RefreshMode {
    NORMAL, UP, DOWN
}
