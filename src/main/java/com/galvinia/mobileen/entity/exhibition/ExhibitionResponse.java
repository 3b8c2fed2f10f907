/*
 * Exhibition listing response: banners, ExhibitionTag tags and exhibitions, plus a long lastCursor
 * returned with them.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.common.BannerEntity;

import java.util.List;

public class ExhibitionResponse {
    public long lastCursor;
    public List<BannerEntity> banners;
    public List<ExhibitionTag> tags;
    public List<ExhibitionEntity> exhibitions;

}
