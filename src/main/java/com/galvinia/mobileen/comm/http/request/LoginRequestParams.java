/*
 * Login body of account and password, plus codeKey and code strings.
 */
package com.galvinia.mobileen.comm.http.request;

public class LoginRequestParams {
    public String account;      // 用户名/手机号/email
    public String password;
    public String codeKey;
    public String code;

}
