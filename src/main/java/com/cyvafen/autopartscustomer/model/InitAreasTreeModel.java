/*
 * Wraps a list of ProvinceModel in one Serializable object, so the whole area tree can be stored
 * or passed as a single value.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地区树（缓存用）
 */
public class InitAreasTreeModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<ProvinceModel> provinceList;

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceModel> provinceList) {
        this.provinceList = provinceList;
    }
}
