/*
 * Builds a two-option segmented bar from plain TextViews, highlights the chosen option and reports
 * taps to an optional listener. The constructor adds both options and selects position 0. select
 * only repaints, while onClick works out the position, repaints and then notifies.
 */
package com.cyvafen.autopartscustomer.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;

/**
 * 分销等级切换：位置0为B级，位置1为C级
 */
public class DistributionSegment extends LinearLayout implements View.OnClickListener {

	private TextView[] segments = new TextView[2];
	private onSegmentViewClickListener listener;

	public interface onSegmentViewClickListener {
		void onSegmentViewClick(View v, int position);
	}

	public DistributionSegment(Context context, AttributeSet attrs) {
		super(context, attrs);
		int[] texts = {R.string.distribution_segment_b, R.string.distribution_segment_c};
		for (int i = 0; i < segments.length; i++) {
			segments[i] = new TextView(context);
			segments[i].setText(texts[i]);
			segments[i].setGravity(Gravity.CENTER);
			segments[i].setOnClickListener(this);
			// Width 0 with weight 1 splits the bar evenly between the two options.
			addView(segments[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Selecting from code skips the listener, so the starting position 0 is never reported.
		select(0);
	}

	public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
		this.listener = listener;
	}

	private void select(int position) {
		for (int i = 0; i < segments.length; i++) {
			segments[i].setBackgroundResource(i == position ? R.color.top_bar_background : R.color.white);
			segments[i].setTextColor(getResources().getColor(i == position ? R.color.white : R.color.person_text));
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than the first segment counts as position 1.
		int position = v == segments[0] ? 0 : 1;
		select(position);
		if (listener != null) {
			// The whole bar is passed as the view, not the tapped TextView.
			listener.onSegmentViewClick(this, position);
		}
	}
}
