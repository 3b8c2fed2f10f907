package com.galvinia.mobileen.entity.account;

public class PhoneAre {


    /**
     * countryCode : cn
     * areaCode : +86
     * nameCn : 中国
     * nameEn : china
     */

    public String countryCode;
    /**
     * areaCode includes the leading plus, as in the example.
     */
    public String areaCode;
    public String nameCn;
    public String nameEn;

}
