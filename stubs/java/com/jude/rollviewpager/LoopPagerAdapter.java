// Stands in for rollviewpager's looping adapter (auto-playing banner pager, not served by any registry): subclasses
// give getRealCount() items by getView; the pager shows them in a loop and reports taps to the RollPagerView's
// OnItemClickListener with the item's index.
package com.jude.rollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoopPagerAdapter extends PagerAdapter {
    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /** 100 rounds of the items, so the pager can start in the middle and run either way. */
    @Override
    public int getCount() {
        int count = getRealCount();
        return count > 1 ? count * 100 : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = position % getRealCount();
        View view = getView(container, realPosition);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rollPagerView.onItemClickListener != null) {
                    rollPagerView.onItemClickListener.onItemClick(realPosition);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are made anew when the data changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
