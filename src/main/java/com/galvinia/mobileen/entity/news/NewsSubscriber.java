/*
 * Holds a subscriber's profile; id and userType are boxed Longs that are null when absent.
 */
package com.galvinia.mobileen.entity.news;

public class NewsSubscriber {
    public Long id;
    public String nickname;
    public String gender;
    public String avatar;
    public Long userType;
}
