/*
 * Groups a list of bid feeds with a lastCursor string, banners and statistics strings.
 */
package com.galvinia.mobileen.entity.bid;

import com.galvinia.mobileen.entity.common.BannerEntity;

import java.util.List;

public class BidResponseEntity {

    public List<BidEntity> feeds;

    public String lastCursor;

    public List<BannerEntity> banners;

    public List<String> statistics;

}
