/*
 * One bid record held wholly as strings, such as money amounts, times, parties and links, plus two
 * boolean flags and a country logo.
 */
package com.galvinia.mobileen.entity.bid;

public class BidEntity {
    public String times;
    public String area;
    public String type;
    public String buyer;
    public String publishTime;
    public String name;
    public String id;
    public String winner;
    public String industry;
    public String winBidMoneyFmt;
    public String budgetMoneyFmt;
    public String sourceUrl;
    /**
     * 标识是否为最新
     */
    public boolean hasContent;
    /**
     * 标识是否已选中
     */
    public boolean isChecked;
    public String countryLogo;
}
