/*
 * A login result with account and user ids, a token, an open id, mobile and base-info flags, and
 * linked accounts.
 */
package com.galvinia.mobileen.entity.mine;

import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.entity.account.LinkAccountEntity;

import java.util.List;

public class LoginEntity {

    public String accountId;
    public String token;
    public String openId;
    public boolean hasvValidMobile;
    public String userId;
    public boolean hasBaseInfo; //true 基本信息已填写 ,false 基本信息未填写，需要引导填写信息
    public List<LinkAccountEntity> accounts;


    /**
     * This stores nothing itself, because the whole entity is passed to
     * LoginSession.saveLoginInfo, which does the saving.
     */
    public void saveToLocal() {
        LoginSession.saveLoginInfo(this);
    }
}
