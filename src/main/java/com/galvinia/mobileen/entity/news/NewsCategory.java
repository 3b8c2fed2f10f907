/*
 * Holds a news category's profile, sharing fields, subscriber and manager lists, and counts. It
 * also turns those counts into display text.
 */
package com.galvinia.mobileen.entity.news;

import java.util.ArrayList;

public class NewsCategory {
    /**
     * id : 99342390257212399
     * logo : 73d1ebc6004fe9aea24574f6ed490ceb.jpeg
     * icon : 73d1ebc6004fe9aea24574f6ed490ceb.jpeg
     * alias : live
     * subscribeEnable : false
     */

    public String id;
    public String name;
    public String logo;
    public String intro;
    public String summary;
    public String icon;
    public String alias;
    /**
     * These are Boolean wrappers, so they are null when absent, and unboxing them without a check
     * throws.
     */
    public Boolean subscribeEnable;
    public Boolean isSubscribe;
    public int subscriberNum;
    public int subjectNum;
    public ArrayList<NewsSubscriber> subscribers;
    public ArrayList<NewsManager> managers;

    public String shareImage;
    public String shareTitle;
    public String shareSummary;
    public String shareLink;

    /**
     * Returns null when the count is below 1. Below 10000 it returns the count as is, otherwise
     * the count divided by 10000 with integer truncation: 25000 gives "2" and 9999 gives "9999".
     */
    public String getSubscriberText() {
        if (subscriberNum < 1) {
            return null;
        }
        return String.valueOf(subscriberNum < 10000 ? subscriberNum:subscriberNum / 10000);
    }
    /**
     * Applies the same rule as getSubscriberText to subjectNum: 0 returns null, 42 returns "42"
     * and 130000 returns "13".
     */
    public String getSubjectText() {
        if (subjectNum < 1) {
            return null;
        }
        return String.valueOf(subjectNum < 10000 ? subjectNum:subjectNum / 10000);
    }
}
