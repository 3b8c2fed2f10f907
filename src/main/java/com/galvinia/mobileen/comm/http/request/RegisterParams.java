/*
 * Registration body of mobile number, password and smsCode, all strings.
 */
package com.galvinia.mobileen.comm.http.request;

public class RegisterParams {

    public String mobile;

    public String password;
    public String smsCode;
}
