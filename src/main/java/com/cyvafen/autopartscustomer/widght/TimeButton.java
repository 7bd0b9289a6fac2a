/*
 * Makes a button that, when tapped, disables itself and counts down once per second. It shows the
 * remaining seconds followed by a suffix, then re-enables with its idle text. A Timer thread only
 * posts messages; the handler updates text, background and remaining time on its own thread, and
 * clears the timer when the count runs out. The button keeps its own click handler and calls any
 * outside listener first before starting. onDestroy and onCreate save and restore the remaining
 * time through a shared application map, so a countdown can continue in a recreated screen.
 */
package com.cyvafen.autopartscustomer.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.cyvafen.autopartscustomer.BasicApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button implements
		View.OnClickListener {


	private long lenght = 60 * 1000;// 默认倒计时时长60*1000毫秒
	private String textafter = "秒";
	private String textbefore = "验证";
	private final String TIME = "time";
	private final String CTIME = "ctime";
	
	private OnClickListener mOnclickListener;
	private Timer timer;
	private TimerTask timerTask;
	private long time;
	Map<String, Long> map = new HashMap<String, Long>();
	private int drawIdafter = -1;
	private int drawIdbefore = -1;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The value is shown before it is decremented. With a 60000 ms length the ticks show
			// 60 down to 0. On the tick that shows 0, time drops to -1000, so the button is reset
			// within that same message.
			TimeButton.this.setText(time / 1000 + textafter);
			time -= 1000;
			if (time < 0) {
				if (drawIdbefore > 0)
					TimeButton.this.setBackgroundResource(drawIdbefore);
				TimeButton.this.setEnabled(true);
				TimeButton.this.setText(textbefore);
				clearTimer();
			} else {
				if (drawIdafter > 0)
					TimeButton.this.setBackgroundResource(drawIdafter);
			}
		}

	};



	public TimeButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	private void initTimer() {
		time = lenght;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer thread, so it touches no view and only hands the tick
				// over to the handler.
				handler.sendEmptyMessage(1);
			}
		};
	}

	private void clearTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Only the button itself is registered with the view. Any other listener is stored and
		// called from onClick, so an outside listener cannot replace the countdown.
		if (l instanceof TimeButton) {
			super.setOnClickListener(l);
		} else
			this.mOnclickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mOnclickListener != null)
			mOnclickListener.onClick(v);
		// A new Timer and task are made for every start, because a cancelled Timer cannot be
		// scheduled again.
		initTimer();
		this.setText(time / 1000 + textafter);
		this.setEnabled(false);
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 和activity的onDestroy()方法同步
	 */
	public void onDestroy() {

		if(BasicApplication.map==null){
			BasicApplication.map= new HashMap<String,Long>();
		}
		// Stores the remaining milliseconds together with the moment of saving.
		BasicApplication.map.put(TIME, time);
		BasicApplication.map.put(CTIME, System.currentTimeMillis());
		clearTimer();
	}

	/**
	 * 和activity的onCreate()方法同步
	 */
	public void onCreate() {
		if (BasicApplication.map != null && BasicApplication.map.size() > 0) {
			// Elapsed time minus remaining time: with 30000 ms saved as left and 10000 ms since
			// saving, the result is -20000, so the countdown restarts with 20000 ms. A positive
			// result means it already ran out, and nothing is restored.
			long time = System.currentTimeMillis() - BasicApplication.map.get(CTIME)
					- BasicApplication.map.get(TIME);
			// The map is cleared right after reading, so saved state is applied at most once.
			BasicApplication.map.clear();
			if (time > 0) {
				return;
			} else {
				initTimer();
				this.time = Math.abs(time);
				timer.schedule(timerTask, 0, 1000);
				this.setText(this.time / 1000 + textafter);
				this.setEnabled(false);
			}
		}

	}

	/**
	 * 设置计时时候显示的文本
	 */
	public TimeButton setTextAfter(String text) {
		this.textafter = text;
		return this;
	}

	/**
	 * 设置点击之前的文本
	 */
	public TimeButton setTextBefore(String text) {
		this.textbefore = text;
		this.setText(textbefore);
		return this;
	}

	/**
	 * 设置倒计时长度
	 *
	 * @param lenght 时长，毫秒
	 */
	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	public TimeButton setBackgroundAfter(int drawId) {
		drawIdafter = drawId;
		return this;
	}

	public TimeButton setBackgroundBefore(int drawId) {
		drawIdbefore = drawId;
		return this;
	}

	/**
	 * colorId is a colour resource id, not an ARGB value.
	 */
	public void setAfterTextColor(int colorId) {
		this.setTextColor(ContextCompat.getColor(getContext(), colorId));
	}

}
