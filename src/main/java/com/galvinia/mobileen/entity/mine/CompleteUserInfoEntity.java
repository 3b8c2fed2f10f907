/*
 * User profile fields: an avatar, a nickname, a company, a position, a list of industries and a
 * self introduction.
 */
package com.galvinia.mobileen.entity.mine;

import java.util.List;

public class CompleteUserInfoEntity {

    public String avatar;
    public String nickname;
    public String companyName;
    public String position;
    public List<String> industry;
    public String selfInfo;
}
