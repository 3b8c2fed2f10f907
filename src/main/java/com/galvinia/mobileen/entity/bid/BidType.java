/*
 * A bid type option held as name and id strings.
 */
package com.galvinia.mobileen.entity.bid;

public class BidType {
    public String name;
    public String id;
}
