/*
 * A horizontal title bar that inflates its own layout and offers a left icon and text, a centred
 * title, and a right icon and text. Every setTopBarToStatus overload ends in the six-argument
 * version. That version hides all four side views, stores the click listener, and then shows only
 * the parts it was given. setRightButtonText and setTitle reuse the stored listener, so they
 * attach a click handler only after setTopBarToStatus has run.
 */
package com.common.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.R;

public class TopBarView extends LinearLayout {

	public static final int SHOW_SUBTITLE = 2;

	private LinearLayout common_top_wrapper;// 背景布局
	private RelativeLayout leftLayout;
	private FrameLayout top_right;
	private ImageView mLeftButton;
	private TextView mLeftText;
	private TextView mMiddleButton;
	private ImageView mRightButton;
	private TextView mRightText;
	/**
	 * Null until setTopBarToStatus assigns it, so any text or title shown before that gets a null
	 * click listener.
	 */
	private View.OnClickListener mClickListener;

	public TopBarView(Context context) {

		super(context);
		initView();
	}

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		// Attaching to this view puts the inflated children inside it, which lets the findViewById
		// calls below find them; the inflate must therefore come first.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_top_bar, this, true);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		top_right = (FrameLayout) findViewById(R.id.top_right);
		mLeftButton = (ImageView) findViewById(R.id.btn_left);
		mMiddleButton = (TextView) findViewById(R.id.btn_middle);
		mRightButton = (ImageView) findViewById(R.id.btn_right);
		mLeftText = (TextView) findViewById(R.id.text_left);
		mRightText = (TextView) findViewById(R.id.text_right);
		common_top_wrapper = (LinearLayout) findViewById(R.id.common_top_wrapper);
	}
	 public void setBackgroundColorWithCustom(int color){		
				if (common_top_wrapper != null) {
					common_top_wrapper.setBackgroundColor(color);
				}
	 }
	 
	 public void setBackgroundDrawWithCustom(int drawId){
		 if (common_top_wrapper != null) {
			 
			 	common_top_wrapper.setBackgroundResource(drawId);
			}
	 }

	public void setRightTextColor(int color) {
		if (mRightText != null) {
			mRightText.setTextColor(color);
		}

	}
	public void setLeftTextColor(int color) {
		if (mLeftText != null) {
			mLeftText.setTextColor(color);
		}

	}
	public void setTitleTextColor(int color) {
		if (mMiddleButton != null) {
			mMiddleButton.setTextColor(color);
		}

	}
	public void setRightButtonRes(int resId) {
		// A value of -1 hides the icon. Any other value sets the image but never changes
		// visibility, so an icon hidden by setTopBarToStatus stays hidden until setRightVisible.
		if (resId == -1)
			mRightButton.setVisibility(View.GONE);
		else {
			int space_10 = getContext().getResources().getDimensionPixelSize(R.dimen.space_10);
			mRightButton.setImageResource(resId);
			mRightButton.setPadding(space_10, 0, space_10, 0);
		}
	}

	public void setRightButtonText(String text) {
		// Only null hides the text; an empty string still shows an empty, clickable view, unlike
		// setTitle, which treats empty as absent.
		if (text == null)
			mRightText.setVisibility(GONE);
		else {

			mRightText.setText(text);
			mRightText.setVisibility(VISIBLE);
			mRightText.setOnClickListener(mClickListener);
		}
	}
	
	public void setRightVisible() {
		mRightButton.setVisibility(VISIBLE);
		mRightText.setVisibility(VISIBLE);
	}

	public ImageView getLeftButton() {
		return mLeftButton;
	}

	public ImageView getRightButton() {
		return mRightButton;
	}

	public TextView getLeftText() {
		return mLeftText;
	}

	public TextView getRightText() {
		return mRightText;
	}



	public void setFront() {
		bringToFront();
	}

	public void setMiddleBtnPadding(int padding) {
		if (mMiddleButton != null) {
			mMiddleButton.setPadding(padding, 0, padding, 0);
		}
	}
	
	public void setTitle(String title) {
		// INVISIBLE keeps the title's space in the layout, so the side views do not shift when the
		// title is cleared.
		if (TextUtils.isEmpty(title)) {
			mMiddleButton.setVisibility(INVISIBLE);
		} else {
			mMiddleButton.setText(title);
			mMiddleButton.setVisibility(VISIBLE);
			mMiddleButton.setOnClickListener(mClickListener);
		}
	}

	public void setTopBarToStatus(int resLeft, int resRight, int resTitle, OnClickListener listener) {
		// A -1 id means no title, and the empty string is passed on.
		String title = "";
		if (resTitle != -1) {
			title = getResources().getString(resTitle);
		}

		setTopBarToStatus(resLeft, resRight, title, listener);
	}

	public void setTopBarToStatus(int resLeft, int resRight, String title, OnClickListener listener) {

		setTopBarToStatus(resLeft, resRight, "", "", title, listener);
	}

	public void setTopBarToStatus(String rightText, String leftTittle, OnClickListener clickListener) {
		// The second argument fills the left-text slot, giving left text and right text with no
		// icons and an empty title.
		setTopBarToStatus(-1, -1, leftTittle, rightText, "", clickListener);
	}

	public void setTopBarToStatus(int resLeft, String rightText, String title, OnClickListener listener) {
		int resRight = -1;
		setTopBarToStatus(resLeft, resRight, null, rightText, title, listener);
	}

	public void setTopBarToStatus(int resLeft, int resRight,String leftText, String rightText, String title,
			OnClickListener listener) {
		// Resetting all four side views first stops a previous call's icons or texts from staying
		// visible.
		mLeftButton.setVisibility(GONE);
		mLeftText.setVisibility(GONE);
		mRightButton.setVisibility(GONE);
		mRightText.setVisibility(GONE);

		// Clicks are bound to the left and right containers, and kept for the right text and title
		// that setRightButtonText and setTitle show later, so the listener must tell them apart by
		// view id.
		mClickListener = listener;
		leftLayout.setOnClickListener(listener);
		top_right.setOnClickListener(listener);
		
		if (resLeft != -1) {
			mLeftButton.setVisibility(VISIBLE);
			mLeftButton.setImageResource(resLeft);
		}
		if(!StringUtils.isEmpty(leftText)){
			mLeftText.setVisibility(VISIBLE);
			 mLeftText.setText(leftText);
			 // With no left icon, the text is given the left container's own layout params object.
			 if(mLeftButton.getVisibility()==GONE){
				 RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
				 mLeftText.setLayoutParams(params);
			 }
		}
		
		// Only the text is set here; visibility and the click listener are left as they were, so a
		// cleared title from setTitle stays INVISIBLE.
		mMiddleButton.setText(title);
		
		if (resRight != -1) {
			mRightButton.setVisibility(VISIBLE);
			// The right icon is set as a background here, whereas setRightButtonRes sets it as an
			// image with padding.
			mRightButton.setBackgroundResource(resRight);
		}
		// Right text wins over the right icon; for example, a valid resRight with rightText "Save"
		// shows only "Save".
		if(!StringUtils.isEmpty(rightText)){
			mRightText.setText(rightText);
			mRightText.setVisibility(VISIBLE);
			mRightButton.setVisibility(GONE);
		}
	}


}
