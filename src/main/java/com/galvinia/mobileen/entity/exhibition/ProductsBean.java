/*
 * A product with an id, a name, a cover and its list of ImagesBean images.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class ProductsBean {

    public CoverBean cover;
    public String id;
    public String name;
    public List<ImagesBean> images;

}
