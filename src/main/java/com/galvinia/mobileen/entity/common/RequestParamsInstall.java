/*
 * Install parameters: download and channel codes, user agent, address parts down to district, and
 * lng and lat strings.
 */
package com.galvinia.mobileen.entity.common;

public class RequestParamsInstall {
    public String downloadCode;
    public String channelCode;
    public String userAgent;
    public String address;
    public String country;
    public String province;
    public String city;
    public String district;
    public String lng;
    public String lat;
}
