/*
 * Contact details body of name, mobile, position and email strings.
 */
package com.galvinia.mobileen.comm.http.request;

public class CompleteCompanyParams {
    public String name;
    public String mobile;
    public String position;
    public String email;
}
