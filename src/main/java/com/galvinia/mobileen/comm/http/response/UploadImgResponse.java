package com.galvinia.mobileen.comm.http.response;

public class UploadImgResponse {

    /**
     * name : (sting:-): ,
     * fileUrl : (sting:-): 文件url, http://-/upload/aa.jpg ,
     * width : (long:长数据[选填]): 宽度, 1000 ,
     * height : (long:长数据[选填]): 高度, 1000 ,
     * id : (long:id[必填]): 上传id,
     * suffix : (sting:-): 文件后缀 .png .jpg
     * fileSize : (long:long:-):文件大小，单位字节
     */
    public String id;
    /**
     * Every size field is a String even where the note says long; parse before doing arithmetic.
     */
    public String name;
    public String fileUrl;

    public String suffix;
    /**
     * Size is in bytes, per the note above.
     */
    public String fileSize;
    public String width;
    public String height;

    public String dataRatio;
}
