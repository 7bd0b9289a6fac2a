/*
 * Serializable bean for one advertisement. ad_type selects which of ad_link, ad_goods_id or
 * ad_seller_id is the target, and ad_url is the picture; all are Strings with unchecked accessors.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 广告（首页轮播图、服务商）
 */
public class AdvertisModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Held as a String, so compare it with "1", "2" or "3" as text, not with int values.
     */
    private String ad_type;//1 网页链接 2 商品 3 商铺
    private String ad_link;//网页链接
    private String ad_goods_id;//商品id
    private String ad_seller_id;//商铺id
    private String ad_url;//图片地址

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_goods_id() {
        return ad_goods_id;
    }

    public void setAd_goods_id(String ad_goods_id) {
        this.ad_goods_id = ad_goods_id;
    }

    public String getAd_seller_id() {
        return ad_seller_id;
    }

    public void setAd_seller_id(String ad_seller_id) {
        this.ad_seller_id = ad_seller_id;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
}
