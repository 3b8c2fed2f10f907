package com.galvinia.mobileen.comm.http.response;

public class ImageCodeResponse {

    /**
     * need (bool): 是否需要验证码, ,
     * codeImg (string): 图片的base64编码串, ,
     * codeKey (string): 缓存的key, ,
     */

    public boolean need;                        // 初始化的时候判断是否需要验证码
    public String codeImg;
    /**
     * Key to send back with the typed code, as in LoginRequestParams.codeKey.
     */
    public String codeKey;
}
