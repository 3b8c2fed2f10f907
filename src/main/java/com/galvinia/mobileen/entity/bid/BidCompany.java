/*
 * A company name paired with a money string named moneyFmt.
 */
package com.galvinia.mobileen.entity.bid;

public class BidCompany {
    public String moneyFmt;
    public String companyName;
}
