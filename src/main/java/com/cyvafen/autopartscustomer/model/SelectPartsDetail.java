package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 品牌分类下的一项。Only SelectPartsGroup names it, and nothing reads a field of it yet.
 */
public class SelectPartsDetail implements Serializable {

    private static final long serialVersionUID = 1L;
}
