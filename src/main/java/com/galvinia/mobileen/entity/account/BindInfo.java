package com.galvinia.mobileen.entity.account;

public class BindInfo {
    public String name; // 标题
    /**
     * Type is a string code, so compare it with equals.
     */
    public String type;   //  类型 1手机号，2邮箱，3QQ，4微信，5微博，6苹果
    public boolean isVerity;//是否绑定且已验证
    public boolean isHeader;//是否为第一个item
    public String value;//显示的值
}
