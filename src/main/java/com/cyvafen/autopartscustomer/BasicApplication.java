/*
 * Stores itself in a static field when the process creates it, so getInstance returns null until
 * onCreate has run. It then sets up ConfigUtil's plug-ins and starts location with a null second
 * argument.
 */
package com.cyvafen.autopartscustomer;

import android.app.Application;

import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.LocationUtil;

import java.util.Map;

public class BasicApplication extends Application {
	private static BasicApplication basicApplication;
	public static Map<String, Long> map;

	public static synchronized BasicApplication getInstance() {
		return basicApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		basicApplication = this;

		ConfigUtil.getInstate().initPlugIn(basicApplication.getApplicationContext());

		LocationUtil.getInstance().onStartLocate(BasicApplication.getInstance().getApplicationContext(), null);
	}

}
