/*
 * Keeps a process-wide list of live activities in creation order, filled and emptied by
 * CommonSuperActivity's lifecycle. It is used to finish every activity, or every activity above
 * the oldest one that is not finishing.
 */
package com.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理，CommonSuperActivity在onCreate时加入、onDestroy时移除
 */
public class ActivitysManager {

	private static ActivitysManager activitysManager;

	/**
	 * Insertion order is creation order, so index 0 is the oldest activity still registered.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized ActivitysManager getInstance() {
		if (activitysManager == null) {
			activitysManager = new ActivitysManager();
		}
		return activitysManager;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭根Activity（最早打开且未在关闭中的那个）之上的全部Activity，调用者cls也一并关闭
	 */
	public void closeAllExceptRoot(Class<?> cls) {
		boolean rootFound = false;
		// Loops over a copy so the loop still works if the list changes while it runs.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (rootFound) {
				activity.finish();
			} else {
				// Trace: with [A finishing, B, C], A leaves rootFound false, B sets it and stays
				// open, and C is finished.
				rootFound = !activity.isFinishing();
			}
		}
	}

	/** 关闭全部Activity */
	public void exitApp() {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
	}
}
