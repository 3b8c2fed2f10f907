/*
 * A date option held as a display name and an id string.
 */
package com.galvinia.mobileen.entity.bid;

public class BidDate {
    public String name;
    public String id;
}
