/*
 * One page of exhibition news feeds, with a string lastCursor returned alongside them.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.news.NewsEntity;

import java.util.List;

public class ExhibitionNewsResponse {
    public String lastCursor;
    public List<NewsEntity> feeds;
}
