/*
 * Store images, factory images, products and joinConditions text for a brand.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class ExhibitionBrandContinueEntivity {
    public List<ProductsBean> storeImages;//展位信息
    public List<ProductsBean> factoryImages;
    public String joinConditions;//报名费
    public List<ProductsBean> products;
}
