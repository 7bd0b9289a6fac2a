// Stands in for rollviewpager (auto-playing banner pager, not served by any registry).
package com.jude.rollviewpager;

public interface OnItemClickListener {
    /** position is the item's index in the adapter's data (0 .. getRealCount()-1). */
    void onItemClick(int position);
}
