/*
 * One linked third-party account: id, nickname, openid and its type code.
 */
package com.galvinia.mobileen.entity.account;

public class ThirdAccountEntity {
    public String id;
    public String nickname;//昵称
    public String openid;
    public String openidType;// 1QQ，2WeChat，3WeBo，4Apple
}
