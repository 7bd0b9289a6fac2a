// Stands in for rollviewpager (auto-playing banner pager, not served by any registry): the page indicator a
// RollPagerView shows; implementations are Views.
package com.jude.rollviewpager;

public interface HintView {
    /** Shows length marks. */
    void initView(int length);

    /** Marks the item at current. */
    void setCurrent(int current);
}
