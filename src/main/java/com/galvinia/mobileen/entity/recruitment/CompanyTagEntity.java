/*
 * Holds one company tag or brand entry as a tag and name.
 */
package com.galvinia.mobileen.entity.recruitment;

public class CompanyTagEntity {

    public String tag;

    public String name;
}
