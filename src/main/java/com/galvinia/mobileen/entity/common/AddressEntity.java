/*
 * A company address with longitude and dimension strings.
 */
package com.galvinia.mobileen.entity.common;

public class AddressEntity {
    public String companyAddress;
    public String longitude;
    public String dimension;
}
