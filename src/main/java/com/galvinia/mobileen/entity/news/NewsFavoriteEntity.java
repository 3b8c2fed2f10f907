/*
 * Holds a favorite count as text and a favorited flag.
 */
package com.galvinia.mobileen.entity.news;

public class NewsFavoriteEntity {
    public String favoriteNumber;
    public boolean isFavorite;
}
