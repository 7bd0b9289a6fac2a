/*
 * data is typed as ProductDetailModel, so this reply's payload is one object read next to the
 * inherited code and msg.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.ProductDetailModel;

public class GoodDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 商品详情
     */
    private ProductDetailModel data;

    public ProductDetailModel getData() {
        return data;
    }

    public void setData(ProductDetailModel data) {
        this.data = data;
    }
}
