/*
 * Static helpers that ask the package manager, ActivityManager or /proc for the app's label, a
 * process name, the version name, whether a service is running and whether the main process is in
 * the foreground.
 */
package com.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.util.List;

public class AppUtils {

	/** 应用名称 */
	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	/** 进程名称，主进程的进程名即包名；取不到时返回null */
	public static String getAppName(int pid) {
		// On API 28 and up the own process name comes from Application.getProcessName; other pids,
		// and older versions, read /proc/<pid>/cmdline.
		if (pid == Process.myPid() && Build.VERSION.SDK_INT >= 28) {
			return Application.getProcessName();
		}
		try {
			FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline");
			byte[] buffer = new byte[256];
			// cmdline stores the name ending in a zero byte, so the scan stops there. At most 256
			// bytes are read, so longer names are cut. An empty read returns -1, the loop never
			// runs, and the result is an empty string.
			int length = in.read(buffer);
			in.close();
			int end = 0;
			while (end < length && buffer[end] != 0) {
				end++;
			}
			return new String(buffer, 0, end);
		} catch (Exception e) {
			return null;
		}
	}

	/** 版本名称 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 服务是否在运行 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; className must be the fully qualified
		// name to match.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** 应用是否在前台 */
	public static boolean isTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only the process named exactly as the package, the main process, is checked. It
				// returns true only for IMPORTANCE_FOREGROUND; a null list or no match gives
				// false.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static String queryAppPackageName(Context context) {
		return context.getPackageName();
	}
}
