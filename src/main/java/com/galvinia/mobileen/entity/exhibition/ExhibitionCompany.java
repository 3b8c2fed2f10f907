/*
 * One company row: brand, booth and color, company details, and an integer cellType.
 */
package com.galvinia.mobileen.entity.exhibition;

public class ExhibitionCompany {
    public String brand;
    public String booth;
    public String color;

    public String name;
    public String country;
    public String address;
    public String product;
    public String website;

    public String tel;
    public String style;
    public int cellType;
}
