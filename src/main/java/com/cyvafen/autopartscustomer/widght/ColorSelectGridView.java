package com.cyvafen.autopartscustomer.widght;

/**
 * 颜色选择的网格：目前只作为字段类型声明，页面里未使用
 */
public class ColorSelectGridView {
}
