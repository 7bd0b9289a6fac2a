/*
 * Keeps a single selection across RadioButtons that may sit in nested layouts. After inflation it
 * collects the buttons depth-first and gives each the same change listener. A user check runs
 * check to uncheck the others and then notifies the group listener, while calling check directly
 * changes the buttons without notifying.
 */
package com.cyvafen.autopartscustomer.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部Tab栏：RadioButton可以放在嵌套的布局里，由本类保证同时只选中一个
 */
public class TabRadioGroup extends LinearLayout {

	private List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	private OnCheckedChangeListener onCheckedChangeListener;
	private boolean checking;

	public interface OnCheckedChangeListener {
		void onCheckedChanged(TabRadioGroup group, int checkedId);
	}

	public TabRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only buttons present when inflation finishes are tracked; views added later are not.
		findRadioButtons(this);
	}

	private void findRadioButtons(ViewGroup group) {
		// Depth-first order sets the positions indexOf returns: two buttons in a first inner
		// layout and two in a second get 0, 1, 2 and 3.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				radioButtons.add((RadioButton) child);
				((RadioButton) child).setOnCheckedChangeListener(childListener);
			} else if (child instanceof ViewGroup) {
				findRadioButtons((ViewGroup) child);
			}
		}
	}

	private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecks are ignored, and the checking flag drops the callbacks that check itself
			// sets off, so one tap notifies once.
			if (!isChecked || checking) {
				return;
			}
			check(buttonView.getId());
			if (onCheckedChangeListener != null) {
				onCheckedChangeListener.onCheckedChanged(TabRadioGroup.this, buttonView.getId());
			}
		}
	};

	/** 选中id对应的按钮并取消其他按钮，不通知监听 */
	public void check(int id) {
		checking = true;
		for (RadioButton radioButton : radioButtons) {
			radioButton.setChecked(radioButton.getId() == id);
		}
		checking = false;
	}

	/** 按钮在Tab栏中的位置，从0开始 */
	public int indexOf(int id) {
		for (int i = 0; i < radioButtons.size(); i++) {
			if (radioButtons.get(i).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
}
