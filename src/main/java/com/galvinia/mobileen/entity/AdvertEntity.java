/*
 * Holds an advert's link URL, master URL and integer duration.
 */
package com.galvinia.mobileen.entity;

public class AdvertEntity {
    public String linkUrl;
    public String masterUrl;
    public int duration;
}
