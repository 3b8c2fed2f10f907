package com.galvinia.mobileen.comm.http.request;

public class SendMsgParams {

    /**
     * Values 1 to 5 match the MsgType codes.
     */
    public int smsType;                  // 1，登录  2，注册 3，忘记密码 ，4,绑定手机  5,绑定账号
    public String codeKey;              // 唯一值  时间戳 等
    public String code;                 // 图形验证码
    public String mobile;

    public String areaCode;

}
