/*
 * A selectable city entry with city, name, city name and id strings.
 */
package com.galvinia.mobileen.entity.bid;

public class BidCity {
    public boolean selectAble;
    public String cityName;
    public String name;
    public String city;
    public String id;
}
