/*
 * Third-party account list plus email and mobile values, each with an integer status code.
 */
package com.galvinia.mobileen.entity.account;

import java.util.List;

public class BindAccountEntity {
    public List<ThirdAccountEntity> vos;
    public String email;
    public int emailStatus;//1未绑定、2绑定未验证、3绑定已验证、4未设置
    public int mobileStatus;//1未绑定、2绑定未验证、3绑定已验证、4未设置
    public String mobile;
}
