/*
 * Serializable brand page data: a BrandBean, contacts, notes, a tour flag, three ProductsBean
 * image lists, videos and share text. The nested VideosEntity holds a play id and a CoverEntity
 * with a file URL and ratio.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.io.Serializable;
import java.util.List;

public class ExhibitionBrand implements Serializable {

    public String id;
    public BrandBean brand;
    public List<ContactsBean> contacts;
    public ExhibitionNotes notes;
    public boolean tour;
    public List<ProductsBean> products;
    public List<ProductsBean> storeImages;
    public List<ProductsBean> factoryImages;
    public List<VideosEntity> videosEntity;
    public String shareTitle;
    public String shareSummary;
    public String shareImage;
    public String shareLink;
    public static class VideosEntity {
        public String name;
        public String playId;
        public CoverEntity coverEntity;
    }

    public static class CoverEntity {
        public String fileUrl;
        public String dataRatio;
    }
}
