package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 更多中活动页面的model
 */
public class MoreActivityModel implements Serializable {

}
