/*
 * Return-order response extending BaseResponse; unlike its data-field siblings, the payload sits
 * in exitReturnModel, an inner model carrying the return order number.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import java.io.Serializable;

public class ExitGoodsResponse extends BaseResponse {


    private static final long serialVersionUID = 1L;

    private ExitReturnModel exitReturnModel;

    public ExitReturnModel getExitReturnModel() {
        return exitReturnModel;
    }

    public void setExitReturnModel(ExitReturnModel exitReturnModel) {
        this.exitReturnModel = exitReturnModel;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing ExitGoodsResponse.
     */
    public class ExitReturnModel implements Serializable {
        private static final long serialVersionUID = 1L;


        private String ro_sn;//退货单编号

        public String getRo_sn() {
            return ro_sn;
        }

        public void setRo_sn(String ro_sn) {
            this.ro_sn = ro_sn;
        }
    }
}
