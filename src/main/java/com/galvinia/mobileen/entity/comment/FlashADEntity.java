package com.galvinia.mobileen.entity.comment;

public class FlashADEntity {
    public int style;//1：无展示行为       2：展示固定时间后消失       3：点击进入详情后消失
    //文件url | 内容id
    public String targetContent;
    //文件类型：1:  图片   2：Gif   3：视频
    public String fileType;

    // 行为   1：跳转至h5地址   2：跳转至原生界面
    public String targetType;

    //文件Url | 内容
    public String fileUrl;

    // 展示时间，展示风格为2时，表示广告停留时间
    public int displaySeconds;

    //是否后台常驻，立即显示,要配合style == 2
    public boolean displayOnResume;
}
