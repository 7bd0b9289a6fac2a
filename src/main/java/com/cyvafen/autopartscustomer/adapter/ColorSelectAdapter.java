package com.cyvafen.autopartscustomer.adapter;

/**
 * 颜色选择列表的适配器：目前只作为字段类型声明，页面里未使用
 */
public class ColorSelectAdapter {
}
