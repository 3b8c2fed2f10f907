/*
 * Company registration body: company name, contact tel, account, password, plus code and codeKey
 * strings.
 */
package com.galvinia.mobileen.comm.http.request;

public class CompanyRegisterParams {
    public String companyName;


    /*
    * 联系人手机
    * */
    public String tel;
    public String account;
    public String password;

    public String code;
    public String codeKey;
}
